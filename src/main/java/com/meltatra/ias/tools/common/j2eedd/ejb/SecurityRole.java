/*
 * A schema2beans bean for a security-role element, holding a description and a role-name string,
 * each carrying an "id" attribute. The constructor registers both properties with BaseBean, then
 * calls initialize. The typed getters and setters read and write values through BaseBean, keyed by
 * the property-name constants. dump and dumpBeanNode render the current values as indented text.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityRole extends BaseBean{

	/**
	 * This one static Vector is handed to every instance's BaseBean constructor, so addComparator
	 * and removeComparator affect all SecurityRole beans, not just one.
	 */
	static Vector comparators = new Vector();

	public SecurityRole()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options)
	{
		// The XML names registered below ("description", "role-name") are tied to the constants
		// that setValue and getValue use, so renaming either side breaks lookups.
		super(comparators, new GenBeans.Version(1, 0, 8));

		// stringClass is resolved on first construction and cached in the static field, so later
		// instances skip Class.forName.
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
		this.initialize(options);
	}

        // Properties 
        public  static final String DESCRIPTION = "Description";
        public  static final String ROLE_NAME = "RoleName";

	/**
	 * This is an empty hook, so the options passed to the constructor have no further effect here.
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
	 * For indent "\n  " and description "x", this appends "\n  Description\n  \t<x>\n" before that
	 * property's attributes. A null value prints as "null", and other values are trimmed.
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
		// This drops the tab added above, so the attributes and the next property use the caller's
		// indent.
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
		indent = indent.substring(0, indent.length()-1);
		dumpAttributes(ROLE_NAME, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRole\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class stringClass;
	

	/**
	 * Rethrowing as NoClassDefFoundError, an unchecked Error, lets this call sit inside
	 * constructor expressions without a throws clause.
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
