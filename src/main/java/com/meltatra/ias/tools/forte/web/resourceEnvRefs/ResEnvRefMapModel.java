package com.meltatra.ias.tools.forte.web.resourceEnvRefs;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.JNDINameMappingModel;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public class ResEnvRefMapModel extends JNDINameMappingModel {
    // constants for reference and jndi name columns in table
    public static final int REF_COLUMN = 0;
    public static final int JNDI_COLUMN = 1;

    // Keep the SunWebApp & WebDDData internally (for initial loading & saving)
    private SunWebApp webNode = null;

    private WebStandardData.WebDDData webJ2EE = null;

    // will hold a string reference for each j2ee-ref
    private String[] j2eeRefNames = null;

    // will hold a reference to the associated j2ee and jndi name
    private ResEnvRefMap[] maps = null;

    // number of <resource-env-ref>s in the WebDDData
    private int numRefs = 0;

    // column names for table
    private String[] columnNames = new String[2];

    /**
     * Constructor for supplying the needed data files from which everything is "built".
     * @param n The SunWebApp holding the data to be used in constructing this Model.
     * @param e The WebDDData holding the data to be used in constructing this Model.
     */
    public ResEnvRefMapModel(SunWebApp n, WebStandardData.WebDDData e) {
        // Both data sources must be present before load() runs, because load() reads from each of
        // them.
        Reporter.assertIt(n);
        Reporter.assertIt(e);

        webJ2EE = e;
        webNode = n;

        // set column names
        columnNames[REF_COLUMN] = BundleHelper.getString(this, "TTL_J2EEColumn");
        // Both column titles are set before load() so the table never sees a null heading.
        columnNames[JNDI_COLUMN] = BundleHelper.getString(this, "TTL_JNDIColumn");

        // Every row starts with an empty JNDI name, and load() fills in the names that were
        // already saved.
        load();
    }

    /**
     * Returns the proper localized column name for the column with the specified index.
     */
    public String getColumnName(int c) {
        return columnNames[c];
    }

    /**
     * Returns the class (all should be string) for the column with the specified index.
     */
    public Class getColumnClass(int c) {
        return String.class;
    }

    /**
     * Returns the number of columns in the table. This should
     * always be 2.
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Returns the number of rows in the table; this is the number
     * of <code>resource-env-ref</code>s discovered in the web
     * deployment descriptor data.
     */
    public int getRowCount() {
        return numRefs;
    }

    /**
     * Returns the j2ee name of the reference in column 0, returns
     * the jndi name in column 1.
     */
    public Object getValueAt(int r, int c) {
        // Only the upper bound is checked; a negative row goes on to the array and throws.
        if (r >= numRefs) {
            Reporter.crit("Internal Error: getValueAt() asked for row# " + r + " but only " + numRefs + " rows exist.");
            return null;
        }

        if (c != REF_COLUMN && c != JNDI_COLUMN) {
            Reporter.crit("Internal Error: getValueAt() asked for column# " + c + " but only " + columnNames.length
                    + " exist.");
            return null;
        }

        // Any column that gets this far is either 0 or 1, so this else branch is always the JNDI
        // column.
        if (c == REF_COLUMN)
            return maps[r].getJ2EE();
        else
            return maps[r].getJNDI();
    }

    /**
     * Sets the J2EE 'reference' in column 0 or the JNDI 'name' in column 1
     * for the given row. (Only the JNDI 'name' is editable through the table.)
     */
    public void setValueAt(Object obj, int r, int c) {
        Reporter.info("Setting row# " + r + "'s JNDI Name to: " + obj);

        // (only the JNDI 'name' is modifiable through the table)
        Reporter.assertIt(obj instanceof String);
        String s = (String) obj;

        if (r >= numRefs) {
            Reporter.crit("Internal Error: setValueAt() asked for row# " + r + " but only " + numRefs + " rows exist.");
            return;
        }

        if (c != REF_COLUMN && c != JNDI_COLUMN) {
            Reporter.crit("Internal Error: setValueAt() asked for column# " + c + " but only " + columnNames.length
                    + " exist.");
            return;
        }

        // Column 0 only reaches this point when it is called directly, since isCellEditable
        // refuses it for the table.
        if (c == REF_COLUMN)
            maps[r].setJ2EE(s);
        else
            maps[r].setJNDI(s);

        Reporter.verbose("setValueAt(" + r + ", " + c + "): " + s);
    }

    /**
     * Returns <code>true</code> only if the column is the
     * <code>JNDI_COLUMN</code>.
     */
    public boolean isCellEditable(int r, int c) {
        if (c == JNDI_COLUMN)
            return true;
        else
            return false;
    }

    // Stores a resource-env-ref for every map with a JNDI Name into the
    // SunWebApp and returns it.
    public Object saveData() {
        // The count is taken first so the output array has exactly one slot per row with a JNDI
        // name. For example, 3 rows of which one has a name gives an array of length 1.
        int num = howManyMaps();
        Reporter.info("Saving Resource Reference Maps --- numMaps: " + num + ",  numRefs: " + numRefs);
        // When nothing is mapped, null is set first; the empty array set afterwards then replaces
        // it.
        if (num <= 0)
            webNode.setResourceEnvRef(null);
        ResourceEnvRef[] rrs = new ResourceEnvRef[num];

        int currentMap = 0;
        for (int i = 0; i < numRefs; i++) {
            String jndi = maps[i].getJNDI();
            String j2ee = maps[i].getJ2EE();

            // Rows with an empty JNDI name are left out of the descriptor altogether.
            if (jndi.length() > 0) {
                ResourceEnvRef rr = new ResourceEnvRef();
                rr.setJndiName(jndi);
                rr.setResourceEnvRefName(j2ee);
                rrs[currentMap++] = rr;
            }
        }

        // Both counting passes use the same length() > 0 test, so every slot in the array gets
        // filled.
        Reporter.assertIt(currentMap == num);
        webNode.setResourceEnvRef(rrs);

        return webNode;
    }

    int howManyMaps() {
        // count how many maps have values in the JNDI Name column.
        int count = 0;

        for (int i = 0; i < numRefs; i++) {
            if (maps[i].getJNDI().length() > 0)
                count++;
        }

        return count;
    }

    /**
     * Load the various data structures from the <code>WebDDData</code> and
     * <code>SunWebApp</code>.
     */
    private void load() {
        // FIRST: get the j2ee reference names

        loadJ2EERefs();

        // SECOND: create data structures

        // create refs (with empty JNDI names, initially)
        maps = new ResEnvRefMap[numRefs];

        for (int i = 0; i < numRefs; i++) {
            maps[i] = new ResEnvRefMap(j2eeRefNames[i]);
        }

        // FINALLY: load the existing JNDI names from the SunWebApp

        loadExistingMaps();
    }

    /**
     * Populate {@link #j2eeRefNames}, etc.
     */
    private void loadJ2EERefs() {
        Reporter.assertIt(webJ2EE);
        numRefs = 0;

        // The order of these names fixes the row order in the table.
        WebStandardData.ResourceEnvRefData[] rr = webJ2EE.getResourceEnvRefs();
        // The return value here is not used.
        webJ2EE.getResourceRefs();

        // Whether the result is null or empty, numRefs stays 0 and the table shows no rows.
        if (rr != null && rr.length > 0) {
            numRefs = rr.length;
            j2eeRefNames = new String[numRefs];
            for (int i = 0; i < numRefs; i++)
                j2eeRefNames[i] = rr[i].getResourceEnvRefName();
        } else
            // stop before we get started :)
            j2eeRefNames = new String[0];
    }

    /**
     * Retrieves the existing <code>ResourceEnvRef</code>s and copies their JNDI
     * names into the maps with the matching J2EE names.
     */
    private void loadExistingMaps() {
        // get the existing resource-env-refs (with their jndi names)
        ResourceEnvRef[] iasRefs = webNode.getResourceEnvRef();
        Reporter.info("######### iasRefs = " + iasRefs);

        // An entry whose name matches no resource-env-ref in the standard descriptor is ignored.
        // If several rows share a name, only the first one gets the JNDI name, because of the
        // break.
        for (int i = 0; i < iasRefs.length; i++) {
            String jndi = iasRefs[i].getJndiName();
            String j2ee = iasRefs[i].getResourceEnvRefName();
            Reporter.info("######### jndi =  " + jndi + "  j2ee = " + j2ee);
            for (int j = 0; j < numRefs; j++) {
                // j2ee goes on the left of equals, so a saved entry that has no name would throw
                // here.
                if (j2ee.equals(maps[j].getJ2EE())) {
                    maps[j].setJNDI(jndi);
                    break;
                }
            }
        }
    }
}
