package com.meltatra.ias.tools.forte.ejb.resourceRefs;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.LinkedPropertyManager;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/****************************************************************
// A (very contrived) class form exporting resource ref map info
// An instance of this class is the 'source' for joins
//*****************************************************************/

public class ResRefMapModel
{

//***************************************************************
//	Data members
//***************************************************************

	private EjbStandardData.Ejb ejbJ2EE = null;
	private Ejb ejbNode = null;

	/**
	 * Rows are parallel by index: j2eeRefNames[i], maps[i] and regResTags[i] all describe the same
	 * standard resource ref, and numRefs is their length.
	 */
	private String[] j2eeRefNames = null;
	private com.meltatra.ias.tools.forte.common.ResRefMap[] maps = null;
	private int numRefs = 0;
	/**
	 * Keyed by res-type string (for example "javax.sql.DataSource"); each value is a Vector of
	 * display strings of the form name(instance:hostport).
	 */
	private Hashtable resTags = null;
	private Vector[] regResTags = null;
	private LinkedPropertyManager refNameManager = new
												LinkedPropertyManager("ResRefName");

//***************************************************************
//	Ctor
//***************************************************************
	public ResRefMapModel(Ejb n, EjbStandardData.Ejb e)
    {

		// Both descriptors are required; load() below reads each of them immediately.
		Reporter.assertIt(n);
		Reporter.assertIt(e);

		ejbJ2EE = e;
		ejbNode = n;

		// Must run in the constructor so the panel can read names, maps and tags right after
		// construction.
		load();

	}

//***************************************************************
//	get (and set) methods
//***************************************************************

// retrieve the non-mapped resource reference names
// for property editor custom panel to lay out the labels
//
	public String[]
	getJ2eeRefNames()
	{
		return j2eeRefNames;
	}

// retrieve the resource reference maps
// for property editor custom panel to lay out the textfields
//
	public com.meltatra.ias.tools.forte.common.ResRefMap[]
	getMaps()
	{
		return maps;
	}

	public void
	setMaps(com.meltatra.ias.tools.forte.common.ResRefMap[] maps)
	{
		this.maps = maps;
	}


//***************************************************************
//	Public methods
//***************************************************************

// flush to existing ejb node
//
	public Ejb
	saveData()
	{
		// check if anything's new that needs to be saved
		// iAS config leaf node may have more or less resource
		// reference nodes than does the number of rows in
		// the table

		int num = howManyMaps();
		// Every row is written back, whether or not its JNDI name changed, so num always equals
		// numRefs here.
		Reporter.info("Saving Resource Reference Maps --- numMaps: " + num + ",  numRefs: " + numRefs );

		// Read once before the loop; the node is only replaced at the end, so matching always runs
		// against the original entries.
		int size = ejbNode.sizeResourceRef();
		ResourceRef[] existingRrs = ejbNode.getResourceRef();

		// collect all non-null resource refs to come
		ResourceRef[] rrs
			= new ResourceRef[num];

		int currentMap = 0;


		ResourceRef rr = null;

		// The new array replaces the old one wholesale, so any existing entry whose ref name has
		// no row in the standard descriptor is dropped on save.
		for(int i = 0; i < numRefs; i++)
		{
			String jndi = maps[i].getJNDI();
			String j2ee = maps[i].getJ2EE();
			String uname = maps[i].getUsername();
			String pword = maps[i].getPassword();
			rr = null;

			boolean newEntry = true;
			for(int j = 0; j < size; j++)
			{
				// An existing entry is reused only when both the ref name and the JNDI name match;
				// changing the JNDI name creates a fresh entry. Either way the principal is the
				// map's name and password when it holds both.
				if ( existingRrs[j].getResRefName().equals(j2ee) &&
					 existingRrs[j].getJndiName().equals(jndi) )
				{
					rr = existingRrs[j];
					newEntry = false;
					break;
				}
			}
			if(newEntry)
			{
				rr = new ResourceRef();
				rr.setJndiName(jndi);
				rr.setResRefName(j2ee);
			}

			// A principal is written only when both name and password are present; one
			// without the other writes none, and a reused entry then keeps its own.
			if ( (null != uname) && (null != pword) ) {
				DefaultResourcePrincipal drp = new DefaultResourcePrincipal();
				drp.setName(uname);
				drp.setPassword(pword);
				rr.setDefaultResourcePrincipal(drp);
			}

			// Each row fills exactly one slot, so rrs has no null gaps when numRefs rows are
			// written.
			rrs[currentMap++] = rr;

			// Join
			refNameManager.joinWithSource(j2ee, rr, "ResRefName");
		}


		// The node's refs are replaced in a single call after all rows are built.
		ejbNode.setResourceRef(rrs);
		return ejbNode;
	}

