package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.Sorter;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.Enumeration;
import java.util.Vector;

/** This helper class models the details (members) of a specifc Business-Down Role
 * Mapping - Role, User, and Group associations.
 */
public class RoleMapperModel {
	/**
	 * setFFJSecRoles must precede fetchData, which asserts the enumeration is set and consumes it.
	 */
	public RoleMapperModel(RoleMappingDataHolder data) {
		Reporter.assertIt(data);
		this.data = data;	
		setFFJSecRoles(data.getRoleNames());
		fetchData();
	}

	/** Gets the role list for viewing.
	 * @returns a Vector of Role class objects
	 */
	public Vector getRoles() {
		return roles;
	}


	/** Gets the users list as a Vector of Strings
	 */
	public Vector getUsers() {
		return users;
	}


	/** Get the groups list (users and groups both belong to the realm) 
	 */
	public Vector getGroups() {
		return groups;
	}

	/**
	 * Users and groups go to the LDAP object before its save() persists them; the role mappings
	 * are written into the data holder.
	 */
	public Object saveData() {
		Reporter.info("saving role-mapping information");
		saveUsers();
		saveGroups();
		saveRoles();
		getLDAP().save();
		return data.getRealObject();
	}
	

	public boolean hasMapping(String name) {
		Role role = getRole(name);		
		if (role == null) {
			Reporter.warn("Internal Error in RoleMapperModel.hasMapping(): \"" + name + "\" isn't even a registered role!");
			return false;			
		}
		return role.hasMapping();
	}

	
	//----------------------------------------------------
	// "Friendly" accessors and setters.
	//----------------------------------------------------

	/** Sets the list of FFJ Roles as an Enumeration of Strings
	 */
	protected void setFFJSecRoles(Enumeration e)  {
		Reporter.assertIt(e);
		ffjSecRoles = e;
	}
	
	protected LDAP getLDAP() {
		return ldap;
	}



	//
	// Private Helper Methods
	//
	private void saveUsers() {
		getLDAP().setUsers(users);
	}

	private void saveGroups() {
		getLDAP().setGroups(groups);
	}

	private void saveRoles() {
		// get the list of FFJ SecurityRoleMapping(s)
		Vector rms = new Vector();

		// Manage the data structure
		Vector roleNames = new Vector();

		Enumeration e = roles.elements();
		while (e.hasMoreElements()) {
			Role role = (Role)e.nextElement();
			String name = role.getName();
			roleNames.addElement(name);
			if (!role.hasMapping())
				continue;

			SecurityRoleMapping rm = new SecurityRoleMapping();
	
			if (role.hasUsers())
				rm.setPrincipalName(vecToStrings(role.getUsers())); 

			if (role.hasGroups())
				rm.setGroupName(vecToStrings(role.getGroups())); 

			rm.setRoleName(name); 
			rms.addElement(rm);
		}	

		// did we add any PrincipalName subelements at all?
		if (rms.size() <= 0) {
			// With no mapped role, both role names and mappings are cleared, even if roles exist.
			data.setRoleNames(null);
			data.setSecurityRoleMapping(null);
			return;
		}


		// set the new elements in the list of SecurityRoleMapping(s)
		SecurityRoleMapping final_rms[] = new SecurityRoleMapping[rms.size()];
		// Unmapped roles are left out of final_rms but their names stay in roleNames.
		final_rms = (SecurityRoleMapping[]) rms.toArray(final_rms);
		data.setSecurityRoleMapping(final_rms);
		data.setRoleNames(roleNames);
	}

	private void fetchData() {
		Reporter.assertIt(ffjSecRoles);					
		Reporter.info("fetching role-mapping information");
		// Users and groups must be fetched before roles, because fetchRoleMembers checks names
		// against them and appends unknown ones.
		fetchUsers ();
		fetchGroups ();
		fetchRoles ();
		// Sorting runs after fetchRoles, so names appended from role mappings are sorted too.
		Sorter.sort (users);	
		Sorter.sort (groups);	
		Sorter.sort (roles);

		// Sort all of the individual Role entries
		Enumeration e = roles.elements();
		while (e.hasMoreElements()) {
			Role role = (Role)e.nextElement();
			Sorter.sort(role.getUsers());
			Sorter.sort(role.getGroups());
		}
	}

	/** Fetch and populate the groups list
	 */
	private void fetchGroups () {
		Reporter.assertIt (getLDAP());
		Reporter.assertIt (groups);
		Reporter.assertIt (groups.size () == 0);	

		// read the groups -- looking at each individual one.
		Vector gs = getLDAP().getGroups();
		Enumeration e = gs.elements();
		while (e.hasMoreElements()) {
			String group = (String) e.nextElement();			
			// Null and empty names are dropped, and repeated names keep only their first
			// occurrence.
			if (group == null || group.length() <= 0) 
				continue;

			if (groups.indexOf (group) >= 0) {
				Reporter.warn ("Duplicate group found and discarded: " + group);
				continue;
			}
			Reporter.verbose ("Group Added:  " + group);
			groups.addElement (group);	
		}
	}

