/*
 * A schema2beans bean for a security-role-ref element, with three string properties: description,
 * role-name and role-link, each given an "id" attribute. Construction registers the three
 * properties with BaseBean in that order, then calls initialize. The accessors store and fetch
 * values in BaseBean under the RoleName-style constants. Comparators live in a static Vector
 * shared across instances, and dump prints each property in the same order as registration.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityRoleRef extends BaseBean
{
	/**
	 * Every SecurityRoleRef passes this same Vector to BaseBean, so the static add and remove
	 * methods change comparison for all instances.
	 */
	static Vector comparators = new Vector();
	public SecurityRoleRef()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleRef(int options)
	{
		// The Java language requires the BaseBean super call to come first. The createProperty
		// calls after it depend on the base state it sets up.
		super(comparators, new GenBeans.Version(1, 0, 8));

		// The first construction looks up the String class once, and later constructions reuse the
		// cached value.
		createProperty("description", 
			DESCRIPTION, 
			65808,
			(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		createProperty("role-name", 
			ROLE_NAME, 
			65824,
			(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);
		createAttribute(ROLE_NAME, "id", "Id", 516, null, null);
		// role-link is registered with the same flags as description. It only differs from
		// role-name in that value.
		createProperty("role-link", 
			ROLE_LINK, 
			65808,
			(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);
		createAttribute(ROLE_LINK, "id", "Id", 516, null, null);
		this.initialize(options);
	}

        // Properties 
        public  static final String DESCRIPTION = "Description";
        public  static final String ROLE_NAME = "RoleName";
        public  static final String ROLE_LINK = "RoleLink";

	/**
	 * Empty hook: the constructor's options argument is otherwise ignored.
	 */
	void initialize(int options)
	{
	}

	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setRoleName(String value)
	{
		setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)getValue(ROLE_NAME);
	}

	public void setRoleLink(String value)
	{
		setValue(ROLE_LINK, value);
	}

	public String getRoleLink()
	{
		return (String)getValue(ROLE_LINK);
	}

	/**
	 * No checks are done, so every instance passes, even with an empty role-name.
	 */
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Each of the three properties follows the same pattern: the name at the caller's indent, then
	 * "<value>" one tab deeper, then its attributes. For example, role link "  a " with indent "\n
	 * " gives "\n  RoleLink\n  \t<a>\n", with the value trimmed.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(DESCRIPTION);

		indent += "\t";
		str.append(indent);
		str.append("<");
		s = getDescription();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		indent = indent.substring(0, indent.length()-1);
		dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(ROLE_NAME);

		indent += "\t";
		str.append(indent);
		str.append("<");
		s = getRoleName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// The tab is removed again before the attributes, so the indent is back to its original
		// value for the next property.
		indent = indent.substring(0, indent.length()-1);
		dumpAttributes(ROLE_NAME, 0, str, indent);
		str.append(indent);
		str.append(ROLE_LINK);

		indent += "\t";
		str.append(indent);
		str.append("<");
		s = getRoleLink();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		indent = indent.substring(0, indent.length()-1);
		dumpAttributes(ROLE_LINK, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleRef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class stringClass;
	

	/**
	 * A missing core class is turned into an unchecked NoClassDefFoundError, so the ternaries in
	 * the constructor need no try block.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}



}
