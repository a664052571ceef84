/*
 * Keeps a list of Finder beans under a single key. Cmp reaches this list through getOneOneFinders.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of one-one-finders: the finders of a 1.x CMP bean.
 */
public class OneOneFinders extends SunBaseBean {
	/**
	 * Because this Vector is static, every OneOneFinders instance shares it; it goes to the base
	 * constructor.
	 */
	static Vector comparators = new Vector();

	public static final String FINDER = "Finder";	// NOI18N

	public OneOneFinders() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public OneOneFinders(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The finder list is read by position, counted, added to and removed from, all through the
		// FINDER key.
		createProperty("finder", FINDER, 66112, Finder.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * The index should stay below sizeFinder().
	 */
	public Finder getFinder(int index) {
		return (Finder) getValue(FINDER, index);
	}

	public int sizeFinder() {
		return size(FINDER);
	}

	/**
	 * Appends one Finder; earlier entries stay in place, and sizeFinder() grows by one.
	 */
	public int addFinder(Finder value) {
		return addValue(FINDER, value);
	}

	public int removeFinder(Finder value) {
		return removeValue(FINDER, value);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, FINDER);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("OneOneFinders\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
