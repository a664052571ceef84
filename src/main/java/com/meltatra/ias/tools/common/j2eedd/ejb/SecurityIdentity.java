/*
 * Models a security-identity element with a description string, a use-caller-identity flag and an
 * optional nested RunAs bean, all kept in the schema2beans BaseBean store. The constructor
 * registers the three properties, each with an id attribute, and the accessors map them by bean
 * name. The flag is stored as a Boolean and read back as a primitive. dump prints the string and
 * the flag inline, then has the RunAs child print itself one tab deeper.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityIdentity extends BaseBean 	{

    /**
     * Static, so one comparator list serves every SecurityIdentity. It is handed to BaseBean at
     * construction, and addComparator and removeComparator affect every instance.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String USE_CALLER_IDENTITY = "UseCallerIdentity";	// NOI18N
    public static final String RUN_AS = "RunAs";	// NOI18N

    public SecurityIdentity() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public SecurityIdentity(int options)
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
        // Registered with Boolean as its class, so setUseCallerIdentity boxes its argument before
        // storing it and isUseCallerIdentity unboxes it on the way out.
        createProperty("use-caller-identity",	// NOI18N
            USE_CALLER_IDENTITY,
            66322,
            Boolean.class);
	createAttribute(USE_CALLER_IDENTITY, "id", "Id",
                    516,
                    null, null);
        // The RunAs property holds a whole child bean, which getRunAs casts back to RunAs and dump
        // renders recursively.
        createProperty("run-as",	// NOI18N
            RUN_AS,
            66082,
            RunAs.class);
	createAttribute(RUN_AS, "id", "Id",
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

    public void setUseCallerIdentity(boolean value) {
        setValue(USE_CALLER_IDENTITY, new Boolean(value));
    }

    // Falls back to the default boolean value when the property is unset
    public boolean isUseCallerIdentity() {
		// The setter stores a Boolean, so this cast holds for values set through it. Without the
		// null check below, an unset flag would throw NullPointerException at booleanValue().
		Boolean ret = (Boolean)getValue(USE_CALLER_IDENTITY);
		if (ret == null) {
			ret = (Boolean)Common.defaultScalarValue(768);
		}
	    return ret.booleanValue();
    }

    public void setRunAs(RunAs value) {
        setValue(RUN_AS, value);
    }

    public RunAs getRunAs() {
        return (RunAs)getValue(RUN_AS);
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
     * Unlike the string properties, the flag is printed bare as true or false, with no angle
     * brackets and no trailing newline. An unset flag prints the fallback from
     * isUseCallerIdentity, not null. The RunAs child, if present, writes its own Description and
     * RoleName lines one tab deeper. If it is absent, a tab and null follow the RunAs label.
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
	str.append(USE_CALLER_IDENTITY);
        str.append(indent+"\t");
        str.append(isUseCallerIdentity()?"true":"false");
        this.dumpAttributes(USE_CALLER_IDENTITY, 0, str, indent);
        str.append(indent);
	str.append(RUN_AS);
	{
	        BaseBean n = (BaseBean)getRunAs();
	        if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
	        else
                str.append(indent+"\tnull");
	}
        this.dumpAttributes(RUN_AS, 0, str, indent);

    }
    /**
     * Prefixes "SecurityIdentity" and starts at indent "\n  ", which the nested RunAs output
     * extends with one tab.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("SecurityIdentity\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
