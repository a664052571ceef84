package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.Version;

/**
 * Base of the generated descriptor beans. Not serializable itself: its no-arg constructor is the
 * one deserialization of a serializable bean runs, whose readObject then calls init again.
 */
public abstract class SunBaseBean extends BaseBean {

	public SunBaseBean() {
		// No comparators are passed; the version matches the one the generated beans pass.
		this(null, new GenBeans.Version(1, 0, 8));
	}

	public SunBaseBean(Vector comparators, Version version) {
		super(comparators, version);
	}

	/**
	 * Dumps one property as the generated dump methods do: a value trimmed in angle brackets, a
	 * bean through its own dump, null as "null"; a list as name[size] with one "#i:" entry each.
	 * The attributes of each entry follow it.
	 */
	protected void dumpProperty(StringBuffer str, String indent, String name) {
		BeanProp bp = beanProp(name);
		boolean list = bp.isIndexed();
		// A single value runs the loop once with i = 0, which is also the index dumpAttributes
		// gets.
		int n = list ? size(name) : 1;
		// An empty list prints only "name[0]" and no entries.
		str.append(indent).append(list ? name + "[" + n + "]" : name);	// NOI18N
		for (int i = 0; i < n; i++) {
			Object o = list ? getValue(name, i) : getValue(name);
			if (list)
				str.append(indent + "\t#" + i + ":");	// NOI18N
			// A null bean gets no trailing newline, unlike the bracketed value branch.
			if (bp.isBean() && o != null)
				((BaseBean) o).dump(str, indent + "\t");	// NOI18N
			else if (bp.isBean())
				str.append(indent + "\tnull");	// NOI18N
			else
				str.append(indent + "\t<").append(o == null ? "null" : o.toString().trim()).append(">\n");	// NOI18N
			dumpAttributes(name, i, str, indent);
		}
	}
}
