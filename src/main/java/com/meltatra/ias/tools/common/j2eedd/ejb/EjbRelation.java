/*
 * Models one relation element of an EJB deployment descriptor as a schema2beans bean: an optional
 * description and relation name, both strings, plus a repeated list of EjbRelationshipRole child
 * beans. The constructor registers the three elements with the BaseBean property table, and every
 * typed getter and setter reads or writes that table through the name constants. dump walks the
 * same three properties in registration order, recursing into each role bean.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRelation extends BaseBean {

	/**
	 * Static, so one comparator list serves every EjbRelation; it is passed to the base
	 * constructor and changed only by addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String DESCRIPTION = "Description";
	public static final String EJB_RELATION_NAME = "EjbRelationName";
	public static final String EJB_RELATIONSHIP_ROLE = "EjbRelationshipRole";

	/**
	 * Lazily filled Class cache: when a field is still null the constructor calls loadClass and
	 * stores the result, so later instances skip the lookup.
	 */
	static Class class$java$lang$String;
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$EjbRelationshipRole;
	
	public EjbRelation() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRelation(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 0
		createProperty("description", 
						DESCRIPTION, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		// Attaches an id XML attribute, named Id on the bean side, to the property registered just
		// above; each createProperty below is followed by the same call.
		createAttribute(DESCRIPTION, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 1
		createProperty("ejb-relation-name", 
						EJB_RELATION_NAME, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(EJB_RELATION_NAME, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 2
		createProperty("ejb-relationship-role", 
						EJB_RELATIONSHIP_ROLE, 
						66112,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$EjbRelationshipRole == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$EjbRelationshipRole = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.EjbRelationshipRole")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$EjbRelationshipRole));
		createAttribute(EJB_RELATIONSHIP_ROLE, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// Runs last, after every property exists; its body is empty, so the options value changes
		// nothing in this class.
		this.initialize(options);
	}
	void initialize(int options) {
	}
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	// This attribute is optional
	public void setEjbRelationName(String value) {
		setValue(EJB_RELATION_NAME, value);
	}

	public String getEjbRelationName() {
		return (String)getValue(EJB_RELATION_NAME);
	}
	/**
	 * Index access works on the same list that the array setter replaces wholesale and that add
	 * and remove grow and shrink.
	 */
	public void setEjbRelationshipRole(int index, EjbRelationshipRole value) {
		setValue(EJB_RELATIONSHIP_ROLE, index, value);
	}

	public EjbRelationshipRole getEjbRelationshipRole(int index) {
		return (EjbRelationshipRole)getValue(EJB_RELATIONSHIP_ROLE, index);
	}
	public void setEjbRelationshipRole(EjbRelationshipRole[] value) {
		setValue(EJB_RELATIONSHIP_ROLE, value);
	}

	public EjbRelationshipRole[] getEjbRelationshipRole() {
		return (EjbRelationshipRole[])getValues(EJB_RELATIONSHIP_ROLE);
	}

	public int sizeEjbRelationshipRole() {
		return size(EJB_RELATIONSHIP_ROLE);
	}

	public int addEjbRelationshipRole(EjbRelationshipRole value) {
		return addValue(EJB_RELATIONSHIP_ROLE,value);
	}

	public int removeEjbRelationshipRole(EjbRelationshipRole value) {
		return removeValue(EJB_RELATIONSHIP_ROLE, value);
	}

	/**
	 * Makes no checks and returns true for any state, including an empty role list.
	 */
	public boolean verify() 
	{
		
		return true;
	}
	/**
	 * Changes the static list, so the effect reaches every EjbRelation rather than one instance.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Each string property prints as its name, a deeper indent, then the trimmed value in angle
	 * brackets, with null printed as the word null; a description of "  Orders " yields <Orders>.
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		String s;
		s = getDescription();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(DESCRIPTION, 0, str, indent);
		
		str.append(indent);
		str.append(EJB_RELATION_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getEjbRelationName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(EJB_RELATION_NAME, 0, str, indent);
		

		str.append(indent);
		str.append(EJB_RELATIONSHIP_ROLE);
		str.append("[" + sizeEjbRelationshipRole() + "]");
		// The bound is re-read on every pass, so it follows the list length at that moment.
		for(int i=0; i<sizeEjbRelationshipRole(); i++)
		{
			str.append(indent + "\t");
			str.append("#" + i + ":");
			BaseBean n = getEjbRelationshipRole(i);
			// A null slot prints the word null instead of recursing into a child bean.
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent + "\t" + "null");
			dumpAttributes(EJB_RELATIONSHIP_ROLE, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EjbRelation\n");
		// The indent opens with a newline, so each property starts on its own line under the
		// heading, and nested beans add a tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the constructor
	 * that fills the Class caches need not declare it.
	 */
	static Class loadClass(String className) {
		Class c;
		try {
			c = Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
