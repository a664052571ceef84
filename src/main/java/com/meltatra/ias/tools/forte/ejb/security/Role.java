package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Roles order and compare by name only; description, users and groups are ignored.
 */
public class Role implements Comparable {
	/** Construct a new Role with the assigned name and description
	 *	@param name the name for teh Role
	 *	@param description the description for the Role
	 */
	public Role(String name, String description) {
		Reporter.assertIt(name);
		this.name = name;
		this.description = description;
	}


	/** Compare another Role object with this Role object for sorting.
	 * 	@param o an additional Role object
	 */
	public int compareTo(Object o) {
		// o must be a non-null Role; a null o throws NullPointerException while the assertion
		// message is built.
		Reporter.assertIt(o instanceof Role, "Illegal call to compareTo with a non-role -- " + o.getClass().getName());
		Role role = (Role) o; 
		return getName().compareTo(role.getName());
	}

	/** Is this object equal to another Role object?
	 */
	public boolean equals (Object obj) {
		// Equal names mean equal roles; hashCode is inherited, so two equal Roles can hash
		// differently in hash-based collections.
		return compareTo(obj) == 0;
	}


	public java.lang.String toString () {
		return name;
	}


	//-----------------------------------
	// The following are public accessor methods to get the Properties, Objects and related
	// information for this Role
	//------------------------------------
	

	/** Get the name for this Role.
	 * 	@return the name for this Role
	 */							
	public String getName() {
		return name;
	}


	/** Get the description for this Role.
	 * 	@return the description for this Role
	 */
	public String getDescription() {
		return description;
	}


	/** Does this list have the same user? 
	 *	@return true if this list has as least one user with that name
	 */
	public boolean hasUser (String user) {
		Enumeration e = getUsersEnum ();
		String aUser;
		while (e.hasMoreElements ()) {
			aUser = (String) e.nextElement ();	
			// A null entry in users would throw NullPointerException here; addUser itself admits
			// null.
			if (aUser.equals (user)) 
				return true;	
		}
		return false;		
	}

	/** Does this list have the same group?
	 *	@return true if this list has as least one group with that name
	 */
	public boolean hasGroup (String group) {
		Enumeration e = getGroupsEnum ();
		String aGroup;
		while (e.hasMoreElements ()) {
			aGroup = (String) e.nextElement ();	
			if (aGroup.equals (group)) 
				return true;	
		}
		return false;		
	}


	/** Get the users associated with this role.  This is a list of authentication
	 *	names really (String objects).
	 *	@return the users list
	 */
	public Vector getUsers() {
		// Returns the live Vector; RoleMapperModel sorts it in place.
		return users;		
	}


	/** Get the groups associated with this role.  This is a list of group
	 *	names really (String objects).
	 *	@return the groups list
	 */
	public Vector getGroups() {
		return groups;		
	}


	
	//------------------------------------
	// The following are internal methods called by other friendly classes
	// to get info or to do add/removal functions
	//------------------------------------

	/** Add a valid user name to the role
	 */
	void addUser(String name) {
		// careful to not allow duplicates
		if (users.indexOf (name) >= 0) 
			return;
		// Duplicates are rejected by equals via indexOf, so adding an existing name is a silent
		// no-op.
		users.addElement (name);
	}

	/** Add a valid group name to the role
	 */
	void addGroup(String name) {
		// careful to not allow duplicates
		if (groups.indexOf (name) >= 0) 
			return;
		groups.addElement (name);	
	}

	/** Removes an existing user from the list
 	 * 	@param user the name of the existing user mapping to remove
	 */
	void removeUser(String user) {
		int index = users.indexOf (user);
		if (index < 0) {
			// Removing a name that is not mapped only logs a warning.
			Reporter.warn("No such mapped user: " + user);
			return;	
		}
			
		users.removeElementAt (index);
	}

	/** Removes an existing group from the list
 	 * 	@param group the name of the existing group mapping to remove
	 */
	void removeGroup(String group) {
		int index = groups.indexOf (group);
		if (index < 0) {
			Reporter.warn("No such mapped group: " + group);
			return;	
		}
			
		groups.removeElementAt (index);
	}


	/** Does this list have any current users?
	 */
	boolean hasUsers(){
		return (users.size () > 0);		
	}

	/** Does this list have any current groups?
	 */
	boolean hasGroups() {
		return (groups.size () > 0);		
	}

	/** Do any users or groups exist here?
	 */
	boolean hasMapping() {
		// True when the role has at least one user or group; saveRoles writes a mapping only for
		// such roles.
		if  (users.size () > 0)
			return true;
		if  (groups.size () > 0)
			return true;
		return false;
	}

	
	/** Gets an enumeration of users associated with this role
	 *	@return the user Enumeration
	 */
	Enumeration getUsersEnum () {	
		return users.elements ();
	}


	/** Gets an enumeration of groups associated with this role
	 *	@return the group Enumeration
	 */
	Enumeration getGroupsEnum () {	
		return groups.elements ();
	}



	//---------------------------------
	// Private (internal) members
	//---------------------------------

	private String description = null;
	private String name = null;

	private Vector users = new Vector ();
	private Vector groups = new Vector ();

}
