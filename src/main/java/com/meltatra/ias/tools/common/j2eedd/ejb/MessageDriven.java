package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a message-driven element. Each child element is a property, and the string constants
 * below are its keys; dump() walks the properties in the same order they are registered.
 */
public class MessageDriven extends BaseBean
{
	/**
	 * This list is static, so every MessageDriven instance is built with it. addComparator and
	 * removeComparator change it for the whole class, not for one bean.
	 */
	static Vector comparators = new Vector();

	/**
	 * These names are the keys that getValue, setValue, size, addValue and removeValue look up.
	 * Each must equal the second argument of its createProperty call. dump() also prints them as
	 * labels.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String EJB_CLASS = "EjbClass";	// NOI18N
	public static final String TRANSACTION_TYPE = "TransactionType";	// NOI18N
	public static final String MESSAGE_SELECTOR = "MessageSelector";	// NOI18N
	public static final String ACKNOWLEDGE_MODE = "AcknowledgeMode";	// NOI18N
	public static final String MESSAGE_DRIVEN_DESTINATION = "MessageDrivenDestination";	// NOI18N
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	public static final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N

	public MessageDriven() {
		// The no-argument form always passes Common.USE_DEFAULT_VALUES. Use the int constructor to
		// choose other options.
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDriven(int options)
	{
		// The comparator list and version are given to the base class before any property is
		// registered. Every createProperty and createAttribute call below depends on that.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each element property is registered together with its optional "id" attribute.
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		createProperty("display-name", 	// NOI18N
						DISPLAY_NAME, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(DISPLAY_NAME, "id", "Id", 516, null, null);
		createProperty("small-icon", 	// NOI18N
						SMALL_ICON, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(SMALL_ICON, "id", "Id", 516, null, null);
		createProperty("large-icon", 	// NOI18N
						LARGE_ICON, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(LARGE_ICON, "id", "Id", 516, null, null);
		// ejb-name, ejb-class and transaction-type are TYPE_1, meaning exactly one is expected.
		// The TYPE_0_1 properties are optional.
		createProperty("ejb-name", 	// NOI18N
						EJB_NAME, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(EJB_NAME, "id", "Id", 516, null, null);
		createProperty("ejb-class", 	// NOI18N
						EJB_CLASS, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(EJB_CLASS, "id", "Id", 516, null, null);
		createProperty("transaction-type", 	// NOI18N
						TRANSACTION_TYPE, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(TRANSACTION_TYPE, "id", "Id", 516, null, null);
		createProperty("message-selector", 	// NOI18N
						MESSAGE_SELECTOR, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(MESSAGE_SELECTOR, "id", "Id", 516, null, null);
		createProperty("acknowledge-mode", 	// NOI18N
						ACKNOWLEDGE_MODE, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(ACKNOWLEDGE_MODE, "id", "Id", 516, null, null);
		// For TYPE_BEAN properties, the class given here must match the cast in the getter.
		// Otherwise getMessageDrivenDestination fails with a ClassCastException.
		createProperty("message-driven-destination", 	// NOI18N
						MESSAGE_DRIVEN_DESTINATION, 
						Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.MessageDrivenDestination.class);
		createAttribute(MESSAGE_DRIVEN_DESTINATION, "id", "Id", 516, null, null);
		// TYPE_0_N properties hold a list. Only these get the indexed, array, size, add and remove
		// accessors below.
		createProperty("env-entry", 	// NOI18N
						ENV_ENTRY, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.EnvEntry.class);
		createAttribute(ENV_ENTRY, "id", "Id", 516, null, null);
		createProperty("ejb-ref", 	// NOI18N
						EJB_REF, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.EjbRef.class);
		createAttribute(EJB_REF, "id", "Id", 516, null, null);
		createProperty("ejb-local-ref", 	// NOI18N
						EJB_LOCAL_REF, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.EjbLocalRef.class);
		createAttribute(EJB_LOCAL_REF, "id", "Id", 516, null, null);
		createProperty("security-identity", 	// NOI18N
						SECURITY_IDENTITY, 
						Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.SecurityIdentity.class);
		createAttribute(SECURITY_IDENTITY, "id", "Id", 516, null, null);
		createProperty("resource-ref", 	// NOI18N
						RESOURCE_REF, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.ResourceRef.class);
		createAttribute(RESOURCE_REF, "id", "Id", 516, null, null);
		createProperty("resource-env-ref", 	// NOI18N
						RESOURCE_ENV_REF, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 	
						com.meltatra.ias.tools.common.j2eedd.ejb.ResourceEnvRef.class);
		createAttribute(RESOURCE_ENV_REF, "id", "Id", 516, null, null);

		// initialize runs after every property and attribute is registered, so it can safely set
		// values on any of them.
		initialize(options);
	}
	
    void initialize(int options) {
		// write your own initialize code here
	}

	/**
	Setter for description.
    @param value Property value
	*/
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	/**
	Getter for description.
    @return Property value
	*/
	public String getDescription() {
		// The cast relies on DESCRIPTION having been registered with String.class. dump() treats a
		// null result as an absent element.
		return (String)this.getValue(DESCRIPTION);
	}

