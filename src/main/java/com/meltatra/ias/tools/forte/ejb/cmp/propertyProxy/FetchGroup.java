package com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy;

/** The fetch group of a cmr field, as held by TpCmpCmrFieldNameConfigBean. */
public class FetchGroup {
}
