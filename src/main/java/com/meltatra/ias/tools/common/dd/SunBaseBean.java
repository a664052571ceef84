package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.Version;

/**
 * Base of the generated descriptor beans. Not serializable itself: its no-arg constructor is the
 * one deserialization of a serializable bean runs, whose readObject then calls init again.
 */
public abstract class SunBaseBean extends BaseBean {

	public SunBaseBean() {
		this(null, new GenBeans.Version(1, 0, 8));
	}

	public SunBaseBean(Vector comparators, Version version) {
		super(comparators, version);
	}
}
