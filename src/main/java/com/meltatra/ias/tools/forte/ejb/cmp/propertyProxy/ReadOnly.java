package com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy;

/** The read-only setting of a cmr field, as held by TpCmpCmrFieldNameConfigBean. */
public class ReadOnly {
}
