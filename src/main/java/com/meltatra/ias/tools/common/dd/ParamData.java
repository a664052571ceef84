package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

/**
 * Base of the parameter description beans (webapp.data.JspParam, SessionParam, StoreParam): a
 * parameter's name, type, allowed values, default value and help id. Each subclass declares
 * these properties itself.
 */
public abstract class ParamData extends SunBaseBean {

	public ParamData(Vector comparators, Version version) {
		// Each subclass supplies its own comparator list and version; this class adds no
		// properties.
		super(comparators, version);
	}
}
