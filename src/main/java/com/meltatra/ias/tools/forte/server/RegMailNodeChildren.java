/*
 * Supplies the child nodes listing the mail resources registered on one application server
 * instance. When the admin server is running, refreshList asks a ServerInstanceManager for the
 * instance's JavaMail resources, turns each into a MailResourceBean, sorts them and sets them as
 * keys; createNodes then wraps each key in a RegMailNode. addNotify fills the list and subscribes
 * to PropChanger so that every change notice reloads it, and removeNotify undoes both. Each
 * RegMailNode listens to its bean and pushes edits back to the matching ServerComponent, which it
 * finds through the shared beanToResource map, then applies the changes or reloads the list.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.datasource.DataSourceUtil;
import com.meltatra.ias.tools.forte.mail.MailResourceBean;
import com.meltatra.ias.tools.forte.mail.MailUtil;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class RegMailNodeChildren extends Children.Keys
{
    protected List myKeys;
    private ChangeListener listener;
    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;
    AdminInstanceBean adminbn;
    /**
     * Maps each MailResourceBean key to the ServerComponent it was built from. A new map replaces
     * the old one on each refresh that reaches the server, and RegMailNode.getRegResource reads
     * it.
     */
    private Hashtable beanToResource;
    /**
     * Label of the form name(host:port), for example "server1(localhost:4848)", handed to the
     * ConfigXml dialogs.
     */
    String si_name;

    public RegMailNodeChildren(AppServerInstance si, AdminInstanceBean bn)
    {
		serv_inst = si;
		adminbn = bn;
		// Built once, so a later change to the admin bean's host or port is not reflected in the
		// label.
		si_name = new StringBuffer().append(serv_inst.getName()).
		append("(").append(adminbn.getHost()).append(":").append(adminbn.getPort()).
		append(")").toString();
    }

    /** This method initializes the list of resources and registers
    * a listener that refreshes the list on changes.
    */
    protected void addNotify() 
    {
        try
        {
            refreshList();
        }
        catch(AFRuntimeStoreException afre)
        {
            // A store failure on the first fill opens a ConfigXml dialog for this instance; the
            // listener below is still registered, so a later change notice retries the refresh.
            ConfigXml cx = new ConfigXml(new javax.swing.JDialog(),false,si_name);
        }
        // The listener is kept in a field so that removeNotify can unregister this same instance.
        PropChanger.getDefault ().addChangeListener (
                                listener = new ChangeListener () 
        {
            public void stateChanged (ChangeEvent ev) throws AFRuntimeStoreException
            {
                refreshList(); 
            }
        });
    }

    /** This method destroys the list of resources and unregisters
    * the change listener.
    */
    protected void removeNotify() 
    {
        // The null check lets removeNotify run more than once without failing.
        if (listener != null) 
        {
            PropChanger.getDefault().removeChangeListener(listener);
            listener = null;
        }
        // Empty keys make the framework drop all child nodes.
        setKeys(Collections.EMPTY_SET);
    }

    /** Create node for the given key.
    * @param key appropriate key for this node
    * @return the node or null if no node is to be created for this key
    */
    protected Node[] createNodes(Object key) 
    {
        try
        {
            // Returning null means no node for this key; the admin state is checked again here
            // because it may change after the keys were set.
            if(adminbn.adminRunning()  == false )
            {
                return null;
            }
            else
            {
                // Keys are always the MailResourceBean objects set by refreshList.
                return new Node[] { new RegMailNode(this, (MailResourceBean)key) };
            }
        }
        catch(Exception e)
        {
            // Any failure while building the node, such as an IntrospectionException from the
            // RegMailNode constructor, leaves this key without a node.
            return null;
        }
    }
    
    /** 
     * refresh the list of resources and update key
     */
    public void refreshList() throws AFRuntimeStoreException
    {
        List keys = new ArrayList();
        
        // A new manager is obtained on every refresh, using the admin bean's host, port and
        // credentials.
        if(adminbn.adminRunning())
        {
            //running normally
            serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(new HostAndPort(adminbn.getHost(), adminbn.getPort()), adminbn.getUserName(), adminbn.getPassword());
            try
            {
                // The instance is fetched again by name instead of using serv_inst, so the listing
                // reflects the server's current state.
                AppServerInstance si = serv_manager.getServerInstance(serv_inst.getName());
                Iterator deployed = si.getJavaMailResources();
                beanToResource = new Hashtable();  // used when relating fb bean props to resources
                while (deployed.hasNext())
                {
                    ServerComponent  regres = (ServerComponent ) deployed.next();
                    MailResourceBean bn = MailUtil.getResourceBean(regres);
                    // Resources for which MailUtil returns no bean are skipped and get no node.
                    if ( bn != null )
                    {
                        keys.add(bn);
                        beanToResource.put(bn, regres);
                    }
                }
            }
            catch (AFTargetNotFoundException te)
            {
                // After a lookup error is printed, the keys gathered so far are still sorted and
                // set below.
                te.printStackTrace();
            }
            catch (AFException ex)
            {
                ex.printStackTrace();
            }
            catch(AFRuntimeStoreException afre)
            {
                // Rethrown with only the localized message, so that addNotify or propertyChange
                // can open the ConfigXml dialog.
                throw new AFRuntimeStoreException(afre.getLocalizedMessage());
            }
            // Sorting requires MailResourceBean to be Comparable, and this order is the display
            // order of the children.
            Collections.sort(keys);
            setKeys(keys);
        }
        else
        {
           // With the admin server down, every child is dropped; the change listener stays.
           setKeys(Collections.EMPTY_SET);
        }
    }

   /**
    * This node represents a single registered mail resource.
    */
   static class RegMailNode extends AbstractNode implements PropertyChangeListener 
   {
         MailResourceBean resource;
         private ServerComponent  regResource;
         private ChangeListener listener;
         private SystemAction[] adminUpactions;
         /**
          * Gives the node access to the admin bean, the resource map and refreshList.
          */
         private final RegMailNodeChildren parent;

	/** Creates a new instance of RegMailNode */
	public RegMailNode(RegMailNodeChildren parent, MailResourceBean key) throws IntrospectionException 
	{
		// A mail resource node is a leaf and has no children.
		super(Children.LEAF);
		this.parent = parent;
		adminUpactions = null;

		resource = key;
		// The name is set through super because this class's own setName ignores every call.
		super.setName(key.getJndiName());
		setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon");

		// The null entry is a menu separator between Properties and Delete.
		adminUpactions = new SystemAction[]{
			SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = loadClass("org.openide.actions.PropertiesAction")) : propertiesActionClass),
			null,
			SystemAction.get(deleteRegMailActionClass == null ? (deleteRegMailActionClass = loadClass("com.meltatra.ias.tools.forte.actions.DeleteRegMailAction")) : deleteRegMailActionClass)

		};


		try 
		{
			// On failure the error is only printed and the node is still created, but without its
			// property set.
			createProperties(key, Utilities.getBeanInfo(mailResourceBeanClass == null ? (mailResourceBeanClass = loadClass("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The bean keeps this node as a listener, so each edit on the bean reaches propertyChange.
		key.addPropertyChangeListener(this);
	}

	public SystemAction getDefaultAction() 
	{
          return SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = loadClass("org.openide.actions.PropertiesAction")) : propertiesActionClass);
	}
        
        protected SystemAction[] createActions() 
        {
            // With the admin server down, an error is shown, the parent's keys are cleared, which
            // removes this node and its siblings, and no actions are offered.
            if(parent.adminbn.adminRunning())
            {
                return adminUpactions;
            }
            else
            {
                // The admin bean's name is substituted into the bundle message.
                String mess = MessageFormat.format(NbBundle.getMessage(regMailNodeChildrenClass == null ? (regMailNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.RegMailNodeChildren")) : regMailNodeChildrenClass, "Msg_ErrorConnect"), parent.adminbn.getName());
                NotifyUtil.showError(mess,NbBundle.getMessage(regMailNodeChildrenClass == null ? (regMailNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.RegMailNodeChildren")) : regMailNodeChildrenClass, "Msg_ServError"));
                parent.setKeys(Collections.EMPTY_SET);
                return null;
            }
        }

	public HelpCtx getHelpCtx() 
	{
        return new HelpCtx("S1_mail_prop.html");
	}
	
        /**
         * Left empty so that renaming the node through the UI has no effect; the name stays the
         * JNDI name.
         */
        public void setName(String nue)
        {
        }
        /** Create the property sheet and initial set of properties.
         */
        protected Sheet createSheet() 
        {
          Sheet sheet = super.createSheet();
          Sheet.Set props = sheet.get(Sheet.PROPERTIES);
          // Makes sure the sheet has a default properties set.
          if (props == null) 
          {
              props = Sheet.createPropertiesSet();
              sheet.put(props);
          }
          return sheet;
        }

        /** Realize bean properties as node property set, overriding/adding
         * additional properties as shown here.
         */
	protected void createProperties(Object bean, BeanInfo info) 
	{
		Node.Property p;

		BeanNode.Descriptor d = BeanNode.computeProperties(bean, info);
		// This custom extParams property is put after the introspected properties, so it replaces
		// any introspected property of the same name in the set.
		p = new PropertySupport.ReadWrite("extParams", (mailResourceBeanClass == null ? (mailResourceBeanClass = loadClass("com.meltatra.ias.tools.forte.mail.MailResourceBean")) : mailResourceBeanClass),
		NbBundle.getMessage(regMailNodeChildrenClass == null ? (regMailNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.RegMailNodeChildren")) : regMailNodeChildrenClass, "LBL_ExtParams"),
		NbBundle.getMessage(regMailNodeChildrenClass == null ? (regMailNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.RegMailNodeChildren")) : regMailNodeChildrenClass, "DSC_ExtParams")) 
		{
			public Object getValue() 
			{
				Reporter.info(new Integer(resource.getExtParams().length));
				return resource.getExtParams();
			}
	
			public void setValue(Object val) 
			{
				Reporter.info(new Integer(((Object[])val).length));
				Reporter.info(val.getClass().getName());
				if ( val instanceof Object[] )
				{
					Reporter.info( "val is Object[]" );
				}
				else
				{
					Reporter.info("val is unknow type");
				}

				// Only an Object[] value is passed on to the bean.
				if ( val instanceof Object[] )
				{
					resource.setExtParams( (Object[]) val );
				}
				Reporter.info(new Integer(resource.getExtParams().length));
			}
			public PropertyEditor getPropertyEditor() 
			{
				Reporter.info(new Integer(resource.getExtParams().length));
				// The editor starts from the bean's current parameters.
				return new com.meltatra.ias.tools.forte.editors.NameValuePairsPropertyEditor(resource.getExtParams());
			}
		};

		// The new set has the same name as the default properties set, so putting it replaces the
		// set made by createSheet.
		Sheet sets = getSheet();
		Sheet.Set pset = Sheet.createPropertiesSet();
		pset.put(d.property);
		pset.put(p);
		pset.setValue("helpID", "S1_mail_prop.html");
		sets.put(pset);

	}
	
	private ServerComponent getRegResource() 
	{
		// The lookup is retried on later calls while it yields null; once found, the component is
		// cached for the node's lifetime.
		if ( regResource  == null ) {
			regResource = (ServerComponent) parent.beanToResource.get( resource );
			Reporter.info( regResource );
		}
		return regResource;
	}
	
	public void propertyChange( PropertyChangeEvent event )
	{
	    try {
		    Object oldValue = event.getOldValue();
		    Object newValue = event.getNewValue();
		
		    // Nothing to do when both the old and the new value are null.
		    if (oldValue == null && newValue == null) return;
		    
		
		    boolean attributeChanged = true;
		    
		
		    // For extParams, old and new NameValuePair arrays are compared and only the
		    // differences are written.
		    if ( oldValue != null && event.getPropertyName().equals("extParams") )
		    {
			// Skip when the parameters did not actually change.
			if ( DataSourceUtil.isEQUAL( (NameValuePair[]) oldValue, (NameValuePair[]) newValue) )
			{
		    	    return;
			}
			// The returned flag decides below whether to apply the changes or to reload the list.
			attributeChanged = DataSourceUtil.setProperties(getRegResource(), (NameValuePair[]) oldValue, (NameValuePair[]) newValue);
		    }
		    else
		    {
			if (oldValue != null && oldValue.equals(newValue)) return;
	
			// A JNDI name change is reverted on the bean and nothing is sent to the server.
			if(event.getPropertyName().equals("JndiName"))
			{
			    Reporter.info(event.getSource().getClass().getName());
			    
			    MailResourceBean sourceBean = (MailResourceBean) event.getSource();
			    // the JNDI name is not changed on the server; restore the old value
			    sourceBean.simpleSetJndiName((String)oldValue);
			    return;
			}
			
			// Any other property is written to the server component by its name.
			attributeChanged =  MailUtil.setAttribute(getRegResource(), event.getPropertyName(), newValue);
		    }
	
		    try 
		    {
			Reporter.info( parent.serv_inst.getName());
			// True applies the changes on the parent's instance; false reloads the list from the
			// server instead.
			if (attributeChanged)
			    parent.serv_inst.applyChanges();
			else
			    parent.refreshList();
		    }
		    catch (AFException ex)
		    {
			ex.printStackTrace();
			// On a server error the message is shown and the list is reloaded from the server.
			NotifyUtil.showError(ex.getLocalizedMessage(), NbBundle.getMessage(regMailNodeChildrenClass == null ? (regMailNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.RegMailNodeChildren")) : regMailNodeChildrenClass, "Msg_ServError"));
			parent.refreshList();
		    }
	    } catch (AFRuntimeStoreException ex) {
		// A store failure opens a ConfigXml dialog, then the refresh is tried once more; a second
		// failure is only logged.
		ConfigXml cx = new ConfigXml( new javax.swing.JDialog(), true, parent.si_name);
		try 
		{
				parent.refreshList();
		} catch (AFRuntimeStoreException e) {
			Reporter.info("Got AFRuntimeStoreException again during refreshList");
		}
	    }
	}// end propertyChange
	
	
    }// end RegMailNode

	/** Loads a class, turning a ClassNotFoundException
	 * into a NoClassDefFoundError.
	 */
	static Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* class fields */
	static Class propertiesActionClass;
	/**
	 * Class caches filled on first use by the null-check ternaries, each through loadClass.
	 */
	static Class deleteRegMailActionClass;
	static Class mailResourceBeanClass;
	static Class regMailNodeChildrenClass;
}
