package com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy;

/** The column mapping of a cmr field, as held by TpCmpCmrFieldNameConfigBean. */
public class Mapping {
}
