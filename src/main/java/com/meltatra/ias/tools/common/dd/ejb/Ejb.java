/*
 * Collects the settings of one ejb element into a SunBaseBean with eighteen keyed properties.
 * Three of them, ejb-ref, resource-ref and resource-env-ref, hold arrays of reference beans
 * imported from the parent dd package. Eight hold a single string and seven hold a single nested
 * bean such as Cmp, Principal or BeanCache. The constructor must register every element name with
 * its key and class first, because each setter, getter and dump call names a property only by its
 * key constant. The list properties are handled through whole-array set and get, size, add and
 * remove.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of one ejb: its JNDI name, references and the settings of its kind (entity, session,
 * message-driven).
 */
public class Ejb extends SunBaseBean {
	/**
	 * Because this Vector is static, it is shared by every Ejb instance and passed to the
	 * SunBaseBean constructor; this class never adds to it.
	 */
	static Vector comparators = new Vector();

	/**
	 * Each constant is the key that setValue, getValue, getValues and dumpProperty take; the
	 * hyphenated element names appear only in the constructor.
	 */
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String PASS_BY_REFERENCE = "PassByReference";	// NOI18N
	public static final String CMP = "Cmp";	// NOI18N
	public static final String PRINCIPAL = "Principal";	// NOI18N
	public static final String MDB_CONNECTION_FACTORY = "MdbConnectionFactory";	// NOI18N
	public static final String JMS_DURABLE_SUBSCRIPTION_NAME = "JmsDurableSubscriptionName";	// NOI18N
	public static final String JMS_MAX_MESSAGES_LOAD = "JmsMaxMessagesLoad";	// NOI18N
	public static final String IOR_SECURITY_CONFIG = "IorSecurityConfig";	// NOI18N
	public static final String IS_READ_ONLY_BEAN = "IsReadOnlyBean";	// NOI18N
	public static final String REFRESH_PERIOD_IN_SECONDS = "RefreshPeriodInSeconds";	// NOI18N
	public static final String COMMIT_OPTION = "CommitOption";	// NOI18N
	public static final String GEN_CLASSES = "GenClasses";	// NOI18N
	public static final String BEAN_POOL = "BeanPool";	// NOI18N
	public static final String BEAN_CACHE = "BeanCache";	// NOI18N

