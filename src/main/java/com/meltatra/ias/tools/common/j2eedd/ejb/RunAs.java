/*
 * Carries a run-as element made of an optional description and a role-name string, both stored in
 * the schema2beans BaseBean property table. The constructor registers the two properties with an
 * id attribute each, the accessors read and write them by bean name, and dump prints them.
 * SecurityIdentity holds one RunAs as a nested bean and calls this dump for it.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class RunAs extends BaseBean 	{

    /**
     * Static and shared by all RunAs instances. The constructor passes it to BaseBean, and the
     * static add and remove methods alter it for the whole class.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String ROLE_NAME = "RoleName";	// NOI18N

    public RunAs() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public RunAs(int options)
    {
        super(comparators, new GenBeans.Version(1, 0, 8));
        // properties
        createProperty("description",	// NOI18N
            DESCRIPTION,
            65808,
            String.class);
	createAttribute(DESCRIPTION, "id", "Id",
                    516,
                    null, null);
        // role-name is registered with a different flag value from description, though both are
        // read and written as plain strings.
        createProperty("role-name",	// NOI18N
            ROLE_NAME,
            65824,
            String.class);
	createAttribute(ROLE_NAME, "id", "Id",
                    516,
                    null, null);
        this.initialize(options);
    }

    void initialize(int options) {
    
    }

    public void setDescription(String value) {
        setValue(DESCRIPTION, value);
    }

    public String getDescription() {
        return (String)getValue(DESCRIPTION);
    }

    public void setRoleName(String value) {
        setValue(ROLE_NAME, value);
    }

    public String getRoleName() {
        return (String)getValue(ROLE_NAME);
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

    /**
     * Prints description and then role-name, each as its name, a deeper indent, its trimmed value
     * in angle brackets or <null>, and its attributes. A role of " admin " under dumpBeanNode
     * shows as "\n  RoleName\n  \t<admin>\n".
     */
    public void dump(StringBuffer str, String indent){
        String s;
        str.append(indent);
	str.append(DESCRIPTION);
        str.append(indent+"\t");
        str.append("<");
        s = getDescription();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(DESCRIPTION, 0, str, indent);
        str.append(indent);
	str.append(ROLE_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = getRoleName();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(ROLE_NAME, 0, str, indent);

    }
    /**
     * Prefixes "RunAs" and starts at indent "\n  ". When SecurityIdentity nests this bean, it
     * calls dump directly with its own deeper indent instead.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("RunAs\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