	/** Fetch and populate the users list
	 */
	private void fetchUsers () {
		Reporter.assertIt (getLDAP());
		Reporter.assertIt (users);
		Reporter.assertIt (users.size () == 0);	

		// read the users -- looking at each individual one.
		Vector us = getLDAP().getUsers();
		Enumeration e = us.elements();
		while (e.hasMoreElements()) {
			String user = (String) e.nextElement();			
			if (user == null || user.length() <= 0)
				continue;

			if (users.indexOf (user) >= 0) {
				Reporter.warn ("Duplicate user found and discarded: " + user);
				continue;
			}
			Reporter.verbose ("User Added:  " + user);
			users.addElement (user);	
		}
	}

	/** Fetch lists of users and groups.  Match the ones with the role names.  Stuff up the roles.
	 */
	private void fetchRoles () {
		Reporter.assertIt (ffjSecRoles);					

		Reporter.assertIt (roles);					
		Reporter.assertIt (roles.size () == 0);					

		// The enumeration is consumed by this loop, so fetchRoles can run only once per model.
		if (!ffjSecRoles.hasMoreElements())
			Reporter.info("NO ROLES FOUND!!!");

		// Go through list of roles just converting the atomic roles to Role objects.
		// In other ways we ensure that there are no duplicate roles here.
		Enumeration e = ffjSecRoles;
		while (e.hasMoreElements()) {
			String roleName = (String) e.nextElement();
			Role newRole = new Role (roleName, "");
			// A repeated role name is logged and skipped; its mapping is read only for the first
			// occurrence.
			if (roleExists (newRole)) {
				Reporter.error ("Bad properties.  Found the same rolename twice: " + roleName);
				continue;	
			}
			roles.addElement (newRole);
			Reporter.verbose ("Role Added to RoleMapperModel: " + roleName);	
			
			fetchRoleMembers (newRole);
		}

	}


	/** Fetch the individual users and groups for this atomic role.
	 */
	private void fetchRoleMembers (Role role) {
		// Only the first SecurityRoleMapping with a matching role name is used; later ones for
		// that role are ignored.
		SecurityRoleMapping rms[] = data.getSecurityRoleMapping();

		if (rms == null || rms.length <= 0)
			return;

		// find in the list the SecurityRoleMapping object 
		// that maps explicitly to the role name

		for (int i=0; i<rms.length; ++i) {
			SecurityRoleMapping rm = rms[i];
			Reporter.assertIt (rm);					
			if (rm.getRoleName().equals (role.getName()))  {
				// This is the role map that we are interested

				// Users first
				String us[] = rm.getPrincipalName(); 
				// us and gs are used without null checks, so a mapping without principal or group
				// names throws NullPointerException.
				for (int j=0; j<us.length; ++j) {
					String user = us[j];
					Reporter.assertIt (user);					
					if (role.hasUser (user))
						Reporter.error ("Bad properties.  Found the same name twice in the users list: " + user);
					else {
						// Enforce the notion that this namee must be a part of the 
						// global users list.  Otherwise, they are being added loosely.
						if (!isValidUser (user)) {
							Reporter.warn ("Bad properties.  The role (" + role.getName() + ") has a non-existing User (" + user + ").  Added it to the global list of Users.");						
							// Names missing from the global users list are added to it, so a role
							// mapping can never hold a user the model does not list.
							users.add (user);
						}

						
						Reporter.verbose ("Role: " + role.getName() + ", User Added:  " + user);
						role.addUser (user);
					}
				}	

				// now groups
				String gs[] = rm.getGroupName(); 
				for (int j=0; j<gs.length; ++j) {
					String group = gs[j];
					Reporter.assertIt (group);					
					if (role.hasGroup (group))
						Reporter.error ("Bad properties.  Found the same name twice in the groups list: " + group);
					else {
						// Enforce the notion that this namee must be a part of the 
						// global groups list.  Otherwise, they are being added loosely.
						if (!isValidGroup (group)) {
							Reporter.warn ("Bad properties.  The role (" + role.getName() + ") has a non-existing Group (" + group + ")  Added it to the global list of Groups.");						
							groups.add (group);	
						}

						Reporter.verbose ("Role: " + role.getName() + ", group added:  " + group);
						role.addGroup (group);
					}
				}	// end for groups

				return;
			}
		}
	
	}



	private boolean isValidUser (String user) {
		return (users.indexOf (user) >= 0);
	} 

	private boolean isValidGroup (String group) {
		return (groups.indexOf (group) >= 0);
	} 


	private boolean roleExists (Role role) {
		Enumeration e = roles.elements ();
		while (e.hasMoreElements()) {
			Role other = (Role) e.nextElement ();	
			if (other.getName().equals (role.getName()))
				return true;	
		}
		return false;
	}

	private Role getRole (String name) {
		Enumeration e = roles.elements ();
		while (e.hasMoreElements())  {
			Role role = (Role) e.nextElement ();	
			if (role.getName().equals (name))
				return role;
		}
		return null;
	}
	
	
	/** Utility method to convert Vector of Strings to an array of Strings
	 */
	private String[] vecToStrings(Vector v) {
		// Callers check hasUsers or hasGroups first, since an empty Vector would fail this
		// assertion.
		Reporter.assertIt(v != null && v.size() > 0, "Programmer Error -- don't call this method with a null or empty Vector");
		return (String[]) v.toArray(new String[v.size()]);
	}



	//----------------------------------------------------
	// Private attributes
	//----------------------------------------------------
	private Vector users = new Vector ();
	private Vector groups = new Vector ();
	private Vector roles = new Vector ();
	private LDAP ldap = new LDAPImpl();
	private Enumeration ffjSecRoles = null;
	private RoleMappingDataHolder data = null;

}