	public Ejb() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Ejb(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties are registered in the same order that dump later walks them, so a new
		// property should be added in both places to keep the output in step with the structure.
		createProperty("ejb-name", EJB_NAME, 65824, String.class);	// NOI18N
		createProperty("jndi-name", JNDI_NAME, 65808, String.class);	// NOI18N
		// These three reference lists are the only properties this class reads through getValues
		// and sets with whole arrays; their element classes come from the parent dd package.
		createProperty("ejb-ref", EJB_REF, 66096, EjbRef.class);	// NOI18N
		createProperty("resource-ref", RESOURCE_REF, 66096, ResourceRef.class);	// NOI18N
		createProperty("resource-env-ref", RESOURCE_ENV_REF, 66096, ResourceEnvRef.class);	// NOI18N
		createProperty("pass-by-reference", PASS_BY_REFERENCE, 65808, String.class);	// NOI18N
		createProperty("cmp", CMP, 66064, Cmp.class);	// NOI18N
		createProperty("principal", PRINCIPAL, 66064, Principal.class);	// NOI18N
		createProperty("mdb-connection-factory", MDB_CONNECTION_FACTORY, 66064, MdbConnectionFactory.class);	// NOI18N
		createProperty("jms-durable-subscription-name", JMS_DURABLE_SUBSCRIPTION_NAME, 65808, String.class);	// NOI18N
		createProperty("jms-max-messages-load", JMS_MAX_MESSAGES_LOAD, 65808, String.class);	// NOI18N
		createProperty("ior-security-config", IOR_SECURITY_CONFIG, 66064, IorSecurityConfig.class);	// NOI18N
		createProperty("is-read-only-bean", IS_READ_ONLY_BEAN, 65808, String.class);	// NOI18N
		createProperty("refresh-period-in-seconds", REFRESH_PERIOD_IN_SECONDS, 65808, String.class);	// NOI18N
		createProperty("commit-option", COMMIT_OPTION, 65808, String.class);	// NOI18N
		createProperty("gen-classes", GEN_CLASSES, 66064, GenClasses.class);	// NOI18N
		createProperty("bean-pool", BEAN_POOL, 66064, BeanPool.class);	// NOI18N
		createProperty("bean-cache", BEAN_CACHE, 66064, BeanCache.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setEjbName(String value) {
		setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String) getValue(EJB_NAME);
	}

	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) getValue(JNDI_NAME);
	}

	/**
	 * Replaces the whole ejb-ref list with the given array in one setValue call. Use addEjbRef or
	 * removeEjbRef to change single entries.
	 */
	public void setEjbRef(EjbRef[] value) {
		setValue(EJB_REF, value);
	}

	/**
	 * The cast to EjbRef[] matches the class registered for this key in the constructor;
	 * registering a different class would make this cast fail at run time.
	 */
	public EjbRef[] getEjbRef() {
		return (EjbRef[]) getValues(EJB_REF);
	}

	public int sizeEjbRef() {
		return size(EJB_REF);
	}

	/**
	 * Appends one reference and keeps the earlier ones, unlike setEjbRef, which replaces all of
	 * them.
	 */
	public int addEjbRef(EjbRef value) {
		return addValue(EJB_REF, value);
	}

	/**
	 * Removes the given reference from the ejb-ref list through removeValue and passes its int
	 * result back unchanged.
	 */
	public int removeEjbRef(EjbRef value) {
		return removeValue(EJB_REF, value);
	}

	/**
	 * Reads one resource reference by position; the index should stay below sizeResourceRef().
	 */
	public ResourceRef getResourceRef(int index) {
		return (ResourceRef) getValue(RESOURCE_REF, index);
	}

	public void setResourceRef(ResourceRef[] value) {
		setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[]) getValues(RESOURCE_REF);
	}

	public int sizeResourceRef() {
		return size(RESOURCE_REF);
	}

	/**
	 * Adds one resource reference to the end of the list; sizeResourceRef() grows by one for each
	 * call.
	 */
	public int addResourceRef(ResourceRef value) {
		return addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return removeValue(RESOURCE_REF, value);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[]) getValues(RESOURCE_ENV_REF);
	}

	public int sizeResourceEnvRef() {
		return size(RESOURCE_ENV_REF);
	}

	public int addResourceEnvRef(ResourceEnvRef value) {
		return addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return removeValue(RESOURCE_ENV_REF, value);
	}

	public void setPassByReference(String value) {
		setValue(PASS_BY_REFERENCE, value);
	}

	public String getPassByReference() {
		return (String) getValue(PASS_BY_REFERENCE);
	}

	/**
	 * The Cmp bean placed here carries its own OneOneFinders list, so the ejb tree reaches the
	 * finders through getCmp().getOneOneFinders().
	 */
	public void setCmp(Cmp value) {
		setValue(CMP, value);
	}

	public Cmp getCmp() {
		return (Cmp) getValue(CMP);
	}

	public void setPrincipal(Principal value) {
		setValue(PRINCIPAL, value);
	}

	public Principal getPrincipal() {
		return (Principal) getValue(PRINCIPAL);
	}

	public void setMdbConnectionFactory(MdbConnectionFactory value) {
		setValue(MDB_CONNECTION_FACTORY, value);
	}

	public MdbConnectionFactory getMdbConnectionFactory() {
		return (MdbConnectionFactory) getValue(MDB_CONNECTION_FACTORY);
	}

	public void setJmsDurableSubscriptionName(String value) {
		setValue(JMS_DURABLE_SUBSCRIPTION_NAME, value);
	}

	public String getJmsDurableSubscriptionName() {
		return (String) getValue(JMS_DURABLE_SUBSCRIPTION_NAME);
	}

	/**
	 * The maximum message load is kept as a String; no number parsing or range check happens here,
	 * so callers must convert it themselves.
	 */
	public void setJmsMaxMessagesLoad(String value) {
		setValue(JMS_MAX_MESSAGES_LOAD, value);
	}

	public String getJmsMaxMessagesLoad() {
		return (String) getValue(JMS_MAX_MESSAGES_LOAD);
	}

	public void setIorSecurityConfig(IorSecurityConfig value) {
		setValue(IOR_SECURITY_CONFIG, value);
	}

	public IorSecurityConfig getIorSecurityConfig() {
		return (IorSecurityConfig) getValue(IOR_SECURITY_CONFIG);
	}

	/**
	 * The read-only flag is a plain String as well, so any yes/no reading of it is left to the
	 * caller.
	 */
	public void setIsReadOnlyBean(String value) {
		setValue(IS_READ_ONLY_BEAN, value);
	}

	public String getIsReadOnlyBean() {
		return (String) getValue(IS_READ_ONLY_BEAN);
	}

	/**
	 * The refresh period is stored as text, so a value such as 600 comes back as the string 600,
	 * not an int.
	 */
	public void setRefreshPeriodInSeconds(String value) {
		setValue(REFRESH_PERIOD_IN_SECONDS, value);
	}

	public String getRefreshPeriodInSeconds() {
		return (String) getValue(REFRESH_PERIOD_IN_SECONDS);
	}

	/**
	 * The commit option is kept as whatever string is set; nothing here limits it to a fixed set
	 * of values.
	 */
	public void setCommitOption(String value) {
		setValue(COMMIT_OPTION, value);
	}

	public String getCommitOption() {
		return (String) getValue(COMMIT_OPTION);
	}

	public void setGenClasses(GenClasses value) {
		setValue(GEN_CLASSES, value);
	}

	public GenClasses getGenClasses() {
		return (GenClasses) getValue(GEN_CLASSES);
	}

	public void setBeanPool(BeanPool value) {
		setValue(BEAN_POOL, value);
	}

	public BeanPool getBeanPool() {
		return (BeanPool) getValue(BEAN_POOL);
	}

	public void setBeanCache(BeanCache value) {
		setValue(BEAN_CACHE, value);
	}

	public BeanCache getBeanCache() {
		return (BeanCache) getValue(BEAN_CACHE);
	}

	/**
	 * Hands the eighteen keys to dumpProperty in registration order, so the three lists appear
	 * between jndi-name and pass-by-reference.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, EJB_NAME);
		dumpProperty(str, indent, JNDI_NAME);
		dumpProperty(str, indent, EJB_REF);
		dumpProperty(str, indent, RESOURCE_REF);
		dumpProperty(str, indent, RESOURCE_ENV_REF);
		dumpProperty(str, indent, PASS_BY_REFERENCE);
		dumpProperty(str, indent, CMP);
		dumpProperty(str, indent, PRINCIPAL);
		dumpProperty(str, indent, MDB_CONNECTION_FACTORY);
		dumpProperty(str, indent, JMS_DURABLE_SUBSCRIPTION_NAME);
		dumpProperty(str, indent, JMS_MAX_MESSAGES_LOAD);
		dumpProperty(str, indent, IOR_SECURITY_CONFIG);
		dumpProperty(str, indent, IS_READ_ONLY_BEAN);
		dumpProperty(str, indent, REFRESH_PERIOD_IN_SECONDS);
		dumpProperty(str, indent, COMMIT_OPTION);
		dumpProperty(str, indent, GEN_CLASSES);
		dumpProperty(str, indent, BEAN_POOL);
		dumpProperty(str, indent, BEAN_CACHE);
	}

	/**
	 * Example: the output opens with the line Ejb, followed by every property, each given a
	 * newline plus two spaces as its indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Ejb\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
