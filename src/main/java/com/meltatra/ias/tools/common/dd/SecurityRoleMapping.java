/*
 * Schema2beans bean mapping one role name to lists of principal names and group names. The two
 * lists are indexed properties: whole-array setters replace them, index getters read one entry,
 * and add appends one value.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a security-role-mapping: a role and the principals and groups it maps to.
 */
public class SecurityRoleMapping extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N
	public static final String GROUP_NAME = "GroupName";	// NOI18N

	public SecurityRoleMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("role-name", ROLE_NAME, 65824, String.class);	// NOI18N
		// Indexed properties use a flag value different from the single role-name; dumpProperty
		// asks the BeanProp whether a property is indexed.
		createProperty("principal-name", PRINCIPAL_NAME, 65840, String.class);	// NOI18N
		createProperty("group-name", GROUP_NAME, 65840, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setRoleName(String value) {
		setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String) getValue(ROLE_NAME);
	}

	/**
	 * Reads one entry; an index outside 0..sizePrincipalName()-1 is left to the base bean.
	 */
	public String getPrincipalName(int index) {
		return (String) getValue(PRINCIPAL_NAME, index);
	}

	public void setPrincipalName(String[] value) {
		setValue(PRINCIPAL_NAME, value);
	}

	public String[] getPrincipalName() {
		return (String[]) getValues(PRINCIPAL_NAME);
	}

	public int sizePrincipalName() {
		return size(PRINCIPAL_NAME);
	}

	public int addPrincipalName(String value) {
		return addValue(PRINCIPAL_NAME, value);
	}

	public String getGroupName(int index) {
		return (String) getValue(GROUP_NAME, index);
	}

	public void setGroupName(String[] value) {
		setValue(GROUP_NAME, value);
	}

	public String[] getGroupName() {
		return (String[]) getValues(GROUP_NAME);
	}

	public int sizeGroupName() {
		return size(GROUP_NAME);
	}

	public int addGroupName(String value) {
		return addValue(GROUP_NAME, value);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, ROLE_NAME);
		// An indexed property dumps as a header with its size and one numbered entry per value,
		// e.g. two principals give "PrincipalName[2]", then "#0:" and "#1:" lines each followed by
		// the value in angle brackets.
		dumpProperty(str, indent, PRINCIPAL_NAME);
		dumpProperty(str, indent, GROUP_NAME);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleMapping\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
