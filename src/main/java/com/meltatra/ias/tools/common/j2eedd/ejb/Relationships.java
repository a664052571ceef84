/*
 * Models a relationships element holding an optional description string and a list of EjbRelation
 * child beans, all kept in the schema2beans BaseBean property store. The constructor registers
 * both properties with an id attribute. After that, the scalar accessors and the indexed
 * EjbRelation accessors (get, set, size, add, remove by reference) all go through the bean-name
 * constants. dump walks the list and lets each child render itself, so the text output nests the
 * same way the bean tree does.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Relationships extends BaseBean 	{

    /**
     * Static, so every Relationships instance shares this one comparator list. It is passed to
     * BaseBean in the constructor, and the static add and remove methods change it for the whole
     * class.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String EJB_RELATION = "EjbRelation";	// NOI18N

    public Relationships() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Relationships(int options)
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
        // Registered with EjbRelation as its class, so the accessors below cast whatever is stored
        // under EJB_RELATION to EjbRelation or EjbRelation[].
        createProperty("ejb-relation",	// NOI18N
            EJB_RELATION,
            66112,
            EjbRelation.class);
	createAttribute(EJB_RELATION, "id", "Id",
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
     * Writes one slot of the list. getEjbRelation(int) reads by the same index, so valid indexes
     * run from 0 to sizeEjbRelation() minus one.
     */
    public void setEjbRelation(int index, EjbRelation value) {
        setValue(EJB_RELATION, index, value);
    }

    public EjbRelation getEjbRelation(int index) {
        return (EjbRelation)getValue(EJB_RELATION, index);
    }

    /**
     * The array form replaces the whole list in one call, while the indexed form touches a single
     * slot.
     */
    public void setEjbRelation(EjbRelation[] value) {
        setValue(EJB_RELATION, value);
    }

    public EjbRelation[] getEjbRelation() {
        return (EjbRelation[])getValues(EJB_RELATION);
    }

    // Return the number of properties
    public int sizeEjbRelation() {
        return size(EJB_RELATION);
    }

    // Add a value to the property array
    public int addEjbRelation(EjbRelation value) {
        return addValue(EJB_RELATION, value);
    }

    // Remove an element using its reference
    // Returns the index the value was at, -1 if not found
    public int removeEjbRelation(EjbRelation value) {
        return removeValue(EJB_RELATION, value);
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
     * Prints the description as the scalar beans do, then the relation count in brackets. Each
     * element follows, tagged #i: and rendered by its own dump one tab deeper, or as null if that
     * slot is empty. With two relations the header reads EjbRelation[2] and the entries are tagged
     * #0: and #1:.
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
	str.append(EJB_RELATION+"["+this.sizeEjbRelation()+"]");
        for(int i=0; i<this.sizeEjbRelation(); i++)
        {
            str.append(indent+"\t");
        	str.append("#"+i+":");	// NOI18N
	        BaseBean n = (BaseBean)getEjbRelation(i);
	        if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
	        else
                str.append(indent+"\tnull");
            this.dumpAttributes(EJB_RELATION, i, str, indent);
        }

    }
    /**
     * Prefixes the class name and starts the indent at "\n  ". Nested EjbRelation output then
     * gains one more tab per level.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Relationships\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