	int
	howManyMaps()
	{
		Reporter.info(new Integer(numRefs));
		return numRefs;
	}


//***************************************************************
//	Private methods
//***************************************************************

    private void load() {

		// retrieve all non-mapped resource ref names.
		// property editor will use it to create the gui
		//
		loadJ2EERefs();

		// create all the resRefMaps
		//
		maps = new com.meltatra.ias.tools.forte.common.ResRefMap[numRefs];
		// Each map starts with the ref name and an empty JNDI name; loadExistingMaps overwrites
		// the ones that already have a mapping.
		for(int i = 0; i < numRefs; i++)
		{
			maps[i] = new com.meltatra.ias.tools.forte.common.ResRefMap(j2eeRefNames[i]);
		}

		// retrieve all resref maps that's already set
		//
		loadExistingMaps();
	}

	private void
	loadJ2EERefs()
	{
		Reporter.assertIt(ejbJ2EE);

		// Reset first so a missing category or empty list leaves zero rows, not counts from an
		// earlier load.
		numRefs = 0; // reset
		EjbStandardData.ResourceRefCategory rrc = ejbJ2EE.getResourceRefCategory();
   	    if(rrc == null)
		{
			// With no category the names array is empty and regResTags stays null; the panel never
			// reads tags in that case, since it shows only a message for zero names.
			Reporter.warn("No EjbStandardData.ResourceRefCategory returned from ejbJ2EE");
			j2eeRefNames = new String[0];
			return ;
		}

		EjbStandardData.ResourceRef[] rr = rrc.getResourceRef();

		if( rr!=null && rr.length > 0 )
		{

			// Server resource tags are loaded only when there is at least one reference, avoiding
			// admin-server queries otherwise.
			numRefs = rr.length;
			j2eeRefNames = new String[numRefs];

			// Create vector array to correspond to names
			regResTags = new Vector[numRefs];

			//
			// create roster of existing resource tags
			//
			loadResourceTags();

			//
			// building regResTags, j2eeRefNames concurrently ..
			//

			for(int i = 0; i< numRefs; i++)
			{
				j2eeRefNames[i] = rr[i].getResRefName();

				// Register new leaf with a linkedPropertyManager
				refNameManager.addNewSource(j2eeRefNames[i], rr[i]);

				String resType  = rr[i].getResType();
				// Unknown res-types give null here; the panel treats a null entry as an empty
				// choice list.
				Vector tags = (Vector) resTags.get(resType);
            	Reporter.info("res-type = " + resType);
				// Register resource tags with good resType
				regResTags[i] = tags;
			}
		}

		else // if ejbJ2EE has no resource reference nodes :
		{
			j2eeRefNames = new String[0];
		}
	}

