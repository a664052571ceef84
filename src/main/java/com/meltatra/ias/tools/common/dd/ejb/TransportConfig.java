/*
 * Holds transport settings as a schema2beans bean with four single string properties: integrity,
 * confidentiality, establish-trust-in-target and establish-trust-in-client. The constructor
 * registers all four with String as their type, and the getters and setters read and write them
 * through the property-name constants. dump prints each value in angle brackets and shows null for
 * one that is unset. dumpBeanNode places that output under a TransportConfig heading.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class TransportConfig extends SunBaseBean {

	/**
	 * Handed to the base bean in the constructor and changed only through addComparator and
	 * removeComparator.
	 */
	static Vector comparators = new Vector();
	
	public static final String INTEGRITY = "Integrity";	

	public static final String CONFIDENTIALITY = "Confidentiality";
	
	public static final String ESTABLISH_TRUST_IN_TARGET = "EstablishTrustInTarget";
	
	public static final String ESTABLISH_TRUST_IN_CLIENT = "EstablishTrustInClient";
	
	/**
	 * The String class is looked up once for the first property and reused for the other three.
	 */
	static Class stringClass;	
	
	public TransportConfig() {
		// No DOM is bound here, and the options reach only the empty initialize.
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public TransportConfig(int options) {
		// Uses the same comparator handling and schema2beans version 1.0.8 as SunEjbJar.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// 65824: schema2beans type flags for a single string property
		this.createProperty(
				"integrity", INTEGRITY,
				65824,
				stringClass == null ? 
					(stringClass = classForName("java.lang.String"))
					: stringClass);	
		this.createProperty(
				"confidentiality", CONFIDENTIALITY,
				65824,
				stringClass == null ? 
						(stringClass = classForName("java.lang.String"))
						: stringClass);	
		this.createProperty(
				"establish-trust-in-target", ESTABLISH_TRUST_IN_TARGET,
				65824,
				stringClass == null ? 
						(stringClass = classForName("java.lang.String"))
						: stringClass);	
		this.createProperty(
				"establish-trust-in-client", ESTABLISH_TRUST_IN_CLIENT,
				65824,
				stringClass == null ? 
						(stringClass = classForName("java.lang.String"))
						: stringClass);	
		
		initialize(options);
	}

	/**
	 * Empty, so options has no effect on this bean.
	 */
	void initialize(int options) {}

	 public void setIntegrity(String value) {
	        // Stores the string as given; it is not checked against any set of allowed values.
	        this.setValue(INTEGRITY, value);
	 }

	 public String getIntegrity() {
	        return (String)this.getValue(INTEGRITY);
	 }	
	 
	 public void setConfidentiality(String value) {
		 this.setValue(CONFIDENTIALITY, value);
	 }

	 public String getConfidentiality() {
	        return (String)this.getValue(CONFIDENTIALITY);
	 }	
	 
	 public void setEstablishTrustInTarget(String value) {
		 this.setValue(ESTABLISH_TRUST_IN_TARGET, value);
	 }

	 public String getEstablishTrustInTarget() {
	        return (String)this.getValue(ESTABLISH_TRUST_IN_TARGET);
	 }		 

	 public void setEstablishTrustInClient(String value) {
		 this.setValue(ESTABLISH_TRUST_IN_CLIENT, value);
	 }

	 public String getEstablishTrustInClient() {
	        return (String)this.getValue(ESTABLISH_TRUST_IN_CLIENT);
	 }		 	 
	 
	    public boolean verify() {
	    		// Always true; none of the four values is checked.
	    		return true;
	    }
	 
	public static void addComparator(BeanComparator c) {
    	comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
	    comparators.remove(c);
    }	

	public void dump(StringBuffer str, String indent) {
        String s;

        str.append(indent);
        str.append(INTEGRITY);

        str.append(indent+"\t");	// NOI18N
        str.append("<");	// NOI18N
        s = this.getIntegrity();
        // Values are trimmed for display only, e.g. " abc " prints as <abc>, and an unset value
        // prints as <null>.
        str.append(s == null ? "null" : s.trim());	// NOI18N
        str.append(">\n");	// NOI18N
        // Index 0 is used because each property holds a single value.
        this.dumpAttributes(INTEGRITY, 0, str, indent);


        str.append(indent);
        str.append(CONFIDENTIALITY);
        str.append(indent+"\t");	// NOI18N
        str.append("<");	// NOI18N
        s = this.getConfidentiality();
        str.append(s == null ? "null" : s.trim());	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);
                
        str.append(indent);
        str.append(ESTABLISH_TRUST_IN_TARGET);
        str.append(indent+"\t");	// NOI18N
        str.append("<");	// NOI18N
        s = this.getEstablishTrustInTarget();
        str.append(s == null ? "null" : s.trim());	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(ESTABLISH_TRUST_IN_TARGET, 0, str, indent);

        str.append(indent);
        str.append(ESTABLISH_TRUST_IN_CLIENT);
        str.append(indent+"\t");	// NOI18N
        str.append("<");	// NOI18N
        s = this.getEstablishTrustInClient();
        str.append(s == null ? "null" : s.trim());	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(ESTABLISH_TRUST_IN_CLIENT, 0, str, indent);        
}

public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("TransportConfig\n");	// NOI18N
        // The leading newline in the indent puts each property name and each value on its own
        // line.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
} 

static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// A missing class becomes NoClassDefFoundError, an unchecked Error, so the constructor
		// needs no throws clause.
		throw new NoClassDefFoundError(ex.getMessage());
	}	
}		

}