	/**
	Setter for display name.
    @param value Property value
	*/
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	/**
	Getter for display name.
    @return Property value
	*/
	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	/**
	Setter for small icon.
    @param value Property value
	*/
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	/**
	Getter for small icon.
    @return Property value
	*/
	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	/**
	Setter for large icon.
    @param value Property value
	*/
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	/**
	Getter for large icon.
    @return Property value
	*/
	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	/**
	Setter for ejb name.
    @param value Property value
	*/
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	/**
	Getter for ejb name.
    @return Property value
	*/
	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	/**
	Setter for ejb class.
    @param value Property value
	*/
	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	/**
	Getter for ejb class.
    @return Property value
	*/
	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	/**
	Setter for transaction type.
    @param value Property value
	*/
	public void setTransactionType(String value) {
		this.setValue(TRANSACTION_TYPE, value);
	}

	/**
	Getter for transaction type.
    @return Property value
	*/
	public String getTransactionType() {
		return (String)this.getValue(TRANSACTION_TYPE);
	}

	/**
	Setter for message selector.
    @param value Property value
	*/
	public void setMessageSelector(String value) {
		this.setValue(MESSAGE_SELECTOR, value);
	}

	/**
	Getter for message selector.
    @return Property value
	*/
	public String getMessageSelector() {
		return (String)this.getValue(MESSAGE_SELECTOR);
	}

	/**
	Setter for acknowledge mode.
    @param value Property value
	*/
	public void setAcknowledgeMode(String value) {
		this.setValue(ACKNOWLEDGE_MODE, value);
	}

	/**
	Getter for acknowledge mode.
    @return Property value
	*/
	public String getAcknowledgeMode() {
		return (String)this.getValue(ACKNOWLEDGE_MODE);
	}

	/**
	Setter for message driven destination.
    @param value Property value
	*/
	public void setMessageDrivenDestination(MessageDrivenDestination value) {
		this.setValue(MESSAGE_DRIVEN_DESTINATION, value);
	}

	/**
	Getter for message driven destination.
    @return Property value
	*/
	public MessageDrivenDestination getMessageDrivenDestination() {
		// The cast must agree with the class passed to createProperty for
		// MESSAGE_DRIVEN_DESTINATION.
		return (MessageDrivenDestination)this.getValue(MESSAGE_DRIVEN_DESTINATION);
	}

	//
	// This method returns the EnvEntry at the given index.
	//
    public EnvEntry getEnvEntry(int index) {
		// The index counts positions in the EnvEntry list, from 0 up to sizeEnvEntry() - 1.
		return (EnvEntry)getValue(ENV_ENTRY, index);
	}

	//
	// This method sets the EnvEntry at the given index.
	//
    public void setEnvEntry(int index, EnvEntry value) {
		setValue(ENV_ENTRY, index, value);
	}

