/*
 * Presents the standard web descriptor's EJB references as a two-column table, with the reference
 * name in column 0 and the JNDI name in column 1, and writes the filled-in mappings back into the
 * SunWebApp. The constructor runs load, which lists reference names from the standard descriptor
 * and then copies JNDI names from matching SunWebApp entries. Edits stay in the maps array until
 * saveData, which rebuilds the SunWebApp's EjbRef array from rows with a non-empty JNDI name.
 */
package com.meltatra.ias.tools.forte.web.ejbRefs;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.JNDINameMappingModel;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/*
 * Adapts between the J2EE row/columns model and the J2EERef storage mechanism.
 */
public class ejbRefMapModel extends JNDINameMappingModel {

    public static final int JNDI_COLUMN = 1;
    public static final int REF_COLUMN = 0;


    private WebStandardData.WebDDData stdWebXml = null;
    private SunWebApp iasWebXml = null;

    private String[] j2eeRefNames = null;
    /**
     * Row i of the table is maps[i], created from j2eeRefNames[i]; after load, both arrays have
     * numRefs entries.
     */
    private ejbRefMap[] maps = null;

    private int numRefs = 0;

    private String[] columnNames = new String[2];


    public ejbRefMapModel (SunWebApp n, WebStandardData.WebDDData e) {
        Reporter.assertIt (n);
        Reporter.assertIt (e);

        stdWebXml = e;
        iasWebXml = n;

        columnNames[REF_COLUMN] = BundleHelper.getString
                (this, "TTL_J2EEColumn");
        columnNames[JNDI_COLUMN] = BundleHelper.getString
                (this, "TTL_JNDIColumn");

        load ();
    }


    public String getColumnName (int c) {
        return columnNames[c];
    }

    public Class getColumnClass (int c) {
        // Every column holds strings; the String Class object is looked up once and cached in the
        // static stringClass.
        return stringClass == null ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return numRefs;
    }

    public Object	getValueAt(int r, int c) {
        // An out-of-range row or column is reported through Reporter.crit and yields null rather
        // than an exception.
        if (r >= numRefs) {
            Reporter.crit ("Internal Error: "+
                "getValueAt() asked for row# " + r+ " but only " +
                numRefs + " rows exist.");
            return null;
        }
        if ((c != REF_COLUMN) && (c != JNDI_COLUMN)) {
            Reporter.crit ("Internal Error: "+
                "getValueAt() asked for column# " + c+ " but only 2 exist.");
            return null;
        }

        if (c == REF_COLUMN) {
            return maps[r].getJ2EE();
        }
        else {
            return maps[r].getJNDI();
        }
    }

    public void setValueAt(Object obj, int r, int c) {
        Reporter.info ("Setting row# " + r + "'s JNDI Name to: "+obj);
        Reporter.assertIt (obj instanceof String);

        String s = (String) obj;

        // Out-of-range rows or columns are reported and ignored; valid writes change only the
        // in-memory map, not the descriptor.
        if (r >= numRefs) {
            Reporter.crit ("Internal Error: "+
                "setValueAt() asked for row# " + r+ " but only " +
                numRefs + " rows exist.");
            return;
        }
        if ((c != REF_COLUMN) && (c != JNDI_COLUMN)) {
            Reporter.crit ("Internal Error: "+
                "setValueAt() asked for column# " + c+ " but only 2 exist.");
            return;
        }

        if (c == REF_COLUMN) {
            maps[r].setJ2EE (s);
        }
        else {
            maps[r].setJNDI (s);
        }

        Reporter.verbose ("setValueAt("+r+", "+c+"): " + s);
    }

    /**
     * Reference names come from the standard descriptor, so only the JNDI column accepts edits.
     */
    public boolean isCellEditable (int r, int c){
        if (c == JNDI_COLUMN) {
            return true;
        }
        return false;
    }



    public Object saveData () {

        int num = howManyMaps();

        Reporter.info (
            "Saving Ejb Reference Maps --- " +
            "numMaps: " + num +  ",  " +
            "numRefs: " + numRefs
            );

        if (num <= 0) {
            iasWebXml.setEjbRef (null);
        }

        // The array is sized by howManyMaps, which applies the same non-empty JNDI test as the
        // loop below, so currentMap ends equal to num. For example, three rows whose second JNDI
        // name is empty give a two-element array holding rows 0 and 2.
        EjbRef rrs[] = new EjbRef[ num ];

        int currentMap = 0;
        for (int i=0; i<numRefs; i++) {
            String jndi = maps[i].getJNDI ();
            String j2ee = maps[i].getJ2EE ();
            if (jndi.length() > 0) {
                EjbRef rr = new EjbRef ();
                rr.setJndiName (jndi);
                rr.setEjbRefName (j2ee);
                rrs[currentMap++] = rr;
            }
        }
        Reporter.assertIt (currentMap == num);
        iasWebXml.setEjbRef (rrs);


        return iasWebXml;
    }



    /**
     * getJNDI never yields null, because setJNDI turns null into the empty string, so length is
     * always safe to read here.
     */
    int howManyMaps() {
        int count = 0;
        for (int i=0; i<numRefs; i++) {
            if (maps[i].getJNDI().length() > 0) {
                count++;
            }
        }
        return count;
    }


    /**
     * Order matters: loadJ2EERefs sets numRefs and the names before maps is sized, and
     * loadExistingMaps needs every row to exist before it can match names.
     */
    private void load() {
        loadJ2EERefs ();
        maps = new ejbRefMap [numRefs];
        for (int i=0; i<numRefs; i++) {
            maps[i] = new ejbRefMap (j2eeRefNames[i]);
        }
        loadExistingMaps();
    }





    private void loadJ2EERefs () {
        Reporter.assertIt (stdWebXml);
        numRefs = 0;

        WebStandardData.EjbRefData rr[];
        rr = stdWebXml.getEjbRefs();
        // A null or empty reference array yields zero rows and an empty name array.
        if ((rr == null) || (rr.length < 1)) {
            j2eeRefNames = new String[0];
            return;
        }

        numRefs = rr.length;
        j2eeRefNames = new String[numRefs];

        for (int i=0; i<numRefs; i++) {
            j2eeRefNames[i] = rr[i].getEjbRefName();
        }
    }


    /**
     * Each SunWebApp entry sets the JNDI name of the first row with an equal reference name; a
     * later duplicate overwrites an earlier one. Entries matching no row are not kept in maps, so
     * saveData will not write them back.
     */
    private void loadExistingMaps() {
        EjbRef iasRefs[] = iasWebXml.getEjbRef ();
        for (int i=0; i<iasRefs.length; i++) {
            String jndi = iasRefs[i].getJndiName ();
            String j2ee = iasRefs[i].getEjbRefName ();
            for (int j=0; j<numRefs; j++) {
                if (j2ee.equals (maps[j].getJ2EE())) {
                    maps[j].setJNDI (jndi);
                    break;
                }
            }
        }
    }


    /**
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     *
     * @param  name - fully qualified class name
     *
     * @return the loaded class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled cache for the String Class returned by getColumnClass.
     */
    static Class stringClass ;

}
