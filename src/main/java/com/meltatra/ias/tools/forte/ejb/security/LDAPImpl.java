/*
 * Copies user and group names between the global option settings singleton and the inherited users
 * and groups vectors: load appends each entry, skipping a null array, and save turns each vector
 * into a String array and writes both back.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.util.Enumeration;

public class LDAPImpl extends LDAP {
	
	/**
	 *	It updates the members users and groups.
 	 *	This implementation uses the global option settings
	 */
	public void load() {
		String gs[] = IasGlobalOptionsSettings.getSingleton().getGroups();
		String us[] = IasGlobalOptionsSettings.getSingleton().getUsers();
		// Entries are appended, not replaced, so calling load again duplicates names.
		for(int i=0; gs != null && i<gs.length; i++)
			groups.add(gs[i]);
		for(int i=0; us != null && i<us.length; i++)
			users.add(us[i]);
	}

	public void save() {
		Reporter.assertIt(users);
		Reporter.assertIt(groups);

		IasGlobalOptionsSettings settings = IasGlobalOptionsSettings
				.getSingleton();

		Reporter.assertIt(settings);

		// Each element is cast to String, so a non-String entry makes save throw
		// ClassCastException.
		String us[] = new String[users.size()];
		Enumeration e = users.elements();
		int i = 0;
		while (e.hasMoreElements())
			us[i++] = (String)e.nextElement();

		String gs[] = new String[groups.size()];
		e = groups.elements();
		i = 0;
		while (e.hasMoreElements())
			gs[i++] = (String)e.nextElement();

		settings.setGroups(gs);
		settings.setUsers(us);
	}
	
}
