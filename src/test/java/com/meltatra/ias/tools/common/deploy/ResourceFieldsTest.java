/*
 * Covers two DSFields rules. A new definition takes the first jdbc/DataSourceN name not yet in the
 * settings list it is given. setJndiName fires change events and renames, while simpleSetJndiName
 * renames with no event. getRegPoolName drops anything from the chooser's "(" suffix on.
 */
package com.meltatra.ias.tools.common.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the local resource nodes and the register actions rest on. */
class ResourceFieldsTest {

	@Test
	void newDefinitionGetsAnUnusedKeyAndKeyChangesRenameTheNode() {
		List settings = new ArrayList();
		DSFields first = new DSFields(settings);
		// first goes into the list before second is built, so second finds DataSource1 taken and
		// gets DataSource2.
		settings.add(first);
		DSFields second = new DSFields(settings);
		assertEquals("jdbc/DataSource1", first.getName());
		assertEquals("jdbc/DataSource2", second.getName());

		List events = new ArrayList();
		second.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
		second.setJndiName("jdbc/orders");
		second.simpleSetJndiName("jdbc/back");
		// Only setJndiName produced events, one for JndiName and one for name; the later
		// simpleSetJndiName changed the name without firing.
		assertEquals("[JndiName=jdbc/orders, name=jdbc/orders]", events.toString());
		assertEquals("jdbc/back", second.getName());
	}

	@Test
	void registeredPoolNameDropsTheChoosersInstanceSuffix() {
		DSFields ds = new DSFields(new ArrayList());
		// Worked case: "pool1(server1:localhost:4848)" becomes "pool1", while "pool2" with no
		// parenthesis stays as it is.
		ds.setPoolName("pool1(server1:localhost:4848)");
		assertEquals("pool1", ds.getRegPoolName());
		ds.setPoolName("pool2");
		assertEquals("pool2", ds.getRegPoolName());
	}
}
