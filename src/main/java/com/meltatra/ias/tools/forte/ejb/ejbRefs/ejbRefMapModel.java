/*
 * Table model that lists each reference name declared in the standard bean data in column 0 and
 * lets the user type a JNDI name for it in column 1. Construction loads the declared names, builds
 * one pairing with an empty JNDI name per name, then copies JNDI names from entries already stored
 * on the edited bean. saveData replaces the bean's stored entries with one entry per row whose
 * JNDI name is non-empty, and passes each new entry to the name manager's joinWithSource under its
 * reference name.
 */
package com.meltatra.ias.tools.forte.ejb.ejbRefs;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.LinkedPropertyManager;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.JNDINameMappingModel;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

public class ejbRefMapModel extends JNDINameMappingModel {
	public static final int JNDI_COLUMN = 1;
	public static final int REF_COLUMN = 0;

	private EjbStandardData.Ejb ejbJ2EE = null;
	private Ejb ejbNode = null;
	private String[] j2eeRefNames = null;
	private ejbRefMap[] maps = null;
	private int numRefs = 0;
	private String[] columnNames = new String[2];
	private LinkedPropertyManager refNameManager = null;

	public ejbRefMapModel(Ejb n, EjbStandardData.Ejb e) {
		super();
		// Created before load, because loadJ2EERefs registers each declared reference with it as a
		// source and loadExistingMaps joins stored entries to those sources.
		refNameManager = new LinkedPropertyManager("EjbRefName");

		Reporter.assertIt(n);
		Reporter.assertIt(e);
		ejbJ2EE = e;
		ejbNode = n;
		Reporter.info("EjbNode(" + n.hashCode() + ")  and EjbStandardData.Ejb(" + e.hashCode() + ")");

		columnNames[0] = BundleHelper.getString(this, "TTL_J2EEColumn");
		columnNames[1] = BundleHelper.getString(this, "TTL_JNDIColumn");

		load();
	}

	public String getColumnName(int c) {
		return columnNames[c];
	}

	public Class getColumnClass(int c) {
		return String.class;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return numRefs;
	}

	public Object getValueAt(int r, int c) {
		// Out-of-range rows and columns are logged and answered with null rather than an
		// exception.
		if (r >= numRefs) {
			Reporter.crit("Internal Error: getValueAt() asked for row# " + r + " but only " + numRefs + " rows exist.");
			return null;
		}
		if ((c != REF_COLUMN) && (c != JNDI_COLUMN)) {
			Reporter.crit("Internal Error: getValueAt() asked for column# " + c + " but only 2 exist.");
			return null;
		}
		if (c == REF_COLUMN)
			return maps[r].getJ2EE();
		else
			return maps[r].getJNDI();
	}

	public void setValueAt(Object obj, int r, int c) {
                Reporter.info("Setting row# " + r + "'s JNDI Name to: " + obj);
		Reporter.assertIt(obj instanceof String);
		String s = (String)obj;

		if (r >= numRefs) {
			Reporter.crit("Internal Error: setValueAt() asked for row# " + r + " but only " + numRefs + " rows exist.");
			return;
		}
		if ((c != REF_COLUMN) && (c != JNDI_COLUMN)) {
			Reporter.crit("Internal Error: setValueAt() asked for column# " + c + " but only 2 exist.");
			return;
		}
		if (c == REF_COLUMN)
			maps[r].setJ2EE(s);
		else
			maps[r].setJNDI(s);

		Reporter.verbose("setValueAt(" + r + ", " + c + "): " + s);
	}

	/**
	 * Only the JNDI column is editable; reference names come from the standard bean data and stay
	 * read-only in the table.
	 */
	public boolean isCellEditable(int r, int c) {
		if (c == JNDI_COLUMN)
			return true;
		else
			return false;
	}

	public Object saveData() {
		int num = howManyMaps();
		Reporter.info("Saving Ejb Reference Maps --- numMaps: " + num + ",  numRefs: " + numRefs);
		// The stored entries are cleared and then replaced by a newly built array. Stored entries
		// for rows left with an empty JNDI name are dropped, as are entries whose reference name
		// matched no declared reference.
		ejbNode.setEjbRef(null);
		// The array size comes from a prior count, so the loop must fill exactly that many slots.
		// For example, 3 rows with JNDI names "a", "" and "b" give a size of 2 and fill slots 0
		// and 1.
		EjbRef[] rrs = new EjbRef[num];
		int currentMap = 0;
		for (int i = 0; i < numRefs; i++) {
			String jndi = maps[i].getJNDI();
			String j2ee = maps[i].getJ2EE();
			// An empty JNDI name marks the row as unmapped, and the row is left out.
			if (jndi.length() > 0) {
				EjbRef rr = new EjbRef();
				rr.setJndiName(jndi);
				rr.setEjbRefName(j2ee);
				rrs[currentMap++] = rr;
				refNameManager.joinWithSource(j2ee, rr, "EjbRefName");
			}
		}
		Reporter.assertIt(currentMap == num);
		Reporter.info("EjbNode(" + ejbNode.hashCode() + ")");
		ejbNode.setEjbRef(rrs);
		return ejbNode;
	}

	/**
	 * Uses the same non-empty JNDI test as saveData, whose array sizing relies on the two
	 * agreeing.
	 */
	int howManyMaps() {
		int count = 0;
		for (int i = 0; i < numRefs; i++) {
			if (maps[i].getJNDI().length() > 0)
				count++;
		}
		return count;
	}

	/**
	 * Order matters: names must be loaded before the pairings are built, and the pairings must
	 * exist before stored entries can fill them.
	 */
	private void load() {
		loadJ2EERefs();
		maps = new ejbRefMap[numRefs];
		for (int i = 0; i < numRefs; i++)
			maps[i] = new ejbRefMap(j2eeRefNames[i]);
		loadExistingMaps();
	}

	private void loadJ2EERefs () {
		Reporter.assertIt(ejbJ2EE);
		numRefs = 0;
		EjbStandardData.EjbRefCategory rrc = ejbJ2EE.getEjbRefCategory();
		// With no reference category, or with a null or empty reference list, the model has zero
		// rows and an empty name array.
		if (rrc == null) {
			Reporter.warn("No EjbStandardData.EjbRefCategory returned from ejbJ2EE");
			j2eeRefNames = new String[0];
			return;
		}
		EjbStandardData.EjbRef[] rr = rrc.getEjbRef();
		if ((rr != null) && (rr.length > 0)) {
			numRefs = rr.length;
			j2eeRefNames = new String[numRefs];
			for (int i = 0; i < numRefs; i++) {
				j2eeRefNames[i] = rr[i].getEjbRefName();
				refNameManager.addNewSource(j2eeRefNames[i], rr[i]);
                        }
		} else {
			j2eeRefNames = new String[0];
                }
	}

	private void loadExistingMaps() {
		EjbRef[] iasRefs = ejbNode.getEjbRef();
		for (int i = 0; i < iasRefs.length; i++) {
			String jndi = iasRefs[i].getJndiName();
			String j2ee = iasRefs[i].getEjbRefName();
			Reporter.info(iasRefs[i].hashCode() + " has name " + j2ee + " and " + jndi);
			// XXX might want to check if this j2ee name exists, show a warning?
			refNameManager.joinWithSource(j2ee, iasRefs[i], "EjbRefName");
			// Only the first row with a matching name is filled. When several stored entries share
			// a name, the last one processed sets that row's JNDI name.
			for (int j = 0; j < numRefs; j++) {
				if (j2ee.equals(maps[j].getJ2EE())) {
					maps[j].setJNDI(jndi);
					break;
				}
			}
		}
	}
}
