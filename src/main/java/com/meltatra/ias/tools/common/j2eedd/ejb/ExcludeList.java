/*
 * Holds a description string and an indexed list of Method beans as a schema2beans BaseBean. The
 * constructor registers both as named properties, each with an id attribute, so the typed
 * accessors can delegate to BaseBean's generic value calls by property name. The static
 * comparators vector is shared by every instance and given to the BaseBean constructor. dump and
 * dumpBeanNode write the description, the attributes and each Method as an indented text tree.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class ExcludeList extends org.netbeans.modules.schema2beans.BaseBean
    {
	/**
	 * One Vector shared by all ExcludeList instances; addComparator and removeComparator change
	 * this shared list, not a per-bean copy.
	 */
	static Vector comparators = new Vector();

            static public final String DESCRIPTION = "Description";	// NOI18N

	static public final String METHOD = "Method";	// NOI18N

	/**
	 * Caches the loaded class so that loadClass runs only on the first construction.
	 */
	static Class class$java$lang$String;
 
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$Method;
 

	public ExcludeList()
		{
		this(Common.USE_DEFAULT_VALUES);
		}

	public ExcludeList(int options)
	{
	super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
	// The second argument is the key that the accessors below pass to setValue and getValue.
	this.createProperty("description", // NOI18N
		DESCRIPTION, 
		65808,
		(class$java$lang$String == null ? (class$java$lang$String = ExcludeList.loadClass("java.lang.String")) : class$java$lang$String));
		this.createAttribute(DESCRIPTION, "id",
									"Id", 516, null, null);
		this.createProperty("method", // NOI18N
					METHOD, 
					66112,
					(class$com$iplanet$ias$tools$common$j2eedd$ejb$Method == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$Method = ExcludeList.loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.Method")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$Method));
		this.createAttribute(METHOD, "id",
									"Id", 516, null, null);
		// Runs after both properties exist; here initialize does nothing.
		this.initialize(options);
		}

	public void setDescription(java.lang.String value) {
		this.setValue(DESCRIPTION, value);
	}

	public java.lang.String getDescription() {
		return (java.lang.String)this.getValue(DESCRIPTION);
	}

	public void setMethod(int index, Method value) {
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	public int sizeMethod() {
		return this.size(METHOD);
	}

	public int addMethod(Method value) {
		return this.addValue(METHOD, value);
	}

	public int removeMethod(Method value) {
		return this.removeValue(METHOD, value);
	}


	void initialize(int options) {
		// nothing to do
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
str.append(DESCRIPTION);
		s = getDescription();
		str.append(indent+"\t");
		// A null description prints as "null"; otherwise it is trimmed, so "  x " prints as "<x>".
		str.append("<"); str.append(s==null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
str.append("Method["+this.sizeMethod()+"]");
		// sizeMethod is read again on each pass.
		for(int i = 0; i<this.sizeMethod(); i++){
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = getMethod(i);
		// A null entry prints as null instead of being dumped.
		if(n!=null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
			// Attributes for index i are dumped whether or not the entry was null.
			this.dumpAttributes(METHOD, i, str, indent);
		}
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ExcludeList\n");
		// The indent begins with a newline, so each indented piece starts a new line.
		this.dump(str, "\n  ");
		return str.toString();
		}

	/**
	 * Loads a property type class by name for the constructor,
	 * turning a missing class into a NoClassDefFoundError.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Only the message of the ClassNotFoundException is kept.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