	private void
	loadExistingMaps()
	{
		ResourceRef[] iasRefs = ejbNode.getResourceRef();
        // An entry whose ref name has no row in the standard descriptor is still joined, but it
        // updates no map.
        for(int i = 0; i < iasRefs.length; i++)
        {
            String jndi = iasRefs[i].getJndiName();
            String j2ee = iasRefs[i].getResRefName();
            DefaultResourcePrincipal drp = iasRefs[i].getDefaultResourcePrincipal();

            String name = null;
            String pword = null;
            if ( null != drp ) {
                name = drp.getName();
                pword = drp.getPassword();
            }

			Reporter.info(iasRefs[i].hashCode() + " has name " + j2ee);

			// Using j2ee name as key name, join existing
			// resource refs with a linked property manager
			refNameManager.joinWithSource(j2ee, iasRefs[i], "ResRefName");

            for(int j = 0; j < numRefs; j++)
            {
                // Only the first row with a matching ref name is updated; duplicates in the
                // standard descriptor keep empty JNDI names.
                if ( j2ee.equals(maps[j].getJ2EE()) )
                {
                    maps[j].setJNDI(jndi);
                    maps[j].setPassword( pword );
                    maps[j].setUsername( name );
                    break;
                }
            }
        }
    }

// resource tags accessor
//
	public Vector[]
	getResourceTags()
	{
		return regResTags;
	}


// parse out all available resource tags from iplanet
//
	private void
	loadResourceTags() {

		// Rebuilt on every load, so the lists reflect the servers at the moment the editor opens.
		resTags = new Hashtable();

		// loop through the Admin instances
		List adinstances = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
		if (adinstances.size() > 0) {
			for (int i = 0; i < adinstances.size(); i++) {

				AdminInstanceBean bn = (AdminInstanceBean) IasGlobalOptionsSettings.getSingleton().getAdminInstance(i);
				HostAndPort hp = new HostAndPort(bn.getHost(), bn.getPort());

				try {
					// One manager per configured admin instance; any failure here, including
					// connection errors, is caught below and only that instance's resources are
					// skipped.
					java.util.Iterator it =
						ServerInstanceManagerFactory.getFactory().getServerInstanceManager(hp, bn.getUserName(), bn.getPassword()).getAllServerInstances();

                			while (it.hasNext()) {
                    				AppServerInstance si = (AppServerInstance)it.next();
		    				Reporter.info("server instance: " + si.getName());

                    				// 1. Get all the javax.sql.DataSource resources
                    				Vector resources = (Vector) resTags.get("javax.sql.DataSource");
                    				if ( resources == null ) {
                        				resources = new Vector();
                    				}

                    				// A failure listing one resource kind for an instance leaves
                    				// what was already gathered and continues to the next kind.
                    				try {
                        				java.util.Iterator deployed = si.getJDBCResources();
                        				while (deployed.hasNext()) {
                            					String val = deployed.next().toString();
                            					// The instance and host:port suffix keep identical
                            					// names on different servers apart;
                            					// extractResourceName strips it again on save.
                            					val = val + "(" + si.getName() + ":" + hp + ")";
                            					resources.addElement(val);
                        				}
                        			} catch (AFTargetNotFoundException te) {
                            				te.printStackTrace();
                        			} catch (AFException ex) {
                            				ex.printStackTrace();
                        			}
                    				resTags.put("javax.sql.DataSource", resources);

                    				// 2. Get all the javax.jms.{Queue,Topic}ConnectionFactory resources
                    				Vector queueConnFactories = (Vector) resTags.get("javax.jms.QueueConnectionFactory");
                    				if ( queueConnFactories == null ) {
                        				queueConnFactories = new Vector();
                    				}
                    				Vector topicConnFactories = (Vector) resTags.get("javax.jms.TopicConnectionFactory");
                    				if ( topicConnFactories == null ) {
                        				topicConnFactories = new Vector();
                    				}

                    				try {
                        				java.util.Iterator deployed = si.getJMSResources();
                        				while (deployed.hasNext()) {
		    					    ServerComponent res = (ServerComponent) deployed.next() ;
                            				    String val = res.toString();
                            				    val = val + "(" + si.getName() + ":" + hp + ")";
		    						String resType = (String) res.getAttribute("resType") ;
		    						Reporter.info(resType);
		    						// JMS resources of any other type are ignored.
		    						if ( resType.equals("javax.jms.QueueConnectionFactory")) {
                            				     	queueConnFactories.addElement(val);
                            					} else if (resType.equals("javax.jms.TopicConnectionFactory")) {
                            						topicConnFactories.addElement(val);
                            					}
			        	                }
                        			} catch (AFTargetNotFoundException te) {
                            				te.printStackTrace();
                        			} catch (AFException ex) {
                            				ex.printStackTrace();
                        			}
                    				resTags.put("javax.jms.QueueConnectionFactory", queueConnFactories);
                    				resTags.put("javax.jms.TopicConnectionFactory", topicConnFactories);

						// 3. Get all the javax.mail.Session resources
                    				resources = (Vector) resTags.get("javax.mail.Session");
                    				if ( resources == null ) {
                        				resources = new Vector();
                    				}

                    				try {
                        				java.util.Iterator deployed = si.getJavaMailResources();
                        				while (deployed.hasNext()) {
                            					String val = deployed.next().toString();
                            					val = val + "(" + si.getName() + ":" + hp + ")";
						    	        resources.addElement(val);
                        				}
			                    	} catch (AFTargetNotFoundException te) {
                            				te.printStackTrace();
                        			} catch (AFException ex) {
                            				ex.printStackTrace();
                        			}
                    				resTags.put("javax.mail.Session", resources);
                	        }  	// while iterator (server instance)
				} // try
				catch (Throwable t)
				{
					Reporter.critical(new StackTrace(t));
				}
        		}
        	}
    	}


}
