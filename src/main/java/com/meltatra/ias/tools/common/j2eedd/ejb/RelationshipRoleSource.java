/*
 * Holds a two-field XML bean, a description string and an ejb-name string, on top of the
 * schema2beans BaseBean property store rather than in fields of its own. The constructor registers
 * each element as a named property with an id attribute. The typed getters and setters then read
 * and write that store through the bean-name constants. dump and dumpBeanNode render the current
 * values as indented text.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class RelationshipRoleSource extends BaseBean 	{

    /**
     * Static, so one comparator list is shared by every instance of the class. The constructor
     * hands this same Vector to BaseBean, and addComparator and removeComparator change it for all
     * beans of this class.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String EJB_NAME = "EjbName";	// NOI18N

    public RelationshipRoleSource() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public RelationshipRoleSource(int options)
    {
        // Properties are registered here before any accessor can run, because setValue and
        // getValue look them up by the bean name given to createProperty, such as Description for
        // the XML element description.
        super(comparators, new GenBeans.Version(1, 0, 8));
        // properties
        createProperty("description",	// NOI18N
            DESCRIPTION,
            65808,
            String.class);
	createAttribute(DESCRIPTION, "id", "Id",
                    516,
                    null, null);
        createProperty("ejb-name",	// NOI18N
            EJB_NAME,
            65824,
            String.class);
	createAttribute(EJB_NAME, "id", "Id",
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

    public void setEjbName(String value) {
        setValue(EJB_NAME, value);
    }

    public String getEjbName() {
        return (String)getValue(EJB_NAME);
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
     * Appends each property as its name, then its trimmed value inside angle brackets on a deeper
     * indented line, then its attributes; an unset value prints as <null>. With indent "\n  " and
     * an ejb-name of " Cart ", the second entry reads "\n  EjbName\n  \t<Cart>\n".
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
	str.append(EJB_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = getEjbName();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(EJB_NAME, 0, str, indent);

    }
    /**
     * Starts with the class name and passes "\n  " as the indent, so each property begins on a new
     * line indented by two spaces.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("RelationshipRoleSource\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
