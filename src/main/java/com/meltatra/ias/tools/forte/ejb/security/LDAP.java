package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.Vector;

/**	This class represents the pluggable interface to load and save the users and groups.
 */
public abstract class LDAP {
	/** c'tor */
	protected LDAP() {
		// load() runs from the base constructor, before subclass field initializers; subclasses
		// must rely only on users and groups, which are initialized here first.
		load();	
	}
	public abstract void save();

	/** Loads the data; called from the c'tor.
	 *	It updates the members users and groups.
	 */
	public abstract void load();

	/** Get the users */
	public Vector getUsers() {
		// Returns the live Vector; callers that modify it change what save() writes.
		return users;	
	}

	/** Get the groups */
	public Vector getGroups() {
		return groups;	
	}

	/** Set the users 
	 * 	@param v - the vector to set into the users member property
	 */
	public void setUsers(Vector v) {
		// The Vector is stored by reference, not copied, and must not be null.
		Reporter.assertIt(v);
		users = v;
	}

	/** Set the groups
	 * 	@param v - the vector to set into the groups member property
	 */
	public void setGroups(Vector v) {
		Reporter.assertIt(v);
		groups = v;
	}


	/**
	 * Package-visible so LDAPImpl.load can fill them directly; initialized before the constructor
	 * body calls load().
	 */
	Vector users = new Vector();
	Vector groups = new Vector();
}
