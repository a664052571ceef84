package com.meltatra.ias.tools.forte.ejb.resourceEnvRefs;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.LinkedPropertyManager;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.JNDINameMappingModel;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/*
 *  The model for the editor to edit ResourceEnvRef objects
 *  stored in EJBs IAS Editor specific extension module.
 *
 */

public class ResEnvRefMapModel
extends JNDINameMappingModel {
    /**
     *  The column for the RefName
     */
    public static final int REF_COLUMN = 0;

    /**
     *  The column for the JNDI name.
     */
    public static final int JNDI_COLUMN = 1;

    /**
     *  Reference to the J2EE data for this EJB.
     */
    private EjbStandardData.Ejb ejbJ2EE = null;

    /**
     *  Reference to the Ejb Node from iPlanet domain.
     *  This is where we get the set/getResourceEnvRef ops from.
     */
    private Ejb ejbNode = null;

    /**
     *  The list of ResourceEnvRef names from the J2EE domain.
     */
    private String[] j2eeRefNames = null;

    /**
     *  Here we maps J2EE names to JNDI names.
     */
    private ResEnvRefMap[] maps = null;

    /**
     *  How many res refs are there.
     */
    private int numRefs = 0;

    /**
     *  The names of the columns..
     */
    private String[] columnNames = new String[2];

    /**
     *  Manager that links the ResourceEnvRef names of the
     *  J2EE domain with the iAS ResourceEnvRefs.
     */
    private LinkedPropertyManager refNameManager = null;


    /**
     * Creates a new <code>ResEnvRefMapModel</code> instance.
     *
     * @param n The iAs Ejb node
     * @param e The Standard Ejb model
     */
    public ResEnvRefMapModel(Ejb n, EjbStandardData.Ejb e)
    {
        // The manager must exist before load(), which registers every J2EE ref name as a source
        // and then joins the iAS refs to those sources.
        refNameManager = new LinkedPropertyManager("ResourceEnvRefName");
        Reporter.assertIt(n);
        Reporter.assertIt(e);
        ejbJ2EE = e;
        ejbNode = n;
        columnNames[REF_COLUMN] = BundleHelper.getString(this, "TTL_J2EEColumn");
        columnNames[JNDI_COLUMN] = BundleHelper.getString(this, "TTL_JNDIColumn");
        load();
    }

    /**
     *  Get the translatable Name of the column.
     *
     * @param c the column
     * @return the translatable column name.
     */
    public String getColumnName(int c)
    {
        return columnNames[c];
    }
    static Class stringClass;
   /**
    *  Get the class of the column.
    *
    * @param c the column
    * @return Class the class
    */
   public Class getColumnClass(int c)
    {

        // Every column holds a String; the Class object is looked up once and cached in the static
        // field.
        return stringClass==null?(stringClass=classForName("java.lang.String")):stringClass;
    }

    /**
     *  Get the count of columns.
     *
     * @return int, the no. of columns in the table.
     */
    public int getColumnCount() { return columnNames.length; }

    /**
     *  Get the count of rows, one per J2EE resource env ref.
     *
     * @return int, the no. of rows in the table.
     */
    public int getRowCount() { return numRefs; }

    /**
     *  Get the value at row/column. We only have two columns
     *  which display values.
     *
     * @param r the row
     * @param c the column
     * @return Object, the data at that point in the table.
     */
    public Object getValueAt(int r, int c)
    {
        // Only rows past the end are reported; a negative row falls through to the array access.
        if( r >= numRefs )
        {
            Reporter.crit("Internal Error: getValueAt() "
                + "asked for row# " + r + " but only "
                + numRefs + " rows exist.");
            return null;
        }
        else
        {
            if( (c != REF_COLUMN) && (c != JNDI_COLUMN) )
            {
                Reporter.crit("Internal Error: getValueAt() "
                    + "asked for column# " + c + " but only "
                    + columnNames.length + " exist.");
                return null;
            }
            else
            {
                // Any column other than REF_COLUMN, given it passed the check above, is the JNDI
                // column.
                if( c == REF_COLUMN )
                    return maps[r].getJ2EE();
                else
                    return maps[r].getJNDI();
            }
        }
    }

    /**
     *  Set the name of the row/column. We only have two
     *  columns which display values.
     *
     * @param obj the value
     * @param r the row
     * @param c the column
     */
    public void setValueAt(Object obj, int r, int c)
    {
        Reporter.info("Setting row# " + r + "'s JNDI Name to: " + obj);
        // Only Strings are accepted, since both columns hold names.
        Reporter.assertIt(obj instanceof String);
        String s = (String)obj;

        if( r >= numRefs )
        {
            Reporter.crit("Internal Error: setValueAt() "
                + "asked for row# " + r + " but only "
                + numRefs + " rows exist.");
            return;
        }
        if( (c != REF_COLUMN) && (c != JNDI_COLUMN) )
        {
            Reporter.crit("Internal Error: setValueAt() "
                + "asked for column# " + c + " but only "
                + columnNames.length + " exist.");
            return;
        }
        // The J2EE name column can still be written here even though isCellEditable only allows
        // JNDI_COLUMN.
        if( c == REF_COLUMN )
            maps[r].setJ2EE(s);
        else
            maps[r].setJNDI(s);

        Reporter.verbose("setValueAt(" + r + ", " + c
            + "): "  + s);
    }

    /**
     *  How are cells editable.
     *
     * @param r the row
     * @param c the column
     * @return boolean true if its editable else false.
     */
    public boolean isCellEditable(int r, int c)
    {
        // The J2EE names come from the standard descriptor, so only the JNDI name may be edited in
        // the table.
        if(c==JNDI_COLUMN)
            return true;
        else
            return false;
    }

    /**
     *  Save the data out to the Ejb node.
     *
     * @return Object, the data that we saved out.
     */
    public Object saveData()
    {
        // There is one saved ref per J2EE row, so the output array has numRefs slots and every row
        // is written, including rows whose JNDI name is still empty.
        int num = howManyMaps();
        Reporter.info("Saving Resource Env Reference Maps --- numMaps: " + num
                + ",  numRefs: " + numRefs);

        int size = ejbNode.sizeResourceEnvRef();
        ResourceEnvRef existingRrs[] = ejbNode.getResourceEnvRef();
        ResourceEnvRef rrs[] = new ResourceEnvRef[num];
        int currentMap = 0;
        ResourceEnvRef rr = null;
        // Reuse an existing ref with the same names, else create a new one.
        for( int i=0; i<numRefs; i++ )
        {
            String jndi = maps[i].getJNDI();
            String j2ee = maps[i].getJ2EE();
            rr = null;

            boolean newEntry = true;
            for( int j=0; j<size; j++ )
            {
                // An existing iAS ref is reused only if both the J2EE name and the JNDI name
                // match; a changed JNDI name yields a new ResourceEnvRef object instead.
                if( existingRrs[j].getResourceEnvRefName().equals(j2ee) && existingRrs[j].getJndiName().equals(jndi) )
                {
                    rr = existingRrs[j];
                    newEntry = false;
                    break;
                }
            }
            if( newEntry )
            {
                rr = new ResourceEnvRef();
                rr.setJndiName(jndi);
                rr.setResourceEnvRefName(j2ee);
            }
            rrs[currentMap++] = rr;
            // The saved ref is linked to the J2EE source of the same name, so renaming the source
            // can follow through to it.
            refNameManager.joinWithSource(j2ee, rr, "ResourceEnvRefName");
        }
        // This replaces the node's whole list; iAS refs whose J2EE name is not among the J2EE rows
        // are dropped here.
        ejbNode.setResourceEnvRef(rrs);
        return ejbNode;
    }

    /**
     *  The count of the existing maps to saveData from.
     *
     * @return int the number of extant maps.
     */
    int howManyMaps()
    {
        return numRefs;
    }

    /**
     *  Load the data from the Ejb node into the table.
     */
    private void load()
    {
        loadJ2EERefs();
        // Each row starts with the J2EE name and an empty JNDI name until loadExistingMaps fills
        // it in.
        maps = new ResEnvRefMap[numRefs];
        for( int i=0; i<numRefs; i++ )
            maps[i] = new ResEnvRefMap(j2eeRefNames[i]);
        // This must run after the maps array is built, because it writes JNDI names into the
        // existing rows.
        loadExistingMaps();
    }

    /**
     *  Get the ResourceEnvRefs from the J2EE domain.
     */
    private void loadJ2EERefs()
    {
        Reporter.assertIt(ejbJ2EE);
        numRefs = 0;
        EjbStandardData.ResourceEnvRefCategory rrc = ejbJ2EE.getResourceEnvRefCategory();
        if( rrc == null )
        {
            Reporter.warn("No EjbStandardData.ResourceEnvRefCategory returned from ejbJ2EE");
            // With no category, the model shows zero rows instead of failing.
            j2eeRefNames = new String[0];
            return;
        }
        EjbStandardData.ResourceEnvRef rr[] = rrc.getResourceEnvRef();
        if( (rr != null) && (rr.length > 0) )
        {
            numRefs = rr.length;
            j2eeRefNames = new String[numRefs];
            for( int i=0; i<numRefs; i++ )
            {
                j2eeRefNames[i] = rr[i].getResourceEnvRefName();
                // Each J2EE ref is registered under its name so that iAS refs can be joined to it.
                refNameManager.addNewSource(j2eeRefNames[i], rr[i]);
            }
        }
        else
        {
            j2eeRefNames = new String[0];
        }
    }

    /**
     *  Insert the existing maps from the Ejb node into
     *  the table so that the columns have the appropriate names.
     */
    private void loadExistingMaps()
    {
        ResourceEnvRef iasRefs[] = ejbNode.getResourceEnvRef();
        for( int i=0; i<iasRefs.length; i++ )
        {
            String jndi = iasRefs[i].getJndiName();
            String j2ee = iasRefs[i].getResourceEnvRefName();
            Reporter.info(iasRefs[i].hashCode()  + " has name " + j2ee);
            // Every iAS ref is joined here, even one whose name matches no J2EE row.
            refNameManager.joinWithSource(j2ee, iasRefs[i], "ResourceEnvRefName");
            for( int j=0; j<numRefs; j++ )
            {
                // Only the first row with the same J2EE name takes the JNDI name; if several iAS
                // refs share a name, the last one processed wins.
                if( j2ee.equals(maps[j].getJ2EE()) )
                {
                    maps[j].setJNDI(jndi);
                    break;
                }
            }
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            // A missing class is turned into an Error, so callers need no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

} // End of ResEnvRefMapModel.
