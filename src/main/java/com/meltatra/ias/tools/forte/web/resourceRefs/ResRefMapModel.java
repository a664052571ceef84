package com.meltatra.ias.tools.forte.web.resourceRefs;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.ui.JNDINameMappingModel;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/**
 * Model code for the Resource Reference Mapping table.  Refer to
 * JSE Table API for details of the various overridden methods.
 */
public class  ResRefMapModel
    extends JNDINameMappingModel
{
    
    /* ==================================  */
    /* selected table model accessors:	   */
    /* ==================================  */
    
    /** column# [0] */
    public static final int REF_COLUMN = 0;
    
    /** column# [1] */
    public static final int JNDI_COLUMN = 1;
    
    /* ==================================  */
    /* selected table model implementation */
    /* ==================================  */
    
    /** SunONE Web App */
    private SunWebApp	ejbNode = null;
    
    /** J2EE Web App Deployment Descriptor content. */
    private WebStandardData.WebDDData ejbJ2EE = null;
    
    /** List of J2EE deployable entity names associated with the descriptor */
    private String[]	j2eeRefNames = null;

    /** List of [J2EE entity-name, JNDI entity-name] tuples in one list. */
    private com.meltatra.ias.tools.forte.common.ResRefMap[] 	maps = null;

    /** How many resource refs are in <code>maps</code>. */
    private	int	numRefs = 0;

    private String[]	columnNames = new String[2];

        
    /**
     * Input data consists of the J2EE deployment descriptor entity and the 
     * SunONE DD entity to edit.  Both data must be non-<code>null</code>
     * or fast-fail will occur.
     *
     * Note: Using the AS DD is not formally required.   All that is required
     * is that *some* entity DD (and via its <code>setResourceRef()</code>)
     * must provide this data model with somewhere to keep its data (think:
     * submit button).  Only the ejb J2EE DD needs to be non-<code>null</code>.
     */
    public ResRefMapModel(SunWebApp n, WebStandardData.WebDDData e)
    {
        Reporter.assertIt(n);
        Reporter.assertIt(e);
    
        ejbJ2EE = e;
        ejbNode = n;
        
        columnNames[0] = BundleHelper.getString(this, "TTL_J2EEColumn");
        columnNames[1] = BundleHelper.getString(this, "TTL_JNDIColumn");
        
        load();
    }
    
    /**
     * @return	the column header of the requested column.
     */
    public String getColumnName(int c)
    {
    	return columnNames[c];
    }
    
    /**
     * @return	the Java Class associated with the requested column.
     */
    public Class getColumnClass(int c)
    {
        return String.class;
    }
    
    /** @return how many columns in the data table. */
    public int getColumnCount()
    {
    	return columnNames.length;
    }
    
    /** @return how many rows in the table. */
    public int getRowCount()
    {
    	return numRefs;
    }
    
    /** @return the field value at the given row, column table location. */
    public Object getValueAt(int r, int c)
    {
    	// Only the upper bound is checked; a negative row or column still reaches the array index.
    	if (r >= numRefs)
    	{
            Reporter.crit( "Internal Error: getValueAt() asked for row# " +
                            r + " but only " + numRefs + " rows exist." );
            return	null;
    	}
        
    	if (c != REF_COLUMN  &&  c != JNDI_COLUMN)
    	{
            Reporter.crit( "Internal Error: getValueAt() asked for column# " +
                            c + " but only 2 exist." );
            return	null;
    	}
        
    	if (c == REF_COLUMN)
    		return	maps[r].getJ2EE();
        
    	return	maps[r].getJNDI();
    }
    
    /** 
     * Change the value in the data table to below's specification.
     */
    public void setValueAt(Object obj, int r, int c)
    {
        Reporter.info("Setting row# " + r + "'s JNDI Name to: " + obj);
        Reporter.assertIt(obj instanceof String);
        String s = (String) obj;
    	if (r >= numRefs)
    	{
            Reporter.crit( "Internal Error: setValueAt() asked for row# " +
                            r + " but only " + numRefs + " rows exist." );
            return;
    	}
        
    	if (c != REF_COLUMN  &&  c != JNDI_COLUMN)
    	{
            Reporter.crit( "Internal Error: setValueAt() asked for column# " +
                            c + " but only 2 exist." );
            return;
    	}
        
    	if (c == REF_COLUMN)
    		maps[r].setJ2EE(s);
    	else	maps[r].setJNDI(s);
	
         Reporter.verbose("setValueAt(" + r + ", " + c + "): " + s);
    }
    
    /** @return true if cell is editable, else false. */
    public boolean isCellEditable(int r, int c)
    {
    	// Only the JNDI column can be edited; the J2EE names come from the standard descriptor.
    	if (c == JNDI_COLUMN)
    		return	true;
        
    	return	false;
    }
    
    /**
     * Pre-condition: only valid to call this when all the necessary 
     * field editors can be closed gracefully without error.
     *
     * @return		a SunONE deployment descriptor for this ejb, 
     *			with all the data set.
     */
    public Object saveData ()
    {
        int	num = howManyMaps();
        Reporter.info ( "Saving Resource Reference Maps --- numMaps: " + num +
                        ",  numRefs: " + numRefs );
        // An empty JNDI column clears the refs to null, but the array set at the end still
        // replaces that null with a zero-length array.
        if (num <= 0)
        	ejbNode.setResourceRef(null);
                
        ResourceRef[]	rrs = new ResourceRef[num];
        int	currentMap = 0;
        
        for (int i = 0; i < numRefs; i++)
        {
        	String jndi = maps[i].getJNDI();
        	String j2ee = maps[i].getJ2EE();
        	String name = maps[i].getUsername();
        	String pword = maps[i].getPassword();
            
                
        	// Rows with an empty JNDI name are left out of the output. For example, 3 rows with 1
        	// filled produce a single ResourceRef.
        	if (jndi.length() > 0)
        	{
        		ResourceRef rr = new ResourceRef();
        		rr.setJndiName(jndi);
        		rr.setResRefName(j2ee);
                        // A principal is written only when both name and password are present; a
                        // row with only one of them loses it.
                        if ( (null != name) && (null != pword) )
                        {
                            DefaultResourcePrincipal drp = new DefaultResourcePrincipal();
                            drp.setName(name);
                            drp.setPassword(pword);
                            rr.setDefaultResourcePrincipal(drp);
                        }
        		rrs[currentMap++] = rr;
        	}
        }
        // howManyMaps applies the same non-empty test as this loop, so the array is filled
        // exactly.
        Reporter.assertIt(currentMap == num);
        
        ejbNode.setResourceRef(rrs);
        return	ejbNode;
    }


    /**
     * @return how many non-"" JNDI names are in the maps.
     */
    int howManyMaps ()
    {
        int	count = 0;
        
        for (int i = 0; i < numRefs; i++)
        {
            if (maps[i].getJNDI().length() > 0)
                count++;
        }
        return	count;
    }
    
    private void load ()
    {
        loadJ2EERefs();
        
        // There is one map per J2EE resource ref, in descriptor order, so row i of the table is
        // j2eeRefNames[i].
        maps = new com.meltatra.ias.tools.forte.common.ResRefMap[numRefs];
        for (int i = 0; i < numRefs; i++)
            maps[i] = new com.meltatra.ias.tools.forte.common.ResRefMap(j2eeRefNames[i]);
            
        // Existing SunONE mappings are applied only after every row exists; they fill rows and
        // never add any.
        loadExistingMaps();
    }


    /**
     * @invoked only once by constructor.
     */
    private void loadJ2EERefs ()
    {
        Reporter.assertIt(ejbJ2EE);
    	numRefs = 0;
    	// Null and empty results are handled alike, leaving zero rows and an empty name array.
    	WebStandardData.ResourceRefData[]  rr = ejbJ2EE.getResourceRefs();
    	if (rr != null  &&  rr.length > 0)
    	{
            numRefs = rr.length;
            j2eeRefNames = new String[numRefs];
            for (int i = 0; i < numRefs; i++)
            	j2eeRefNames[i] = rr[i].getResRefName();
    	}
    	else
        {
            j2eeRefNames = new String[0];
        }
    }


    /**
     * @invoked only once by constructor.
     */
    private void loadExistingMaps ( )
    {
        ResourceRef[] iasRefs = ejbNode.getResourceRef();
        for (int i = 0; i < iasRefs.length; i++)
        {
            String jndi = iasRefs[i].getJndiName();
            String j2ee = iasRefs[i].getResRefName();
            DefaultResourcePrincipal drp = iasRefs[i].getDefaultResourcePrincipal();
            String name = null;
            String pword = null;
            // A missing default principal leaves both name and password null, and saveData then
            // writes no principal for that row.
            if (null != drp)
            {
                name = drp.getName();
                pword = drp.getPassword();
            }
            
            for (int j = 0; j < numRefs; j++)
            {
                // An existing ref whose name matches no J2EE ref is dropped. When names repeat,
                // only the first matching row receives it.
                if ( j2ee.equals(maps[j].getJ2EE()) )
                {
                    maps[j].setJNDI(jndi);
                    maps[j].setPassword(pword);
                    maps[j].setUsername(name);
					// If the same name appears in several existing refs, each later one overwrites
					// the values set by the earlier one.
					break;	// next ResourceRef
				}
            }
        }
    }

}
