/*
 * Holds one local EJB reference as a schema2beans BaseBean with six string properties:
 * description, ejb-ref-name, ejb-ref-type, local-home, local and ejb-link, each with an id
 * attribute. Unlike the root bean, it has no DOM binding, factory or serialization code of its
 * own; the constructor only registers properties. Content arrives through the typed setters,
 * which, like the getters, go through setValue and getValue keyed by the name constants. dump and
 * dumpBeanNode render the six values as indented text. The comparators Vector and the cached
 * String class are static and shared by all instances.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbLocalRef extends BaseBean
{
	/**
	 * This one Vector is handed to the BaseBean constructor of every EjbLocalRef, and the static
	 * add and remove methods change it for all of them.
	 */
	static Vector comparators = new Vector();

	/**
	 * These bean-side names are the keys that the constructor registers and that the accessors and
	 * dump look up. Each is paired with a hyphenated XML element name in createProperty.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	public static final String LOCAL_HOME = "LocalHome";	// NOI18N
	public static final String LOCAL = "Local";	// NOI18N
	public static final String EJB_LINK = "EjbLink";	// NOI18N

	public EjbLocalRef()
	{
		// USE_DEFAULT_VALUES only reaches initialize, whose body is empty.
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbLocalRef(int options)
	{
		// Properties are registered here, before any accessor can run, because every getter and
		// setter finds its property by name.
		super(comparators, new GenBeans.Version(1, 0, 8));

		// Properties (see accessor methods for more info)
		this.createProperty("description", DESCRIPTION, 65808, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		// ejb-ref-name, ejb-ref-type, local-home and local share one flags value, while
		// description and ejb-link share another. Both values pass unchanged to createProperty.
		this.createProperty("ejb-ref-name", EJB_REF_NAME, 65824, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(EJB_REF_NAME, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("ejb-ref-type", EJB_REF_TYPE, 65824, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(EJB_REF_TYPE, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("local-home", LOCAL_HOME, 65824, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(LOCAL_HOME, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("local", LOCAL, 65824, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(LOCAL, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("ejb-link", EJB_LINK, 65808, (EjbLocalRef.stringClass == null)?(EjbLocalRef.stringClass = EjbLocalRef.classForName("java.lang.String")):EjbLocalRef.stringClass);	// NOI18N
		this.createAttribute(EJB_LINK, "id", "Id", 516, null, null);	// NOI18N

		// initialize has an empty body, so options has no effect.
		this.initialize(options);
	}

	/**
	 * Empty hook, called once at the end of construction.
	 */
	void initialize(int options)
	{
	}

	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		// The cast holds because every property of this class is registered with the String class
		// cached in stringClass.
		return (String)this.getValue(DESCRIPTION);
	}

	public void setEjbRefName(String value)
	{
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName()
	{
		return (String)this.getValue(EJB_REF_NAME);
	}

	public void setEjbRefType(String value)
	{
		this.setValue(EJB_REF_TYPE, value);
	}

	public String getEjbRefType()
	{
		return (String)this.getValue(EJB_REF_TYPE);
	}

	public void setLocalHome(String value)
	{
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome()
	{
		return (String)this.getValue(LOCAL_HOME);
	}

	public void setLocal(String value)
	{
		this.setValue(LOCAL, value);
	}

	public String getLocal()
	{
		return (String)this.getValue(LOCAL);
	}

	public void setEjbLink(String value)
	{
		this.setValue(EJB_LINK, value);
	}

	public String getEjbLink()
	{
		return (String)this.getValue(EJB_LINK);
	}

	//
	// No checks are performed; always reports the node as valid.
	//
	public boolean verify()
	{
		return true;
	}

	//
	// Add a comparator to this bean.
	//
	public static void addComparator(BeanComparator c)
	{
		// Static, so the comparator applies to every EjbLocalRef, not just one instance.
		comparators.add(c);
	}

	//
	// Remove a comparator from this bean.
	//
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	//
	// Dump the contents of this graph
	//
	public void dump(StringBuffer str, String indent)
	{
		// The six properties print in registration order, each as name, newline-indented tab,
		// trimmed value in angle brackets, then its id attributes. Under dumpBeanNode, an
		// ejb-ref-type of " Entity " becomes "\n  EjbRefType\n  \t<Entity>\n". A null value prints
		// <null>.
		String s;
		str.append(indent);
		str.append(DESCRIPTION);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(EJB_REF_NAME);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbRefName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append(EJB_REF_TYPE);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbRefType();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REF_TYPE, 0, str, indent);

		str.append(indent);
		str.append(LOCAL_HOME);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLocalHome();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCAL_HOME, 0, str, indent);

		str.append(indent);
		str.append(LOCAL);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLocal();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCAL, 0, str, indent);

		str.append(indent);
		str.append(EJB_LINK);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbLink();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_LINK, 0, str, indent);

	}

	//
	// Dump the contents of this graph
	//
	public String dumpBeanNode()
	{
		// Begins with the class name. Because the indent starts with a newline, each property from
		// dump lands on its own line.
		StringBuffer str = new StringBuffer();
		str.append("EjbLocalRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Filled on first use by the constructor's ternaries and shared by every later instance.
	 */
	static Class stringClass; 

	/**
	 * ClassNotFoundException becomes the unchecked NoClassDefFoundError, so the constructor
	 * declares no checked exception.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnf)
		{
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
}
