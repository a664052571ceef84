package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a session element. Each property is stored in the BaseBean under one of the name
 * constants below, and every accessor reaches it through that constant, so renaming a constant
 * changes the key for the whole class.
 */
public class Session extends BaseBean {

    /**
     * Shared by every Session instance and handed to the superclass in each constructor, so
     * addComparator and removeComparator affect all instances, including ones already built.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description"; // NOI18N
    public static final String DISPLAY_NAME = "DisplayName"; // NOI18N
    public static final String SMALL_ICON = "SmallIcon"; // NOI18N
    public static final String LARGE_ICON = "LargeIcon"; // NOI18N
    public static final String EJB_NAME = "EjbName"; // NOI18N
    public static final String HOME = "Home"; // NOI18N
    public static final String REMOTE = "Remote"; // NOI18N
    public static final String LOCAL_HOME = "LocalHome"; // NOI18N
    public static final String LOCAL = "Local"; // NOI18N
    public static final String EJB_CLASS = "EjbClass"; // NOI18N
    public static final String SESSION_TYPE = "SessionType"; // NOI18N
    public static final String TRANSACTION_TYPE = "TransactionType"; // NOI18N
    public static final String ENV_ENTRY = "EnvEntry"; // NOI18N
    public static final String EJB_REF = "EjbRef"; // NOI18N
    public static final String EJB_LOCAL_REF = "EjbLocalRef"; // NOI18N
    public static final String SECURITY_ROLE_REF = "SecurityRoleRef"; // NOI18N
    public static final String SECURITY_IDENTITY = "SecurityIdentity"; // NOI18N
    public static final String RESOURCE_REF = "ResourceRef"; // NOI18N
    public static final String RESOURCE_ENV_REF = "ResourceEnvRef"; // NOI18N

    /**
     * Class objects are cached on first use. The check and the assignment are not synchronized,
     * but a second load of the same name returns the same Class, so a repeated assignment stores
     * the same value.
     */
    static Class stringClass;
    static Class envEntryClass;
    static Class ejbRefClass;
    static Class ejbLocalRefClass;
    static Class securityRoleRefClass;
    static Class securityIdentityClass;
    static Class resourceRefClass;
    static Class resourceEnvRefClass;

