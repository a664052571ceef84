/*
 * Entity is a property bean for an entity element, built on the NetBeans schema2beans BaseBean,
 * which stores every value under a property name. The constructor registers each property with its
 * XML element name, flag value and element class, and gives each one an "id" attribute. The typed
 * accessors then read and write through BaseBean by those names. String properties hold one value
 * each, and most nested-bean properties hold ordered lists. dump walks all properties in the same
 * order they were registered and writes an indented text view, recursing into nested beans. A
 * static comparator list and static class caches are shared by every instance.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Entity extends BaseBean
{
	/**
	 * Shared by every Entity, because the same Vector object is handed to each instance's BaseBean
	 * constructor. addComparator and removeComparator change it for all instances at once.
	 */
	static Vector comparators = new Vector();
	/**
	 * These strings are the bean-side property keys used by createProperty, createAttribute,
	 * setValue, getValue and dumpAttributes. Each must stay distinct, or two properties would
	 * share one slot in BaseBean.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String HOME = "Home";	// NOI18N
	public static final String REMOTE = "Remote";	// NOI18N
	public static final String LOCAL_HOME = "LocalHome";	// NOI18N
	public static final String LOCAL = "Local";	// NOI18N
	public static final String EJB_CLASS = "EjbClass";	// NOI18N
	public static final String PERSISTENCE_TYPE = "PersistenceType";	// NOI18N
	public static final String PRIM_KEY_CLASS = "PrimKeyClass";	// NOI18N
	public static final String REENTRANT = "Reentrant";	// NOI18N
	public static final String CMP_VERSION = "CmpVersion";	// NOI18N
	public static final String ABSTRACT_SCHEMA_NAME = "AbstractSchemaName";	// NOI18N
	public static final String CMP_FIELD = "CmpField";	// NOI18N
	public static final String PRIMKEY_FIELD = "PrimkeyField";	// NOI18N
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	public static final String SECURITY_ROLE_REF = "SecurityRoleRef";	// NOI18N
	public static final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String QUERY = "Query";	// NOI18N
	
	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, so both constructors run the same registration
	 * sequence.
	 */
	public Entity() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The options value is not used during registration. It is only forwarded to initialize once
	 * every property exists.
	 */
	public Entity(int options)
	{
		// Passes the shared comparator Vector and a fixed version tuple to BaseBean before any
		// property is created. Later createProperty calls depend on the base state set up here.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each createProperty call takes the XML element name, the bean property name, a BaseBean
		// flag value and the Java class of the element. The ternary resolves java.lang.String once
		// into the static cache, and later properties reuse that cache.
		this.createProperty("description", 
			DESCRIPTION, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		// Attaches an "id" attribute, exposed as "Id", to the property registered just above. It
		// must come after that createProperty, because it refers to the property by name.
		this.createAttribute(DESCRIPTION, "id", "Id",
						516,
						null, null);
		this.createProperty("display-name", 
			DISPLAY_NAME, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(DISPLAY_NAME, "id", "Id",
						516,
						null, null);
		this.createProperty("small-icon", 
			SMALL_ICON, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(SMALL_ICON, "id", "Id",
						516,
						null, null);
		this.createProperty("large-icon", 
			LARGE_ICON, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(LARGE_ICON, "id", "Id",
						516,
						null, null);
		// ejb-name is registered with 65824 rather than the 65808 used by description and the
		// icons. BaseBean interprets these flag values, so a new property should copy the value of
		// the property it most resembles.
		this.createProperty("ejb-name", 
			EJB_NAME, 
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(EJB_NAME, "id", "Id",
						516,
						null, null);
		this.createProperty("home", 
			HOME, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(HOME, "id", "Id",
						516,
						null, null);
		this.createProperty("remote", 
			REMOTE, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(REMOTE, "id", "Id",
						516,
						null, null);
		this.createProperty("local-home", 
			LOCAL_HOME, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(LOCAL_HOME, "id", "Id",
						516,
						null, null);
		this.createProperty("local", 
			LOCAL, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(LOCAL, "id", "Id",
						516,
						null, null);
		this.createProperty("ejb-class", 
			EJB_CLASS, 
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(EJB_CLASS, "id", "Id",
						516,
						null, null);
		this.createProperty("persistence-type", 
			PERSISTENCE_TYPE, 
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(PERSISTENCE_TYPE, "id", "Id",
						516,
						null, null);
		this.createProperty("prim-key-class", 
			PRIM_KEY_CLASS, 
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(PRIM_KEY_CLASS, "id", "Id",
						516,
						null, null);
		this.createProperty("reentrant", 
			REENTRANT, 
			65824,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(REENTRANT, "id", "Id",
						516,
						null, null);
		// cmp-version and abstract-schema-name use the same flag value as description, unlike
		// ejb-class through reentrant just above.
		this.createProperty("cmp-version", 
			CMP_VERSION, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(CMP_VERSION, "id", "Id",
						516,
						null, null);
		this.createProperty("abstract-schema-name", 
			ABSTRACT_SCHEMA_NAME, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(ABSTRACT_SCHEMA_NAME, "id", "Id",
						516,
						null, null);
		// Every property registered with 66096 is one of the eight that have indexed, size, add
		// and remove accessors below. The element class here is the nested CmpField bean, resolved
		// once into its own cache.
		this.createProperty("cmp-field", 
			CMP_FIELD, 
			66096,
			(cmpFieldClass == null) ? (cmpFieldClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.CmpField")) : cmpFieldClass);	// NOI18N
		this.createAttribute(CMP_FIELD, "id", "Id",
						516,
						null, null);
		// primkey-field is a single string registered between the list properties. dump visits it
		// in this same position.
		this.createProperty("primkey-field", 
			PRIMKEY_FIELD, 
			65808,
			(stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		this.createAttribute(PRIMKEY_FIELD, "id", "Id",
						516,
						null, null);
		this.createProperty("env-entry", 
			ENV_ENTRY, 
			66096,
			(envEntryClass == null) ? (envEntryClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.EnvEntry")) : envEntryClass);	// NOI18N
		this.createAttribute(ENV_ENTRY, "id", "Id",
						516,
						null, null);
		this.createProperty("ejb-ref", 
			EJB_REF, 
			66096,
			(ejbRefClass == null) ? (ejbRefClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.EjbRef")) : ejbRefClass);	// NOI18N
		this.createAttribute(EJB_REF, "id", "Id",
						516,
						null, null);
		this.createProperty("ejb-local-ref", 
			EJB_LOCAL_REF, 
			66096,
			(ejbLocalRefClass == null) ? (ejbLocalRefClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.EjbLocalRef")) : ejbLocalRefClass);	// NOI18N
		this.createAttribute(EJB_LOCAL_REF, "id", "Id",
						516,
						null, null);
		this.createProperty("security-role-ref", 
			SECURITY_ROLE_REF, 
			66096,
			(securityRoleRefClass == null) ? (securityRoleRefClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRoleRef")) : securityRoleRefClass);	// NOI18N
		this.createAttribute(SECURITY_ROLE_REF, "id", "Id",
						516,
						null, null);
		// security-identity uses its own flag value 66064 and has only single-value accessors,
		// unlike the surrounding list properties.
		this.createProperty("security-identity", 
			SECURITY_IDENTITY, 
			66064,
			(securityIdentityClass == null) ? (securityIdentityClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.SecurityIdentity")) : securityIdentityClass);	// NOI18N
		this.createAttribute(SECURITY_IDENTITY, "id", "Id",
						516,
						null, null);
		this.createProperty("resource-ref", 
			RESOURCE_REF, 
			66096,
			(resourceRefClass == null) ? (resourceRefClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.ResourceRef")) : resourceRefClass);	// NOI18N
		this.createAttribute(RESOURCE_REF, "id", "Id",
						516,
						null, null);
		this.createProperty("resource-env-ref", 
			RESOURCE_ENV_REF, 
			66096,
			(resourceEnvRefClass == null) ? (resourceEnvRefClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.ResourceEnvRef")) : resourceEnvRefClass);	// NOI18N
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id",
						516,
						null, null);
		this.createProperty("query", 
			QUERY, 
			66096,
			(queryClass == null) ? (queryClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.Query")) : queryClass);	// NOI18N
		this.createAttribute(QUERY, "id", "Id",
						516,
						null, null);
		// Runs after all properties and attributes are registered, so any work placed in
		// initialize can rely on every name being known to BaseBean.
		this.initialize(options);
	}

	/**
	 * Empty, so constructing an Entity leaves every property unset whatever options value is
	 * passed.
	 */
	void initialize(int options) {
	}

	// description
	public void setDescription(String value) {
		// Stores the string under DESCRIPTION in BaseBean. The matching getter reads back the same
		// slot.
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		// May return null when no value was set; dump prints that case as the word null.
		return (String)this.getValue(DESCRIPTION);
	}

	// display-name
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	// small-icon
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	// large-icon
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	// ejb-name
	public void setEjbName(String value) {
		// ejb-name uses the same single-string accessor pattern as description, differing only in
		// key and registration flag.
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// home
	public void setHome(String value) {
		this.setValue(HOME, value);
	}

	public String getHome() {
		return (String)this.getValue(HOME);
	}

	// remote
	public void setRemote(String value) {
		this.setValue(REMOTE, value);
	}

	public String getRemote() {
		return (String)this.getValue(REMOTE);
	}

	// local-home
	public void setLocalHome(String value) {
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)this.getValue(LOCAL_HOME);
	}

	// local
	public void setLocal(String value) {
		this.setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)this.getValue(LOCAL);
	}

	// ejb-class
	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	// persistence-type
	public void setPersistenceType(String value) {
		this.setValue(PERSISTENCE_TYPE, value);
	}

	public String getPersistenceType() {
		return (String)this.getValue(PERSISTENCE_TYPE);
	}

	// prim-key-class
	public void setPrimKeyClass(String value) {
		this.setValue(PRIM_KEY_CLASS, value);
	}

	public String getPrimKeyClass() {
		return (String)this.getValue(PRIM_KEY_CLASS);
	}

	// reentrant
	public void setReentrant(String value) {
		this.setValue(REENTRANT, value);
	}

	public String getReentrant() {
		return (String)this.getValue(REENTRANT);
	}

	// cmp-version
	public void setCmpVersion(String value) {
		this.setValue(CMP_VERSION, value);
	}

	public String getCmpVersion() {
		return (String)this.getValue(CMP_VERSION);
	}

	// abstract-schema-name
	public void setAbstractSchemaName(String value) {
		this.setValue(ABSTRACT_SCHEMA_NAME, value);
	}

	public String getAbstractSchemaName() {
		return (String)this.getValue(ABSTRACT_SCHEMA_NAME);
	}

	// cmp-field[]
	// This attribute is an array, possibly empty
	public void setCmpField(int index, CmpField value) {
		// Replaces the element at index within the cmp-field list. How an index outside 0 to
		// sizeCmpField()-1 is handled is left to BaseBean.
		this.setValue(CMP_FIELD, index, value);
	}

	public CmpField getCmpField(int index) {
		// The cast is to CmpField because that class was registered for this property in the
		// constructor.
		return (CmpField)this.getValue(CMP_FIELD, index);
	}

	// This attribute is an array, possibly empty
	public void setCmpField(CmpField[] value) {
		// Replaces the whole cmp-field list with the given array, in contrast to the indexed
		// setter, which changes one slot.
		this.setValue(CMP_FIELD, value);
	}

	public CmpField[] getCmpField() {
		// Returns the list as a CmpField array. For an empty list the cast still applies to
		// whatever array BaseBean returns.
		return (CmpField[])this.getValues(CMP_FIELD);
	}

	// Return the number of properties
	public int sizeCmpField() {
		// dump uses this count for both the bracketed header and the loop bound.
		return this.size(CMP_FIELD);
	}

	// Add a new property by Id, return its index in the list
	public int addCmpField(CmpField value) {
		// Appends to the end of the list. The returned index is where the value now sits, so the
		// first add on an empty list returns 0.
		return this.addValue(CMP_FIELD, value);
	}

	// Remove a property by Id
	public int removeCmpField(CmpField value) {
		// Delegates matching of the value and the returned int to BaseBean's removeValue for this
		// property.
		return this.removeValue(CMP_FIELD, value);
	}

	// primkey-field
	public void setPrimkeyField(String value) {
		// Same single-string pattern as the other string properties.
		this.setValue(PRIMKEY_FIELD, value);
	}

	public String getPrimkeyField() {
		return (String)this.getValue(PRIMKEY_FIELD);
	}

	// env-entry[]
	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value) {
		// env-entry accessors mirror the cmp-field set exactly, keyed by ENV_ENTRY and cast to
		// EnvEntry.
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(EnvEntry[] value) {
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	// Return the number of properties
	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	// Add a new property by Id, return its index in the list
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	// Remove a property by Id
	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}

	// ejb-ref[]
	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		// ejb-ref follows the same indexed-list pattern, keyed by EJB_REF.
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	// Add a new property by Id, return its index in the list
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	// Remove a property by Id
	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	// ejb-local-ref[]
	// This attribute is an array, possibly empty
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		// ejb-local-ref follows the same indexed-list pattern, keyed by EJB_LOCAL_REF.
		this.setValue(EJB_LOCAL_REF, index, value);
	}

	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	// Return the number of properties
	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	// Add a new property by Id, return its index in the list
	public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	// Remove a property by Id
	public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	// security-role-ref[]
	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(int index, SecurityRoleRef value) {
		// security-role-ref follows the same indexed-list pattern, keyed by SECURITY_ROLE_REF.
		this.setValue(SECURITY_ROLE_REF, index, value);
	}

	public SecurityRoleRef getSecurityRoleRef(int index) {
		return (SecurityRoleRef)this.getValue(SECURITY_ROLE_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(SecurityRoleRef[] value) {
		this.setValue(SECURITY_ROLE_REF, value);
	}

	public SecurityRoleRef[] getSecurityRoleRef() {
		return (SecurityRoleRef[])this.getValues(SECURITY_ROLE_REF);
	}

	// Return the number of properties
	public int sizeSecurityRoleRef() {
		return this.size(SECURITY_ROLE_REF);
	}

	// Add a new property by Id, return its index in the list
	public int addSecurityRoleRef(SecurityRoleRef value) {
		return this.addValue(SECURITY_ROLE_REF, value);
	}

	// Remove a property by Id
	public int removeSecurityRoleRef(SecurityRoleRef value) {
		return this.removeValue(SECURITY_ROLE_REF, value);
	}

	// security-identity
	public void setSecurityIdentity(SecurityIdentity value) {
		// A single nested bean rather than a list. Setting it replaces any previous
		// SecurityIdentity held by this Entity.
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		// Returns null when unset. dump checks for null before recursing.
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	// resource-ref[]
	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		// resource-ref follows the same indexed-list pattern, keyed by RESOURCE_REF.
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	// Add a new property by Id, return its index in the list
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	// Remove a property by Id
	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// resource-env-ref[]
	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		// resource-env-ref follows the same indexed-list pattern, keyed by RESOURCE_ENV_REF.
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	// Add a new property by Id, return its index in the list
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	// Remove a property by Id
	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// query[]
	// This attribute is an array, possibly empty
	public void setQuery(int index, Query value) {
		// query is the last registered property and the last one dump visits.
		this.setValue(QUERY, index, value);
	}

	public Query getQuery(int index) {
		return (Query)this.getValue(QUERY, index);
	}

	// This attribute is an array, possibly empty
	public void setQuery(Query[] value) {
		this.setValue(QUERY, value);
	}

	public Query[] getQuery() {
		return (Query[])this.getValues(QUERY);
	}

	// Return the number of properties
	public int sizeQuery() {
		return this.size(QUERY);
	}

	// Add a new property by Id, return its index in the list
	public int addQuery(Query value) {
		return this.addValue(QUERY, value);
	}

	// Remove a property by Id
	public int removeQuery(Query value) {
		return this.removeValue(QUERY, value);
	}

	/**
	 * Inspects no property and returns true for any state of the bean.
	 */
	public boolean verify()
	{
		return true;
	}

	// Register a comparator
	public static void addComparator(BeanComparator c)
	{
		// Static, so the comparator applies to every Entity that shares the Vector, not just one
		// instance.
		comparators.add(c);
	}

	// Unregister a comparator
	public static void removeComparator(BeanComparator c)
	{
		// Removes from the same shared Vector. Vector.remove drops only the first matching entry
		// if one comparator was added twice.
		comparators.remove(c);
	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent){
		// s holds each string value and n each nested bean in turn. Both are reused across every
		// block below.
		String s;
		BaseBean n;
		// ATTRIBUTE: description:java.lang.String
		str.append(indent);
		// Example: with indent "\n  " and description " Foo ", this block appends "\n
		// Description\n  \t<Foo>\n". trim affects only the output, never the stored value.
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		// Index 0 is passed because a single-value property has only one slot for its "id"
		// attribute.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		// ATTRIBUTE: display-name:java.lang.String
		str.append(indent);
		str.append("DisplayName");
		str.append(indent+"\t");
		str.append("<");
		s = getDisplayName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		// ATTRIBUTE: small-icon:java.lang.String
		str.append(indent);
		str.append("SmallIcon");
		str.append(indent+"\t");
		str.append("<");
		s = getSmallIcon();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		// ATTRIBUTE: large-icon:java.lang.String
		str.append(indent);
		str.append("LargeIcon");
		str.append(indent+"\t");
		str.append("<");
		s = getLargeIcon();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

		// ATTRIBUTE: ejb-name:java.lang.String
		str.append(indent);
		str.append("EjbName");
		str.append(indent+"\t");
		str.append("<");
		s = getEjbName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		// ATTRIBUTE: home:java.lang.String
		str.append(indent);
		str.append("Home");
		str.append(indent+"\t");
		str.append("<");
		s = getHome();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME, 0, str, indent);

		// ATTRIBUTE: remote:java.lang.String
		str.append(indent);
		str.append("Remote");
		str.append(indent+"\t");
		str.append("<");
		s = getRemote();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(REMOTE, 0, str, indent);

		// ATTRIBUTE: local-home:java.lang.String
		str.append(indent);
		str.append("LocalHome");
		str.append(indent+"\t");
		str.append("<");
		s = getLocalHome();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL_HOME, 0, str, indent);

		// ATTRIBUTE: local:java.lang.String
		str.append(indent);
		str.append("Local");
		str.append(indent+"\t");
		str.append("<");
		s = getLocal();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL, 0, str, indent);

		// ATTRIBUTE: ejb-class:java.lang.String
		str.append(indent);
		str.append("EjbClass");
		str.append(indent+"\t");
		str.append("<");
		s = getEjbClass();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_CLASS, 0, str, indent);

		// ATTRIBUTE: persistence-type:java.lang.String
		str.append(indent);
		str.append("PersistenceType");
		str.append(indent+"\t");
		str.append("<");
		s = getPersistenceType();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(PERSISTENCE_TYPE, 0, str, indent);

		// ATTRIBUTE: prim-key-class:java.lang.String
		str.append(indent);
		str.append("PrimKeyClass");
		str.append(indent+"\t");
		str.append("<");
		s = getPrimKeyClass();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(PRIM_KEY_CLASS, 0, str, indent);

		// ATTRIBUTE: reentrant:java.lang.String
		str.append(indent);
		str.append("Reentrant");
		str.append(indent+"\t");
		str.append("<");
		s = getReentrant();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(REENTRANT, 0, str, indent);

		// ATTRIBUTE: cmp-version:java.lang.String
		str.append(indent);
		str.append("CmpVersion");
		str.append(indent+"\t");
		str.append("<");
		s = getCmpVersion();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(CMP_VERSION, 0, str, indent);

		// ATTRIBUTE: abstract-schema-name:java.lang.String
		str.append(indent);
		str.append("AbstractSchemaName");
		str.append(indent+"\t");
		str.append("<");
		s = getAbstractSchemaName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(ABSTRACT_SCHEMA_NAME, 0, str, indent);

		// ATTRIBUTE: cmp-field:com.meltatra.ias.tools.common.j2eedd.ejb.CmpField
		str.append(indent);
		// Header shows the current count. For two fields with indent "\n  " it reads "\n
		// CmpField[2]".
		str.append("CmpField["+this.sizeCmpField()+"]");
		// sizeCmpField is called again on each pass, so the loop follows the list's size at each
		// check.
		for(int i=0; i<this.sizeCmpField(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		// Cast to BaseBean so the nested element can be dumped generically, with one more tab of
		// indentation.
		n = (BaseBean) getCmpField(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		// Passes i so the attributes printed belong to element i, not to the list as a whole.
		this.dumpAttributes(CMP_FIELD, i, str, indent);
		}

		// ATTRIBUTE: primkey-field:java.lang.String
		str.append(indent);
		str.append("PrimkeyField");
		str.append(indent+"\t");
		str.append("<");
		s = getPrimkeyField();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(PRIMKEY_FIELD, 0, str, indent);

		// ATTRIBUTE: env-entry:com.meltatra.ias.tools.common.j2eedd.ejb.EnvEntry
		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");
		// Same list layout as cmp-field: a header with the count, then "#i:" and a nested dump or
		// "null" per element.
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getEnvEntry(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}

		// ATTRIBUTE: ejb-ref:com.meltatra.ias.tools.common.j2eedd.ejb.EjbRef
		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getEjbRef(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(EJB_REF, i, str, indent);
		}

		// ATTRIBUTE: ejb-local-ref:com.meltatra.ias.tools.common.j2eedd.ejb.EjbLocalRef
		str.append(indent);
		str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");
		for(int i=0; i<this.sizeEjbLocalRef(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getEjbLocalRef(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
		}

		// ATTRIBUTE: security-role-ref:com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRoleRef
		str.append(indent);
		str.append("SecurityRoleRef["+this.sizeSecurityRoleRef()+"]");
		for(int i=0; i<this.sizeSecurityRoleRef(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getSecurityRoleRef(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SECURITY_ROLE_REF, i, str, indent);
		}

		// ATTRIBUTE: security-identity:com.meltatra.ias.tools.common.j2eedd.ejb.SecurityIdentity
		str.append(indent);
		// A single nested bean, so no count or "#i:" prefix is written. The nested dump, or
		// "null", follows the label directly.
		str.append("SecurityIdentity");
		n = (BaseBean) getSecurityIdentity();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		// Index 0, as for the single string properties.
		this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);

		// ATTRIBUTE: resource-ref:com.meltatra.ias.tools.common.j2eedd.ejb.ResourceRef
		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getResourceRef(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		// ATTRIBUTE: resource-env-ref:com.meltatra.ias.tools.common.j2eedd.ejb.ResourceEnvRef
		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getResourceEnvRef(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}

		// ATTRIBUTE: query:com.meltatra.ias.tools.common.j2eedd.ejb.Query
		str.append(indent);
		// Last block, so a query dump ends the output with no trailing separator of its own.
		str.append("Query["+this.sizeQuery()+"]");
		for(int i=0; i<this.sizeQuery(); i++)
		{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (BaseBean) getQuery(i);
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(QUERY, i, str, indent);
		}

	}

	// Dump the content of this bean returning it as a String
	public String dumpBeanNode(){
		// Builds the whole text in one buffer. The "Entity" heading comes first, followed by every
		// property via dump.
		StringBuffer str = new StringBuffer();
		str.append("Entity\n");
		// Starting the indent with a newline puts each property label on its own line, two spaces
		// in. Nested beans add one tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}

	// Lazily resolved property classes
	static Class stringClass;
	static Class cmpFieldClass;
	static Class envEntryClass;
	static Class ejbRefClass;
	static Class ejbLocalRefClass;
	static Class securityRoleRefClass;
	static Class securityIdentityClass;
	static Class resourceRefClass;
	static Class resourceEnvRefClass;
	static Class queryClass;

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError. Because that is an
	 * Error, it can be thrown from an expression inside the constructor's argument lists without a
	 * throws clause.
	 */
	static Class classForName(String s)
	{
		// Resolves the name through Class.forName, and the result is stored by the caller into the
		// matching static cache.
		try { return Class.forName(s); }
		catch (ClassNotFoundException e)
			{ throw new NoClassDefFoundError(e.getMessage()); }
	}


}