	//
	// This method returns the whole array of EnvEntry.
	//
    public EnvEntry[] getEnvEntry() {
		// The array cast relies on ENV_ENTRY being registered with EnvEntry.class.
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	//
	// This method sets the whole array of EnvEntry.
	//
    public void setEnvEntry(EnvEntry[] value) {
		// This replaces the whole EnvEntry list. It does not merge with the entries already there.
		this.setValue(ENV_ENTRY, value);
	}

	//
	// This method returns the size of array of EnvEntry.
	//
    public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	//
	// This method adds value to the end of EnvEntry array.
	//
    public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	//
	// This method removes specified value from EnvEntry array.
	//
    public int removeEnvEntry(EnvEntry value) {
		// The entry is found by value, not by index.
		return this.removeValue(ENV_ENTRY, value);
	}

	//
	// This method returns the EjbRef at the given index.
	//
    public EjbRef getEjbRef(int index) {
		return (EjbRef)getValue(EJB_REF, index);
	}

	//
	// This method sets the EjbRef at the given index.
	//
    public void setEjbRef(int index, EjbRef value) {
		setValue(EJB_REF, index, value);
	}

	//
	// This method returns the whole array of EjbRef.
	//
    public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	//
	// This method sets the whole array of EjbRef.
	//
    public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	//
	// This method returns the size of array of EjbRef.
	//
    public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	//
	// This method adds value to the end of EjbRef array.
	//
    public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	//
	// This method removes specified value from EjbRef array.
	//
    public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	//
	// This method returns the EjbLocalRef at the given index.
	//
    public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)getValue(EJB_LOCAL_REF, index);
	}

	//
	// This method sets the EjbLocalRef at the given index.
	//
    public void setEjbLocalRef(int index, EjbLocalRef value) {
		setValue(EJB_LOCAL_REF, index, value);
	}

	//
	// This method returns the whole array of EjbLocalRef.
	//
    public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	//
	// This method sets the whole array of EjbLocalRef.
	//
    public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	//
	// This method returns the size of array of EjbLocalRef.
	//
    public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	//
	// This method adds value to the end of EjbLocalRef array.
	//
    public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	//
	// This method removes specified value from EjbLocalRef array.
	//
    public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	/**
	Setter for security identity.
    @param value Property value
	*/
	public void setSecurityIdentity(SecurityIdentity value) {
		this.setValue(SECURITY_IDENTITY, value);
	}

	/**
	Getter for security identity.
    @return Property value
	*/
	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	//
	// This method returns the ResourceRef at the given index.
	//
    public ResourceRef getResourceRef(int index) {
		return (ResourceRef)getValue(RESOURCE_REF, index);
	}

	//
	// This method sets the ResourceRef at the given index.
	//
    public void setResourceRef(int index, ResourceRef value) {
		setValue(RESOURCE_REF, index, value);
	}

	//
	// This method returns the whole array of ResourceRef.
	//
    public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	//
	// This method sets the whole array of ResourceRef.
	//
    public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	//
	// This method returns the size of array of ResourceRef.
	//
    public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	//
	// This method adds value to the end of ResourceRef array.
	//
    public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	//
	// This method removes specified value from ResourceRef array.
	//
    public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	//
	// This method returns the ResourceEnvRef at the given index.
	//
    public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)getValue(RESOURCE_ENV_REF, index);
	}

	//
	// This method sets the ResourceEnvRef at the given index.
	//
    public void setResourceEnvRef(int index, ResourceEnvRef value) {
		setValue(RESOURCE_ENV_REF, index, value);
	}

	//
	// This method returns the whole array of ResourceEnvRef.
	//
    public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	//
	// This method sets the whole array of ResourceEnvRef.
	//
    public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	//
	// This method returns the size of array of ResourceEnvRef.
	//
    public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	//
	// This method adds value to the end of ResourceEnvRef array.
	//
    public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	//
	// This method removes specified value from ResourceEnvRef array.
	//
    public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

    public boolean verify() {
		return true;
	}

    /**
     * Static: the comparator is added to the list shared by all MessageDriven beans.
     */
    public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

    /**
     * Static: the comparator is removed from the list shared by all MessageDriven beans.
     */
    public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

    /**
     * Writes a readable tree into str. A scalar becomes indent + name + indent + "\t" + "<" +
     * trimmed value + ">\n". For example, with indent "\n  " and a description of " Hi ", it
     * appends "\n  Description\n  \t<Hi>\n". An absent value prints the literal text null.
     */
    public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		// trim() hides leading and trailing whitespace in the dump only. The stored value is not
		// changed.
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		// Single-valued properties always pass index 0 to dumpAttributes.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(DISPLAY_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDisplayName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		str.append(indent);
		str.append(SMALL_ICON);
		str.append(indent+"\t");
		str.append("<");
		s = this.getSmallIcon();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		str.append(indent);
		str.append(LARGE_ICON);
		str.append(indent+"\t");
		str.append("<");
		s = this.getLargeIcon();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append(EJB_CLASS);
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbClass();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_CLASS, 0, str, indent);

		str.append(indent);
		str.append(TRANSACTION_TYPE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getTransactionType();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(TRANSACTION_TYPE, 0, str, indent);

		str.append(indent);
		str.append(MESSAGE_SELECTOR);
		str.append(indent+"\t");
		str.append("<");
		s = this.getMessageSelector();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(MESSAGE_SELECTOR, 0, str, indent);

		str.append(indent);
		str.append(ACKNOWLEDGE_MODE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getAcknowledgeMode();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(ACKNOWLEDGE_MODE, 0, str, indent);

		str.append(indent);
		// This label is a literal that matches MESSAGE_DRIVEN_DESTINATION. If you rename one,
		// rename the other.
		str.append("MessageDrivenDestination");
		n = (BaseBean)this.getMessageDrivenDestination();
		// A nested bean dumps itself one tab deeper. If it is absent, only "\tnull" is written
		// after the indent.
		if(n!=null) n.dump(str, indent + "\t");
		else str.append(indent+"\tnull");
		this.dumpAttributes(MESSAGE_DRIVEN_DESTINATION, 0, str, indent);

		str.append(indent);
		// The header shows the count, e.g. "EnvEntry[2]", then each element is written as "#0:",
		// "#1:" and so on.
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");
		// The size is read again on each pass, so the loop bound follows the list as it stands at
		// that moment.
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getEnvEntry(i);
			if(n!=null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
			// List properties pass the element index so each entry's own attributes are dumped.
			this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}

		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getEjbRef(i);
			if(n!=null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REF, i, str, indent);
		}

		str.append(indent);
		str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");
		for(int i=0; i<this.sizeEjbLocalRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getEjbLocalRef(i);
			if(n!=null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
			this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
		}

		str.append(indent);
		str.append("SecurityIdentity");
		n = (BaseBean)this.getSecurityIdentity();
		if(n!=null) n.dump(str, indent + "\t");
		else str.append(indent+"\tnull");
		this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);

		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getResourceRef(i);
			if(n!=null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getResourceEnvRef(i);
			if(n!=null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDriven\n");
		// The indent begins with a newline, so every str.append(indent) in dump() starts a new
		// line indented two spaces.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
