/*
 * Wraps one of three descriptor roots (an EJB jar, an application or a web app) together with a
 * vector of role names. Reads and writes of security role mappings are routed to whichever root
 * was given. Each constructor sets exactly one root, so the isEJB, isApp and isWebApp tests pick
 * the target. When no root is set, calls fall through to roleSource or the nested
 * WebAppDescriptorHacker.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public class RoleMappingDataHolder {

	/**
	 * Each constructor asserts that its arguments are non-null and nulls the other two roots, so
	 * the three is-tests are mutually exclusive.
	 */
	public RoleMappingDataHolder(SunEjbJar ej, Vector roleNames) {
		Reporter.assertIt(ej);
		Reporter.assertIt(roleNames);
		this.ejbJar = ej;
		this.iasApplication = null;
		this.webApp = null;
		this.roleNames = roleNames;
		}

	public RoleMappingDataHolder(SunApplication iasApplication, Vector roleNames) {
		Reporter.assertIt(iasApplication);
		Reporter.assertIt(roleNames);
		this.ejbJar = null;
		this.iasApplication = iasApplication;
		this.webApp = null;
		this.roleNames = roleNames;
		}

	public RoleMappingDataHolder(SunWebApp iasWebApp, Vector roleNames) {
		Reporter.assertIt(iasWebApp);
		Reporter.assertIt(roleNames);
		this.ejbJar = null;
		this.iasApplication = null;
		this.webApp = iasWebApp;
		this.roleNames = roleNames;
		}

    /**
     * The precedence is the supplied vector first, then roleSource, then webH.
     */
    public Enumeration getRoleNames() {
	if (null != roleNames) {
		Reporter.assertIt(roleNames);
		return roleNames.elements();
		}
	else if (null != roleSource) {
	    Vector tmp = new Vector();
	    WebStandardData.SecurityRoleData[] roles = roleSource.getSecurityRoles();
	    // The null check in the loop condition makes a null roles array yield an empty
	    // enumeration.
	    for (int i = 0; null != roles && i < roles.length; i++)
		tmp.add(roles[i].getRoleName());
	    return tmp.elements();
	    }
	else
	    return webH.getRoleNames();
	}

    public void setRoleNames(Vector v) { 
	// The call is ignored whenever a vector or roleSource is present; the argument is never stored
	// in this object.
	if (null != roleNames || null != roleSource)
		return;
	else
		webH.setRoleNames(v);
	}

	public void setSecurityRoleMapping(SecurityRoleMapping[] rms) {
		// Targets are tried in the order EJB jar, application, web app, with webH last when no
		// root is set.
		if (isEJB())
			ejbJar.setSecurityRoleMapping(rms);
		else if (isApp())
			iasApplication.setSecurityRoleMapping(rms);
		else if (isWebApp())
			webApp.setSecurityRoleMapping(rms);
		else
			webH.setSecurityRoleMapping(rms);
		}

	public SecurityRoleMapping[] getSecurityRoleMapping() {
		if (isEJB())
			return ejbJar.getSecurityRoleMapping();
		else if (isApp())
			return iasApplication.getSecurityRoleMapping();
		else if (isWebApp())
			return webApp.getSecurityRoleMapping();
		else
			return webH.getSecurityRoleMapping();

		}

	public Object getRealObject() {
		if (isEJB())
			return ejbJar;
		else if (isApp())
			return iasApplication;
		else {
			// There is no webH fallback here; reaching this branch asserts that a web app root
			// exists.
			Reporter.assertIt(isWebApp(), "InValidObject");
			return webApp;
		    }
		}

	public boolean isEJB() {
		if (ejbJar != null)
			return true;
		else
			return false;
		}

	public boolean isApp() {
		if (iasApplication != null)
			return true;
		else
			return false;
		}

	public boolean isWebApp() {
		if (webApp != null)
			return true;
		else
			return false;
		}

	public boolean isWeb() {
		// True for both application and web app holders, since anything not an EJB counts as web.
		return !isEJB();
        }

	public int getNumSecurityRoles() {
		// The tests are separate ifs, so a later match overwrites an earlier one, and a non-null
		// webH overrides any root. A null array counts as 0; for example, three mappings from the
		// EJB jar give 3.
		SecurityRoleMapping[] mappings = null;
		if (isEJB())
			mappings = ejbJar.getSecurityRoleMapping();
		if (isApp())
			mappings = iasApplication.getSecurityRoleMapping();
		if (isWebApp())
			mappings = webApp.getSecurityRoleMapping();
		if (null != webH)
		    mappings = webH.getSecurityRoleMapping();
		if (null == mappings)
			return 0;
		else
			return mappings.length;
		}

	private SunEjbJar ejbJar = null;
	private SunWebApp webApp = null;
	private Vector roleNames = null;

    private WebAppDescriptorHacker webH = null;
    private WebStandardData.WebDDData roleSource = null;

	private SunApplication iasApplication = null;

    // placeholder whose methods do no real work

    static class WebAppDescriptorHacker {

	public SecurityRoleMapping[] getSecurityRoleMapping() {

	    // The result is always a zero-length array, never null.
	    ArrayList rms = new ArrayList();

            final SecurityRoleMapping[] final_rms = 
                new SecurityRoleMapping[rms.size()];

            return (SecurityRoleMapping[]) rms.toArray(final_rms);
	    }

	public void setSecurityRoleMapping(SecurityRoleMapping[] rms) {

	    // Null or empty input returns at once.
	    if (null == rms || rms.length == 0)
		return;

	    for (int i = 0; i < rms.length; i++) {
		SecurityRoleMapping rm = rms[i];
		String name = rm.getRoleName();
		String[] users = rm.getPrincipalName();
		String[] groups = rm.getGroupName();

		// Logs each mapping's role name with its user and group counts.
		Reporter.info("Name = " + name + ", Num Users = "
			+ users.length + ", Num Groups = "
			+ groups.length);

		if (users != null) {
		    for (int j = 0; j < users.length; j++) {
			}
		    }
		if (groups != null) {
		    for (int k = 0; k < groups.length; k++) {
			}
		    }
		}
	    }

    public void setRoleNames(Vector v) {
	// Walks the vector without keeping any element.
	if (null == v)
	    return;
	Enumeration e = v.elements();
	while(e.hasMoreElements()) {
	    e.nextElement();
	    }
	}

    public Enumeration getRoleNames() {
        // A null result is passed straight through by the outer getRoleNames when it reaches this
        // fallback.
        return null;
        }
    }
}
