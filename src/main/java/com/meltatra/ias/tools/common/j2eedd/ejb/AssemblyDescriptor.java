package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class AssemblyDescriptor extends BaseBean
{
	/**
	 * Shared by every instance of this class; addComparator and removeComparator change the set
	 * used by all AssemblyDescriptor beans, not just one.
	 */
	static Vector comparators = new Vector();
	public static final String SECURITY_ROLE = "SecurityRole";	// NOI18N
	public static final String METHOD_PERMISSION = "MethodPermission";	// NOI18N
	public static final String CONTAINER_TRANSACTION = "ContainerTransaction";	// NOI18N
	public static final String EXCLUDE_LIST = "ExcludeList";	// NOI18N

	/**
	 * Each Class is looked up once on first construction and cached in these statics, so later
	 * constructors skip the Class.forName call.
	 */
	static Class securityRoleClass = null;
	static Class methodPermissionClass = null;
	static Class containerTransactionClass = null;
	static Class excludeListClass = null;

	public AssemblyDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AssemblyDescriptor(int options)
	{
		// Properties must be registered before initialize runs, and all setters and getters below
		// find a property by the name given here, so renaming a constant without changing its
		// createProperty call breaks access.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The three repeated properties share one flag value and the single exclude-list uses
		// another; setters and getters here match that, indexed for the repeated ones and
		// single-valued for exclude-list.
		createProperty("security-role", 
			SECURITY_ROLE, 
			66096,
			securityRoleClass == null ? (securityRoleClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRole")) : securityRoleClass);	// NOI18N
		// Every property gets an optional "id" attribute, which dump prints through dumpAttributes
		// after each value.
		createAttribute(SECURITY_ROLE, "id", "Id",
			516,
			null, null);
		createProperty("method-permission", 
			METHOD_PERMISSION, 
			66096,
			methodPermissionClass == null ? (methodPermissionClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.MethodPermission")) : methodPermissionClass);	// NOI18N
		createAttribute(METHOD_PERMISSION, "id", "Id",
			516,
			null, null);
		createProperty("container-transaction", 
			CONTAINER_TRANSACTION, 
			66096,
			containerTransactionClass == null ? (containerTransactionClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.ContainerTransaction")) : containerTransactionClass);	// NOI18N
		createAttribute(CONTAINER_TRANSACTION, "id", "Id",
			516,
			null, null);
		createProperty("exclude-list", 
			EXCLUDE_LIST, 
			66064,
			excludeListClass == null ? (excludeListClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.ExcludeList")) : excludeListClass);	// NOI18N
		createAttribute(EXCLUDE_LIST, "id", "Id",
			516,
			null, null);
		// Must stay last, after every property is registered.
		this.initialize(options);
	}

	// No option-dependent setup is needed
	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setSecurityRole(int index, SecurityRole value) {
		// Index is the position within the security-role list; the getter casts whatever is stored
		// there, so only SecurityRole values should be put in.
		this.setValue(SECURITY_ROLE, index, value);
	}

	public SecurityRole getSecurityRole(int index) {
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}

	public void setSecurityRole(SecurityRole[] value) {
		this.setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole() {
		return (SecurityRole[]) this.getValues(SECURITY_ROLE);
	}

	// Return the number of properties
	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}

	public int addSecurityRole(com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRole value) {
		// Returns the position given to the new element by the base bean.
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(com.meltatra.ias.tools.common.j2eedd.ejb.SecurityRole value) {
		return this.removeValue(SECURITY_ROLE, value);
	}

	// This attribute is an array, possibly empty
	public void setMethodPermission(int index, MethodPermission value) {
		this.setValue(METHOD_PERMISSION, index, value);
	}

	public MethodPermission getMethodPermission(int index) {
		return (MethodPermission)this.getValue(METHOD_PERMISSION, index);
	}

	public void setMethodPermission(MethodPermission[] value) {
		this.setValue(METHOD_PERMISSION, value);
	}

	public MethodPermission[] getMethodPermission() {
		return (MethodPermission[]) this.getValues(METHOD_PERMISSION);
	}

	// Return the number of properties
	public int sizeMethodPermission() {
		return this.size(METHOD_PERMISSION);
	}

	public int addMethodPermission(com.meltatra.ias.tools.common.j2eedd.ejb.MethodPermission value) {
		return this.addValue(METHOD_PERMISSION, value);
	}

	public int removeMethodPermission(com.meltatra.ias.tools.common.j2eedd.ejb.MethodPermission value) {
		return this.removeValue(METHOD_PERMISSION, value);
	}

	// This attribute is an array, possibly empty
	public void setContainerTransaction(int index, ContainerTransaction value) {
		this.setValue(CONTAINER_TRANSACTION, index, value);
	}

	public ContainerTransaction getContainerTransaction(int index) {
		return (ContainerTransaction)this.getValue(CONTAINER_TRANSACTION, index);
	}

	public void setContainerTransaction(ContainerTransaction[] value) {
		this.setValue(CONTAINER_TRANSACTION, value);
	}

	public ContainerTransaction[] getContainerTransaction() {
		return (ContainerTransaction[]) this.getValues(CONTAINER_TRANSACTION);
	}

	// Return the number of properties
	public int sizeContainerTransaction() {
		return this.size(CONTAINER_TRANSACTION);
	}

	public int addContainerTransaction(com.meltatra.ias.tools.common.j2eedd.ejb.ContainerTransaction value) {
		return this.addValue(CONTAINER_TRANSACTION, value);
	}

	public int removeContainerTransaction(com.meltatra.ias.tools.common.j2eedd.ejb.ContainerTransaction value) {
		return this.removeValue(CONTAINER_TRANSACTION, value);
	}

	// This attribute is optional
	public void setExcludeList(ExcludeList value) {
		this.setValue(EXCLUDE_LIST, value);
	}

	public ExcludeList getExcludeList() {
		// Null when no exclude-list is present, since this property is optional.
		return (ExcludeList)(this.getValue(EXCLUDE_LIST));
	}

	//
	// Standard methods for all beans
	//

	/**
	 * Validation of the bean; no checks are made
	 * @return	always true
	 */
	public boolean verify()
	{
		// Always passes, whatever the content, including missing mandatory children.
		return true;
	}

	/**
	 * Add an bean Comparator utility to the set
	 * @param	c	A bean Comparator
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Remove an bean Comparator utility from the set
	 * @param	c	A bean Comparator
	 */
	public static void removeComparator(BeanComparator c) {
		// Removing a comparator that was never added leaves the set unchanged, per Vector.remove.
		comparators.remove(c);
	}

	/**
	 * Dump the content of the this Bean in this format:
	 * <BR><em>
	 * XMLPropertiesElement: element name<br>
	 * &nbsp;&nbsp;"attribute name": "attribute value"<br>
	 * childProperty: value<br>
	 * &nbsp;&nbsp;"attribute name": "attribute value"<br>
	 * </em>
	 * @param str	String buffer where to write the dump
	 * @param indent	The indentation character at the beginning of each line.
	 */
	public void dump(StringBuffer str, String indent){
		// One slot is reused for every child; each is cast to its own type, so the cast must
		// follow the list being dumped.
		Object o = null;
		str.append(indent); 
		// Writes the count in brackets, e.g. "SecurityRole[2]", then one "#i:" entry per element.
		str.append(SECURITY_ROLE+"["+this.sizeSecurityRole()+"]");	// NOI18N
		for(int i=0; i < this.sizeSecurityRole(); i++)
		{
			str.append(indent+"\t"); 
			str.append("#"+i+":"); 
			o = this.getSecurityRole(i);
			// A null slot prints "null" instead of recursing, so a sparse list still dumps.
			if (o != null) {
				((SecurityRole) o).dump(str, indent + "\t"); 
			}
			else
			str.append(indent+"\t"+"null");	// NOI18N
			// Attribute: id
			this.dumpAttributes(SECURITY_ROLE, i, str, indent);
		}
		str.append(indent); 
		str.append(METHOD_PERMISSION+"["+this.sizeMethodPermission()+"]");	// NOI18N
		for(int i=0; i < this.sizeMethodPermission(); i++)
		{
			str.append(indent+"\t"); 
			str.append("#"+i+":"); 
			o = this.getMethodPermission(i);
			if (o != null) {
				((MethodPermission) o).dump(str, indent + "\t"); 
			}
			else
			str.append(indent+"\t"+"null");	// NOI18N
			// Attribute: id
			this.dumpAttributes(METHOD_PERMISSION, i, str, indent);
		}
		str.append(indent); 
		str.append(CONTAINER_TRANSACTION+"["+this.sizeContainerTransaction()+"]");	// NOI18N
		for(int i=0; i < this.sizeContainerTransaction(); i++)
		{
			str.append(indent+"\t"); 
			str.append("#"+i+":"); 
			o = this.getContainerTransaction(i);
			if (o != null) {
				((ContainerTransaction) o).dump(str, indent + "\t"); 
			}
			else
			str.append(indent+"\t"+"null");	// NOI18N
			// Attribute: id
			this.dumpAttributes(CONTAINER_TRANSACTION, i, str, indent);
		}
		str.append(indent); 
		str.append(EXCLUDE_LIST); 
		o = this.getExcludeList();
		if (o != null) {
			((ExcludeList) o).dump(str, indent + "\t"); 
		}
		else
		str.append(indent+"\t"+"null");	// NOI18N
		// Attribute: id
		this.dumpAttributes(EXCLUDE_LIST, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AssemblyDescriptor\n");	// NOI18N
		// The indent begins with a newline, so each appended indent also starts a new line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error so constructors need no checked-exception handling; a missing
			// bean class fails on first construction.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
