/*
 * Describes a resource-ref entry as five string properties: description, res-ref-name, res-type,
 * res-auth and res-sharing-scope, all stored in the schema2beans BaseBean property table. The
 * constructor registers each element under a bean-name constant and gives it an id attribute.
 * Every getter and setter is a thin pass-through to getValue or setValue under that constant, with
 * the getters casting to String. dump prints the five values in the same order as the constructor,
 * and dumpBeanNode prefixes the class name.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceRef extends BaseBean 	{

    /**
     * Static, so the comparator list is common to every ResourceRef. It is passed to BaseBean in
     * the constructor and changed class-wide by addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String RES_REF_NAME = "ResRefName";	// NOI18N
    public static final String RES_TYPE = "ResType";	// NOI18N
    public static final String RES_AUTH = "ResAuth";	// NOI18N
    public static final String RES_SHARING_SCOPE = "ResSharingScope";	// NOI18N

    public ResourceRef() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * Registers the five properties in order, each followed by an id attribute on the same bean
     * name. description and res-sharing-scope are created with one type flag value, and the other
     * three share a different one, yet the accessors treat all five alike as plain strings.
     */
    public ResourceRef(int options)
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
        createProperty("res-ref-name",	// NOI18N
            RES_REF_NAME,
            65824,
            String.class);
	createAttribute(RES_REF_NAME, "id", "Id",
                    516,
                    null, null);
        createProperty("res-type",	// NOI18N
            RES_TYPE,
            65824,
            String.class);
	createAttribute(RES_TYPE, "id", "Id",
                    516,
                    null, null);
        createProperty("res-auth",	// NOI18N
            RES_AUTH,
            65824,
            String.class);
	createAttribute(RES_AUTH, "id", "Id",
                    516,
                    null, null);
        createProperty("res-sharing-scope",	// NOI18N
            RES_SHARING_SCOPE,
            65808,
            String.class);
	createAttribute(RES_SHARING_SCOPE, "id", "Id",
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

    /**
     * The name, type and auth setters store the value under their constant, and the matching
     * getters return it unchanged; only dump trims it.
     */
    public void setResRefName(String value) {
        setValue(RES_REF_NAME, value);
    }

    public String getResRefName() {
        return (String)getValue(RES_REF_NAME);
    }

    public void setResType(String value) {
        setValue(RES_TYPE, value);
    }

    public String getResType() {
        return (String)getValue(RES_TYPE);
    }

    public void setResAuth(String value) {
        setValue(RES_AUTH, value);
    }

    public String getResAuth() {
        return (String)getValue(RES_AUTH);
    }

    /**
     * res-sharing-scope is registered with the same flag value as description rather than that of
     * the three fields above it.
     */
    public void setResSharingScope(String value) {
        setValue(RES_SHARING_SCOPE, value);
    }

    public String getResSharingScope() {
        return (String)getValue(RES_SHARING_SCOPE);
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
     * Each of the five properties produces the same four pieces in order: the indent and bean
     * name, a deeper indent, the trimmed value in angle brackets or <null>, then its attributes. A
     * res-auth of "Container " thus appears as "\n  ResAuth\n  \t<Container>\n" when reached
     * through dumpBeanNode.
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
	str.append(RES_REF_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = getResRefName();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RES_REF_NAME, 0, str, indent);
        str.append(indent);
	str.append(RES_TYPE);
        str.append(indent+"\t");
        str.append("<");
        s = getResType();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RES_TYPE, 0, str, indent);
        str.append(indent);
	str.append(RES_AUTH);
        str.append(indent+"\t");
        str.append("<");
        s = getResAuth();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RES_AUTH, 0, str, indent);
        str.append(indent);
	str.append(RES_SHARING_SCOPE);
        str.append(indent+"\t");
        str.append("<");
        s = getResSharingScope();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RES_SHARING_SCOPE, 0, str, indent);

    }
    /**
     * Starts the text with "ResourceRef" and the indent "\n  ", so the five properties follow on
     * separate lines.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ResourceRef\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
