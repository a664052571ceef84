/*
 * Value holder that pairs one J2EE resource name with one JNDI name, with an optional username and
 * password.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

/*
 * Mapping from one J2EE resource name to one JNDI resource name
 */
public class ResRefMap {

    private String j2eeName;
    private String jndiName;
    private String username;
    private String password;

    /**
     * Sets the JNDI name to an empty string rather than null. Username and password stay null here
     * and in the two-argument constructor.
     */
    public ResRefMap(String j2ee){
        this(j2ee,"");
    }

    public ResRefMap(String j2ee, String jndi) {
        j2eeName = j2ee;
        jndiName = jndi;
    }

    public ResRefMap(String j2ee, String jndi, String name, String pword) {
        j2eeName = j2ee;
        jndiName = jndi;
        username = name;
        password = pword;
    }

    /**
     * Only the two name setters check for null, via Reporter.assertIt; the constructors accept any
     * value.
     */
    public void setJ2EE(String s) {
        Reporter.assertIt(s != null);
        j2eeName = s;
    }
    
    public void setJNDI(String s) {
        Reporter.assertIt(s != null);
        jndiName = s;
    }

    public String getJ2EE() {
        return j2eeName;
    }

    public String getJNDI() {
        return jndiName;
    }
    
    public String getUsername() {
        return this.username;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    public String getPassword() {
        return this.password;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
}