    /**
     * Builds a bean with the library's default-values option.
     */
    public Session() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * options reaches only initialize, after all properties are declared.
     */
    public Session(int options) {
        // Registers this bean with the shared comparator list and a version. Properties are
        // declared only after this call, so the superclass exists before any createProperty.
        super(comparators, new GenBeans.Version(1, 0, 8));
        // Each property is declared with its XML element name, the constant used as its key, a
        // flag value passed unchanged to the library, and the Java type its values must have. The
        // flag values differ between the plain strings, the repeated child beans and the single
        // SecurityIdentity, so copy the one that matches when adding a property.
        createProperty("description", // NOI18N
            DESCRIPTION, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        // Every property, whether single or repeated, also gets an "id" attribute under the key
        // "Id". Declare a new property before its attribute, because the attribute is attached to
        // a property name.
        createAttribute(DESCRIPTION, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("display-name", // NOI18N
            DISPLAY_NAME, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(DISPLAY_NAME, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("small-icon", // NOI18N
            SMALL_ICON, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(SMALL_ICON, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("large-icon", // NOI18N
            LARGE_ICON, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(LARGE_ICON, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("ejb-name", // NOI18N
            EJB_NAME, 
            65824, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(EJB_NAME, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("home", // NOI18N
            HOME, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(HOME, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("remote", // NOI18N
            REMOTE, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(REMOTE, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("local-home", // NOI18N
            LOCAL_HOME, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(LOCAL_HOME, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("local", // NOI18N
            LOCAL, 
            65808, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(LOCAL, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("ejb-class", // NOI18N
            EJB_CLASS, 
            65824, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(EJB_CLASS, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("session-type", // NOI18N
            SESSION_TYPE, 
            65824, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(SESSION_TYPE, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("transaction-type", // NOI18N
            TRANSACTION_TYPE, 
            65824, 
            (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        createAttribute(TRANSACTION_TYPE, "id", "Id", // NOI18N
                    516, null, null);
        // The child-bean types are loaded by name, so moving or renaming one of these classes
        // breaks construction at run time rather than at compile time.
        createProperty("env-entry", // NOI18N
            ENV_ENTRY, 
            66096, 
            (envEntryClass == null) ? (envEntryClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.EnvEntry")) : envEntryClass);
        createAttribute(ENV_ENTRY, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("ejb-ref", // NOI18N
            EJB_REF, 
            66096, 
            (ejbRefClass == null) ? (ejbRefClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.EjbRef")) : ejbRefClass);
        createAttribute(EJB_REF, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("ejb-local-ref", // NOI18N
            EJB_LOCAL_REF, 
            66096, 
            (ejbLocalRefClass == null) ? (ejbLocalRefClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.EjbLocalRef")) : ejbLocalRefClass);
        createAttribute(EJB_LOCAL_REF, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("security-role-ref", // NOI18N
            SECURITY_ROLE_REF, 
            66096, 
            (securityRoleRefClass == null) ? (securityRoleRefClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRoleRef")) : securityRoleRefClass);
        createAttribute(SECURITY_ROLE_REF, "id", "Id", // NOI18N
                    516, null, null);
        // SecurityIdentity is declared with its own flag value and is handled as a single value,
        // not an array. It has no index, size, add or remove accessors.
        createProperty("security-identity", // NOI18N
            SECURITY_IDENTITY, 
            66064, 
            (securityIdentityClass == null) ? (securityIdentityClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.SecurityIdentity")) : securityIdentityClass);
        createAttribute(SECURITY_IDENTITY, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("resource-ref", // NOI18N
            RESOURCE_REF, 
            66096, 
            (resourceRefClass == null) ? (resourceRefClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.ResourceRef")) : resourceRefClass);
        createAttribute(RESOURCE_REF, "id", "Id", // NOI18N
                    516, null, null);
        createProperty("resource-env-ref", // NOI18N
            RESOURCE_ENV_REF, 
            66096, 
            (resourceEnvRefClass == null) ? (resourceEnvRefClass = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.ResourceEnvRef")) : resourceEnvRefClass);
        createAttribute(RESOURCE_ENV_REF, "id", "Id", // NOI18N
                    516, null, null);
        // Runs last, after every property and attribute is registered, so anything initialize does
        // can see all of them.
        this.initialize(options);
    }

    /**
     * Package-private hook that takes the constructor options. It is currently empty, so the
     * options have no effect here.
     */
    void initialize(int options) {
    }

    //
    // Properties
    // 

    //
    // This method sets "Description" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setDescription( String value) {
        // The single-valued setters and getters store and read the value under the property's key.
        // The getters cast to String, so whatever is stored there must be a String.
        setValue(DESCRIPTION, value);
    }

    //
    // This method returns the value of "Description" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getDescription() {
        return (String)getValue(DESCRIPTION);
    }

    //
    // This method sets "DisplayName" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setDisplayName( String value) {
        setValue(DISPLAY_NAME, value);
    }

    //
    // This method returns the value of "DisplayName" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getDisplayName() {
        return (String)getValue(DISPLAY_NAME);
    }

    //
    // This method sets "SmallIcon" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setSmallIcon( String value) {
        setValue(SMALL_ICON, value);
    }

    //
    // This method returns the value of "SmallIcon" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getSmallIcon() {
        return (String)getValue(SMALL_ICON);
    }

    //
    // This method sets "LargeIcon" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setLargeIcon( String value) {
        setValue(LARGE_ICON, value);
    }

    //
    // This method returns the value of "LargeIcon" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getLargeIcon() {
        return (String)getValue(LARGE_ICON);
    }

    //
    // This method sets "EjbName" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setEjbName( String value) {
        setValue(EJB_NAME, value);
    }

    //
    // This method returns the value of "EjbName" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getEjbName() {
        return (String)getValue(EJB_NAME);
    }

    //
    // This method sets "Home" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setHome( String value) {
        setValue(HOME, value);
    }

    //
    // This method returns the value of "Home" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getHome() {
        return (String)getValue(HOME);
    }

    //
    // This method sets "Remote" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setRemote( String value) {
        setValue(REMOTE, value);
    }

    //
    // This method returns the value of "Remote" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getRemote() {
        return (String)getValue(REMOTE);
    }

    //
    // This method sets "LocalHome" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setLocalHome( String value) {
        setValue(LOCAL_HOME, value);
    }

    //
    // This method returns the value of "LocalHome" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getLocalHome() {
        return (String)getValue(LOCAL_HOME);
    }

    //
    // This method sets "Local" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setLocal( String value) {
        setValue(LOCAL, value);
    }

    //
    // This method returns the value of "Local" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getLocal() {
        return (String)getValue(LOCAL);
    }

    //
    // This method sets "EjbClass" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setEjbClass( String value) {
        setValue(EJB_CLASS, value);
    }

    //
    // This method returns the value of "EjbClass" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getEjbClass() {
        return (String)getValue(EJB_CLASS);
    }

    //
    // This method sets "SessionType" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setSessionType( String value) {
        setValue(SESSION_TYPE, value);
    }

    //
    // This method returns the value of "SessionType" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getSessionType() {
        return (String)getValue(SESSION_TYPE);
    }

    //
    // This method sets "TransactionType" property (attribute: <empty>)
    // @param value This attribute is a String type.
    public void setTransactionType( String value) {
        setValue(TRANSACTION_TYPE, value);
    }

    //
    // This method returns the value of "TransactionType" property (attribute: <empty>)
    // @return This attribute is a String type.
    //
    public String getTransactionType() {
        return (String)getValue(TRANSACTION_TYPE);
    }

    //
    // This method sets "EnvEntry" property (attribute: <empty>)
    // @param value This attribute is an array of EnvEntry objects.
    //
    public void setEnvEntry(int index, EnvEntry value) {
        // Replaces the element at index. The index is a position within this one repeated
        // property, the same numbering getEnvEntry(int), addEnvEntry and removeEnvEntry use.
        setValue(ENV_ENTRY, index, value);
    }

    //
    // This method returns the value of "EnvEntry" property (attribute: <empty>)
    // @return This attribute is an array of EnvEntry objects.
    //
    public EnvEntry getEnvEntry(int index) {
        return (EnvEntry)getValue(ENV_ENTRY, index);
    }

    // This attribute is an array, possibly empty
    public void setEnvEntry(EnvEntry[] value) {
        // Replaces the whole list of entries at once. An empty array leaves the property with no
        // entries.
        setValue(ENV_ENTRY, value);
    }

    // This attribute is an array, possibly empty
    public EnvEntry[] getEnvEntry() {
        // The cast needs the library to return an array typed as EnvEntry[]. That holds because
        // the property was declared with EnvEntry's Class.
        return (EnvEntry[]) getValues(ENV_ENTRY);
    }

    // Return the number of properties
    public int sizeEnvEntry() {
        return size(ENV_ENTRY);
    }

    // Add a new element returning its index in the list
    public int addEnvEntry(EnvEntry value) {
        // The returned index is where the new element sits and can be passed to getEnvEntry(int).
        return addValue(ENV_ENTRY, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeEnvEntry(EnvEntry value) {
        // Removes by reference and reports the index the element had. Later elements move down by
        // one, so indexes saved before the call can become stale.
        return removeValue(ENV_ENTRY, value);
    }

    //
    // This method sets "EjbRef" property (attribute: <empty>)
    // @param value This attribute is an array of EjbRef objects.
    //
    public void setEjbRef(int index, EjbRef value) {
        setValue(EJB_REF, index, value);
    }

    //
    // This method returns the value of "EjbRef" property (attribute: <empty>)
    // @return This attribute is an array of EjbRef objects.
    //
    public EjbRef getEjbRef(int index) {
        return (EjbRef)getValue(EJB_REF, index);
    }

    // This attribute is an array, possibly empty
    public void setEjbRef(EjbRef[] value) {
        setValue(EJB_REF, value);
    }

    // This attribute is an array, possibly empty
    public EjbRef[] getEjbRef() {
        return (EjbRef[]) getValues(EJB_REF);
    }

    // Return the number of properties
    public int sizeEjbRef() {
        return size(EJB_REF);
    }

    // Add a new element returning its index in the list
    public int addEjbRef(EjbRef value) {
        return addValue(EJB_REF, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeEjbRef(EjbRef value) {
        return removeValue(EJB_REF, value);
    }

    //
    // This method sets "EjbLocalRef" property (attribute: <empty>)
    // @param value This attribute is an array of EjbLocalRef objects.
    //
    public void setEjbLocalRef(int index, EjbLocalRef value) {
        setValue(EJB_LOCAL_REF, index, value);
    }

    //
    // This method returns the value of "EjbLocalRef" property (attribute: <empty>)
    // @return This attribute is an array of EjbLocalRef objects.
    //
    public EjbLocalRef getEjbLocalRef(int index) {
        return (EjbLocalRef)getValue(EJB_LOCAL_REF, index);
    }

    // This attribute is an array, possibly empty
    public void setEjbLocalRef(EjbLocalRef[] value) {
        setValue(EJB_LOCAL_REF, value);
    }

    // This attribute is an array, possibly empty
    public EjbLocalRef[] getEjbLocalRef() {
        return (EjbLocalRef[]) getValues(EJB_LOCAL_REF);
    }

    // Return the number of properties
    public int sizeEjbLocalRef() {
        return size(EJB_LOCAL_REF);
    }

    // Add a new element returning its index in the list
    public int addEjbLocalRef(EjbLocalRef value) {
        return addValue(EJB_LOCAL_REF, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeEjbLocalRef(EjbLocalRef value) {
        return removeValue(EJB_LOCAL_REF, value);
    }

    //
    // This method sets "SecurityRoleRef" property (attribute: <empty>)
    // @param value This attribute is an array of SecurityRoleRef objects.
    //
    public void setSecurityRoleRef(int index, SecurityRoleRef value) {
        setValue(SECURITY_ROLE_REF, index, value);
    }

    //
    // This method returns the value of "SecurityRoleRef" property (attribute: <empty>)
    // @return This attribute is an array of SecurityRoleRef objects.
    //
    public SecurityRoleRef getSecurityRoleRef(int index) {
        return (SecurityRoleRef)getValue(SECURITY_ROLE_REF, index);
    }

    // This attribute is an array, possibly empty
    public void setSecurityRoleRef(SecurityRoleRef[] value) {
        setValue(SECURITY_ROLE_REF, value);
    }

    // This attribute is an array, possibly empty
    public SecurityRoleRef[] getSecurityRoleRef() {
        return (SecurityRoleRef[]) getValues(SECURITY_ROLE_REF);
    }

    // Return the number of properties
    public int sizeSecurityRoleRef() {
        return size(SECURITY_ROLE_REF);
    }

    // Add a new element returning its index in the list
    public int addSecurityRoleRef(SecurityRoleRef value) {
        return addValue(SECURITY_ROLE_REF, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeSecurityRoleRef(SecurityRoleRef value) {
        return removeValue(SECURITY_ROLE_REF, value);
    }

    //
    // This method sets "SecurityIdentity" property (attribute: <empty>)
    // @param value This attribute is a SecurityIdentity object.
    //
    public void setSecurityIdentity( SecurityIdentity value) {
        // Single value, with no index. Passing null is how the dump below gets its "null" branch
        // for this property.
        setValue(SECURITY_IDENTITY, value);
    }

    //
    // This method returns the value of "SecurityIdentity" property (attribute: <empty>)
    // @return This attribute is a SecurityIdentity object.
    //
    public SecurityIdentity getSecurityIdentity() {
        return (SecurityIdentity)getValue(SECURITY_IDENTITY);
    }

    //
    // This method sets "ResourceRef" property (attribute: <empty>)
    // @param value This attribute is an array of ResourceRef objects.
    //
    public void setResourceRef(int index, ResourceRef value) {
        setValue(RESOURCE_REF, index, value);
    }

    //
    // This method returns the value of "ResourceRef" property (attribute: <empty>)
    // @return This attribute is an array of ResourceRef objects.
    //
    public ResourceRef getResourceRef(int index) {
        return (ResourceRef)getValue(RESOURCE_REF, index);
    }

    // This attribute is an array, possibly empty
    public void setResourceRef(ResourceRef[] value) {
        setValue(RESOURCE_REF, value);
    }

    // This attribute is an array, possibly empty
    public ResourceRef[] getResourceRef() {
        return (ResourceRef[]) getValues(RESOURCE_REF);
    }

    // Return the number of properties
    public int sizeResourceRef() {
        return size(RESOURCE_REF);
    }

    // Add a new element returning its index in the list
    public int addResourceRef(ResourceRef value) {
        return addValue(RESOURCE_REF, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeResourceRef(ResourceRef value) {
        return removeValue(RESOURCE_REF, value);
    }

    //
    // This method sets "ResourceEnvRef" property (attribute: <empty>)
    // @param value This attribute is an array of ResourceEnvRef objects.
    //
    public void setResourceEnvRef(int index, ResourceEnvRef value) {
        setValue(RESOURCE_ENV_REF, index, value);
    }

    //
    // This method returns the value of "ResourceEnvRef" property (attribute: <empty>)
    // @return This attribute is an array of ResourceEnvRef objects.
    //
    public ResourceEnvRef getResourceEnvRef(int index) {
        return (ResourceEnvRef)getValue(RESOURCE_ENV_REF, index);
    }

    // This attribute is an array, possibly empty
    public void setResourceEnvRef(ResourceEnvRef[] value) {
        setValue(RESOURCE_ENV_REF, value);
    }

    // This attribute is an array, possibly empty
    public ResourceEnvRef[] getResourceEnvRef() {
        return (ResourceEnvRef[]) getValues(RESOURCE_ENV_REF);
    }

    // Return the number of properties
    public int sizeResourceEnvRef() {
        return size(RESOURCE_ENV_REF);
    }

    // Add a new element returning its index in the list
    public int addResourceEnvRef(ResourceEnvRef value) {
        return addValue(RESOURCE_ENV_REF, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeResourceEnvRef(ResourceEnvRef value) {
        return removeValue(RESOURCE_ENV_REF, value);
    }

    //
    // This method returns true if the bean is a valid one
    //
    public boolean verify() {
        // Always returns true. Nothing here checks properties that are absent or empty.
        boolean valid = true;
        return (valid);
    }


    //
    // This method registers a Comparator
    // @param c the Comparator to add
    //
    public static void addComparator(BeanComparator c) {
        // Static, so the comparator is added to the list every Session shares.
        comparators.add(c);
    }

    //
    // This method removes a Comparator
    // @param c the Comparator to remove
    //
    public static void removeComparator(BeanComparator c) {
        // Removes only the given comparator object from the shared list.
        comparators.remove(c);
    }

    //
    // This method fills a StringBuffer with an indented list of the bean's
    // properties' name and values.
    // It also handles the properties which are bean graphs themselves
    // @param str The string buffer
    // @param indent A string to use for each indentation
    //
    public void dump(StringBuffer str, String indent){
        // Writes one block per property in a fixed order, which is independent of the order the
        // properties were declared. Add a block here when adding a property, or it will not appear
        // in the output.
        String s;
        BaseBean n;

        str.append(indent);
        str.append(DESCRIPTION);
            str.append(indent+"\t");
            str.append("<");
            s = getDescription();
            // Strings are trimmed, so the dump can differ from the stored value by leading or
            // trailing whitespace. A missing value is written as the literal text null.
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            // Single values report their attributes at index 0.
            this.dumpAttributes(DESCRIPTION, 0, str, indent);
        str.append(indent);
        str.append(DISPLAY_NAME);
            str.append(indent+"\t");
            str.append("<");
            s = getDisplayName();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
        str.append(indent);
        str.append(SMALL_ICON);
            str.append(indent+"\t");
            str.append("<");
            s = getSmallIcon();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(SMALL_ICON, 0, str, indent);
        str.append(indent);
        str.append(LARGE_ICON);
            str.append(indent+"\t");
            str.append("<");
            s = getLargeIcon();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(LARGE_ICON, 0, str, indent);
        str.append(indent);
        str.append(EJB_NAME);
            str.append(indent+"\t");
            str.append("<");
            s = getEjbName();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(EJB_NAME, 0, str, indent);
        str.append(indent);
        str.append(HOME);
            str.append(indent+"\t");
            str.append("<");
            s = getHome();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(HOME, 0, str, indent);
        str.append(indent);
        str.append(REMOTE);
            str.append(indent+"\t");
            str.append("<");
            s = getRemote();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(REMOTE, 0, str, indent);
        str.append(indent);
        str.append(LOCAL_HOME);
            str.append(indent+"\t");
            str.append("<");
            s = getLocalHome();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(LOCAL_HOME, 0, str, indent);
        str.append(indent);
        str.append(LOCAL);
            str.append(indent+"\t");
            str.append("<");
            s = getLocal();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(LOCAL, 0, str, indent);
        str.append(indent);
        str.append(EJB_CLASS);
            str.append(indent+"\t");
            str.append("<");
            s = getEjbClass();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(EJB_CLASS, 0, str, indent);
        str.append(indent);
        str.append(SESSION_TYPE);
            str.append(indent+"\t");
            str.append("<");
            s = getSessionType();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(SESSION_TYPE, 0, str, indent);
        str.append(indent);
        str.append(TRANSACTION_TYPE);
            str.append(indent+"\t");
            str.append("<");
            s = getTransactionType();
            str.append((s == null)?"null":s.trim()); // NOI18N
            str.append(">\n");
            this.dumpAttributes(TRANSACTION_TYPE, 0, str, indent);
        str.append(indent);
        // Header shows the element count. For example, three entries print EnvEntry[3], then #0:,
        // #1: and #2:.
        str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
        // The size is read again on every pass. Changing this list from inside the loop changes
        // how many entries get written.
        for(int i=0; i<this.sizeEnvEntry(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getEnvEntry(i);
            // A null slot is written as null, not skipped, so the numbering still matches the
            // indexes.
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            // Attributes are dumped for each index, matching the element at that position.
            this.dumpAttributes(ENV_ENTRY, i, str, indent);
        }
        str.append(indent);
        str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeEjbRef(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getEjbRef(i);
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(EJB_REF, i, str, indent);
        }
        str.append(indent);
        str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeEjbLocalRef(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getEjbLocalRef(i);
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
        }
        str.append(indent);
        str.append("SecurityRoleRef["+this.sizeSecurityRoleRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeSecurityRoleRef(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getSecurityRoleRef(i);
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(SECURITY_ROLE_REF, i, str, indent);
        }
        str.append(indent);
        str.append(SECURITY_IDENTITY);
        // SecurityIdentity has no count header or #n prefixes, because it holds at most one bean.
        n = this.getSecurityIdentity();
        if (n!= null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        // Uses index 0, the same as the single string properties.
        this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);
        str.append(indent);
        str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceRef(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getResourceRef(i);
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(RESOURCE_REF, i, str, indent);
        }
        str.append(indent);
        str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
        for(int i=0; i<this.sizeResourceEnvRef(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = getResourceEnvRef(i);
            if (n!= null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");
            this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
        }
    }
    /**
     * Starts with the bean name. The indent begins with a newline, so every property written by
     * dump starts on its own line, two spaces in.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Session\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError. If a listed bean class
     * is missing, the constructor fails with an Error that ordinary catch (Exception) blocks will
     * not intercept.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
