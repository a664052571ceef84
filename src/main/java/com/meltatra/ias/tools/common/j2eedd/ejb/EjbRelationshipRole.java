/*
 * Models one relationship-role element as a schema2beans bean with six single-valued properties: a
 * description, role name and multiplicity as strings, a cascade-delete flag stored as a Boolean,
 * and one RelationshipRoleSource and one CmrField child bean. The constructor registers them with
 * the BaseBean property table in element order, each with an id attribute. The typed accessors
 * read and write that table by the name constants. dump prints the properties in that same order
 * and recurses into the two child beans.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRelationshipRole extends BaseBean {

	/**
	 * Static, so every EjbRelationshipRole shares this comparator list with the base constructor;
	 * only addComparator and removeComparator change it.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String DESCRIPTION = "Description";
	public static final String EJB_RELATIONSHIP_ROLE_NAME = "EjbRelationshipRoleName";
	public static final String MULTIPLICITY = "Multiplicity";
	public static final String CASCADE_DELETE = "CascadeDelete";
	public static final String RELATIONSHIP_ROLE_SOURCE = "RelationshipRoleSource";
	public static final String CMR_FIELD = "CmrField";

	/**
	 * Class caches filled on first construction through loadClass and reused afterwards; String
	 * serves three properties and Boolean the cascade-delete flag.
	 */
	static Class class$java$lang$String;
	static Class class$java$lang$Boolean;
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$RelationshipRoleSource;
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$CmrField;
	
	public EjbRelationshipRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRelationshipRole(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 0
		createProperty("description", 
						DESCRIPTION, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		// Attaches an id XML attribute, named Id on the bean side, to the property just
		// registered; each of the six properties gets the same call.
		createAttribute(DESCRIPTION, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 1
		createProperty("ejb-relationship-role-name", 
						EJB_RELATIONSHIP_ROLE_NAME, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(EJB_RELATIONSHIP_ROLE_NAME, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 2
		createProperty("multiplicity", 
						MULTIPLICITY, 
						65824,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(MULTIPLICITY, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 3
		createProperty("cascade-delete", 
						CASCADE_DELETE, 
						66320,
						(class$java$lang$Boolean == null ? (class$java$lang$Boolean = loadClass("java.lang.Boolean")) : class$java$lang$Boolean));
		createAttribute(CASCADE_DELETE, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 4
		createProperty("relationship-role-source", 
						RELATIONSHIP_ROLE_SOURCE, 
						66080,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$RelationshipRoleSource == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$RelationshipRoleSource = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.RelationshipRoleSource")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$RelationshipRoleSource));
		createAttribute(RELATIONSHIP_ROLE_SOURCE, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 5
		createProperty("cmr-field", 
						CMR_FIELD, 
						66064,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$CmrField == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$CmrField = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.CmrField")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$CmrField));
		createAttribute(CMR_FIELD, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// Called once every property is registered; the body is empty, so options has no effect in
		// this class.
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
	public void setEjbRelationshipRoleName(String value) {
		setValue(EJB_RELATIONSHIP_ROLE_NAME, value);
	}

	public String getEjbRelationshipRoleName() {
		return (String)getValue(EJB_RELATIONSHIP_ROLE_NAME);
	}
	// This attribute is mandatory
	public void setMultiplicity(String value) {
		setValue(MULTIPLICITY, value);
	}

	public String getMultiplicity() {
		return (String)getValue(MULTIPLICITY);
	}
	// This attribute is boolean
	public void setCascadeDelete(boolean value) {
		// Stores a boxed Boolean, because the property was registered with Boolean as its type and
		// getValue later casts back to it.
		setValue(CASCADE_DELETE, new Boolean(value));
	}

	/**
	 * Reads the stored Boolean and unboxes it, so callers always get a primitive.
	 */
	public boolean isCascadeDelete() {
		Boolean ret = (Boolean)getValue(CASCADE_DELETE);
		// When the element was never set, getValue returns null and the library's default scalar
		// for the given code is used instead, so an unset flag never causes a NullPointerException
		// here.
		if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}
	// This attribute is mandatory
	public void setRelationshipRoleSource(RelationshipRoleSource value) {
		setValue(RELATIONSHIP_ROLE_SOURCE, value);
	}

	public RelationshipRoleSource getRelationshipRoleSource() {
		return (RelationshipRoleSource)getValue(RELATIONSHIP_ROLE_SOURCE);
	}
	// This attribute is optional
	public void setCmrField(CmrField value) {
		setValue(CMR_FIELD, value);
	}

	public CmrField getCmrField() {
		return (CmrField)getValue(CMR_FIELD);
	}

	/**
	 * Returns true without checking anything, even if the mandatory multiplicity or role source is
	 * missing.
	 */
	public boolean verify() 
	{
		
		return true;
	}
	/**
	 * Changes the static list, so it affects comparisons for every EjbRelationshipRole.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void dump(StringBuffer str, String indent)
	{
		// String properties print as name, a deeper indent, then the trimmed value in angle
		// brackets, or the word null; a multiplicity of " Many " appears as <Many>.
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
		str.append(EJB_RELATIONSHIP_ROLE_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getEjbRelationshipRoleName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(EJB_RELATIONSHIP_ROLE_NAME, 0, str, indent);
		
		str.append(indent);
		str.append(MULTIPLICITY);
		str.append(indent + "\t");
		str.append("<");
		s = getMultiplicity();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(MULTIPLICITY, 0, str, indent);
		
		str.append(indent);
		str.append(CASCADE_DELETE);
		str.append(indent + "\t");
		// The flag goes through isCascadeDelete, so an unset element prints its default as true or
		// false; unlike the strings, it has no angle brackets or trailing newline.
		str.append((isCascadeDelete() ? "true" : "false"));
		dumpAttributes(CASCADE_DELETE, 0, str, indent);
		

		str.append(indent);
		str.append(RELATIONSHIP_ROLE_SOURCE);
		// The child bean dumps itself one tab deeper; if it is missing, the word null is printed
		// at that depth instead.
		BaseBean n = getRelationshipRoleSource();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent + "\t" + "null");
		dumpAttributes(RELATIONSHIP_ROLE_SOURCE, 0, str, indent);
		str.append(indent);
		str.append(CMR_FIELD);
		// The same variable n is reused for the second child bean, with the same null handling.
		n = getCmrField();
		if (n != null) {
			n.dump(str, indent + "\t");
		} else
			str.append(indent + "\t" + "null");
		dumpAttributes(CMR_FIELD, 0, str, indent);
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EjbRelationshipRole\n");
		// Starting the indent with a newline puts each property on its own line beneath the
		// EjbRelationshipRole heading.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Wraps ClassNotFoundException in a NoClassDefFoundError, so the class caches can be filled in
	 * the constructor without a throws clause.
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
