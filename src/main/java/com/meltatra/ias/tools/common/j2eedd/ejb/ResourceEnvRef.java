/*
 * Represents a resource-env-ref entry as three string properties, description,
 * resource-env-ref-name and resource-env-ref-type, held in the schema2beans BaseBean store rather
 * than in fields. The constructor registers each XML element name under a bean-name constant with
 * an id attribute. The getters and setters pass those constants to getValue and setValue, and the
 * getters cast the result back to String. dump renders all three values in the order they were
 * registered, and dumpBeanNode wraps that output under the class name.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceEnvRef extends BaseBean 	{

    /**
     * Static and shared by all ResourceEnvRef instances. The constructor hands it to BaseBean, and
     * addComparator and removeComparator change it for every bean of this class.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
    public static final String RESOURCE_ENV_REF_TYPE = "ResourceEnvRefType";	// NOI18N

    public ResourceEnvRef() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * Each createProperty is followed by a createAttribute keyed by the bean name that was just
     * registered, so every one of the three elements can carry its own id attribute.
     */
    public ResourceEnvRef(int options)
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
        createProperty("resource-env-ref-name",	// NOI18N
            RESOURCE_ENV_REF_NAME,
            65824,
            String.class);
	createAttribute(RESOURCE_ENV_REF_NAME, "id", "Id",
                    516,
                    null, null);
        createProperty("resource-env-ref-type",	// NOI18N
            RESOURCE_ENV_REF_TYPE,
            65824,
            String.class);
	createAttribute(RESOURCE_ENV_REF_TYPE, "id", "Id",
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

    public void setResourceEnvRefName(String value) {
        setValue(RESOURCE_ENV_REF_NAME, value);
    }

    /**
     * The result can be null when nothing is stored; dump prints that case as <null> instead of
     * calling trim on it.
     */
    public String getResourceEnvRefName() {
        return (String)getValue(RESOURCE_ENV_REF_NAME);
    }

    public void setResourceEnvRefType(String value) {
        setValue(RESOURCE_ENV_REF_TYPE, value);
    }

    public String getResourceEnvRefType() {
        return (String)getValue(RESOURCE_ENV_REF_TYPE);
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
     * Writes the three properties in a fixed order, each as its bean name, a deeper indent, the
     * trimmed value in angle brackets, and its attributes. A resource-env-ref-type of " Queue "
     * under dumpBeanNode becomes "\n  ResourceEnvRefType\n  \t<Queue>\n".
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
	str.append(RESOURCE_ENV_REF_NAME);
        str.append(indent+"\t");
        str.append("<");
        s = getResourceEnvRefName();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RESOURCE_ENV_REF_NAME, 0, str, indent);
        str.append(indent);
	str.append(RESOURCE_ENV_REF_TYPE);
        str.append(indent+"\t");
        str.append("<");
        s = getResourceEnvRefType();
        str.append((s== null)?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(RESOURCE_ENV_REF_TYPE, 0, str, indent);

    }
    /**
     * Uses "\n  " as the base indent, so each property name starts on a fresh line two spaces in.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ResourceEnvRef\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
