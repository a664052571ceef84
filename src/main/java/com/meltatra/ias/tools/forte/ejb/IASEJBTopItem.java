/*
 * Supplies the server-specific settings for one EJB in the IDE. The constructor reads the "ejbsun"
 * configuration stream into a SunEjbJar graph, takes or creates the bean's Ejb entry, adds missing
 * ejb references and registers a listener so that any change in the graph marks the standard data
 * modified. createSheetSets builds a property sheet whose properties depend on whether the bean is
 * entity, message-driven, stateless or stateful session, and saved writes the graph to the first
 * output stream. The fields ejbData, ejbJardd and ejbDD are set once in the constructor, and every
 * other method relies on them.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.ejb.Cmp;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.ejb.ejbRefs.ejbRefMapModel;
import com.meltatra.ias.tools.forte.ejb.ejbRefs.ejbRefMapPropertySupport;
import com.meltatra.ias.tools.forte.ejb.resourceEnvRefs.ResourceEnvRefMapPropertySupport;
import com.meltatra.ias.tools.forte.ejb.resourceRefs.ResRefMapModel;
import com.meltatra.ias.tools.forte.ejb.resourceRefs.ResourceRefMapPropertySupport;
import com.meltatra.ias.tools.forte.util.DefaultResourcePrincipalSupport;
import com.meltatra.ias.tools.forte.util.EnumPropertySupport;
import com.meltatra.ias.tools.forte.util.StringPropertySupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbDialogPanel;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Customization support for an EJB of one or more type and/or from one or more
 * EJB Jar.
 */
public class IASEJBTopItem implements org.netbeans.modules.j2ee.server.ejb.EjbCustomData.Ejb {
    /**
     * Help-ID bundle; createSheetSets reads the "ejb_prop_editor" key from it for the sheet's
     * help.
     */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    /** reference to the finder category if any */
    private IASEJBFinderCategory finderCategory;

    /**
     * Provides the top level bean
     */
    private SunEjbJar ejbJardd = null;
    /**
     * provides the bean with the same name as the DO
     */
    private com.meltatra.ias.tools.common.dd.ejb.Ejb ejbDD = null;

    /**
     * Compared by identity in forServer and returned by getServer.
     */
    private IASServer server = null;

    /**
     * Standard data of the bean; the bean-kind checks read it, and itemModified is called on it
     * whenever the descriptor is changed here.
     */
    private EjbStandardData.Ejb ejbData = null;

    /**
     * The class object is resolved once through classForName and cached in ejbTopItemClass, which
     * createEJBJarDD reuses for its error message.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(
                        ((IASEJBTopItem.ejbTopItemClass == null) ?
                            (ejbTopItemClass = classForName( "com.meltatra.ias.tools.forte.ejb.IASEJBTopItem" )):
                            (IASEJBTopItem.ejbTopItemClass)));

    /**
     * Created by the first CmpFieldCategory addChild call and returned again on later calls.
     */
    private EjbCustomData.CmpFieldCategory fieldCat = null;



    /**
    * @param dataobj the EJB data object
    * @param server the server instance
    * @param files the configuration input streams
    * @throws IASEJBException if the deployment descriptor could not be set up
    */
    public IASEJBTopItem (EjbStandardData.Ejb dataobj, IASServer server, ConfigInputStream[] files) throws IASEJBException {
        // Rejects a null array, a null first stream or a first stream whose extension is not
        // "ejbsun"; this check is outside the try, so it fails with IllegalStateException instead
        // of IASEJBException.
        if (files == null || files[0] == null || !"ejbsun".equals (files[0].getFileExtension ())) {
            String reason;
            if (files == null) {
                reason = "files is null.";
            } else if (files.length != 2) {
                reason = new StringBuffer("files length is.").append(files.length).toString();
            } else if (files[0] == null) {
                reason = "files[0] is null.";
            } else {
                reason = new StringBuffer("files[0] extension is ").append(files[0].getFileExtension()).toString();
            }
            throw new IllegalStateException(
                new StringBuffer("IAS EJBSupport - files argument bad: ")
                .append(reason).toString() );
        }
        
        // Any Throwable during setup is logged and rethrown wrapped in IASEJBException.
        try {
            Reporter.verbose(" ");

            Reporter.assertIt(dataobj);
            Reporter.assertIt(server);
            
            
            // Both fields must be set before the bean-kind checks and createEJBJarDD run, because
            // those read ejbData.
            ejbData = dataobj;
            Reporter.info( new StringBuffer("creating an ejbtopitem based on dataobj == ")
                .append(ejbData.hashCode()).toString() );
            this.server = server;
            
            // pull out the ejbsun InputStream
            ConfigInputStream tmp = null;
            int len = 0;
            if(null != files )
                len = files.length;
            // Stops at the first stream with the "ejbsun" extension; since the check above
            // requires files[0] to be one, this picks files[0].
            for( int i = 0; null == tmp && i < len; i++ ) {
                if( files[i].getFileExtension().equals( "ejbsun" ) )
                    tmp = files[i];
            }
            
            if( isCMP() ) {
            }
            
            // createEJBJarDD asserts that ejbJardd is still null, so the graph is built only once
            // per instance.
            createEJBJarDD(tmp.getInputStream());
            tmp = null;
            // Needs the graph from the previous step to find or create this bean's entry.
            setEJBDD();
            
            Reporter.info("start making links");
            //ejbDD has links via ResourceRef that should default to empty string
            ResRefMapModel tmpMap = new ResRefMapModel(ejbDD, dataobj);  
            // ejbDD is replaced by what each map model's saveData returns, so later code works on
            // the entry with its resource and ejb reference links filled in.
            ejbDD = tmpMap.saveData();

            //ejbDD has links via EjbRef that should default to empty string
            ejbRefMapModel tmpMap2 = new ejbRefMapModel(ejbDD, dataobj);  
            ejbDD = (com.meltatra.ias.tools.common.dd.ejb.Ejb) tmpMap2.saveData();
            
            Reporter.info("Finish making links");

            if( isSession() )
                Reporter.verbose( new StringBuffer( "Session Type: " )
                                .append( ((EjbStandardData.SessionEjb)ejbData).getSessionType() ).toString() );
            else if( isEntity() )
                Reporter.verbose( new StringBuffer( "Persistence Type: " )
                                .append( ((EjbStandardData.EntityEjb)ejbData).getPersistenceType() ).toString() );
            
            // After this check the listener on ejbJardd is registered, and from then on any
            // property change in the graph calls itemModified on ejbData.
            Reporter.assertIt(ejbDD);

            //** Add a listener to detect changes to any of our props
            ejbJardd.addPropertyChangeListener(new DDPropListener());
        }
        catch(Throwable t) {
            Reporter.crit(new StringBuffer("Caught a Throwable: ").append(t).toString());
            Reporter.crit(new StackTrace(t));
            throw new IASEJBException(t);
        }
    }


    /** Get the child nodes for a single data bean.
    * @param dataobj the bean
    * @return a nodes array
    */
    public Node[] getChildren(StandardData dataobj) {
        // No child nodes are provided for the bean.
        return null;
    }


    /** Create property set for a single data bean.
    * @param dataobj the bean
    * @return a property set array
    */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        // All properties go into ps; pageTwo is never assigned, so the array returned below always
        // has length 1.
        Sheet.Set ps = new Sheet.Set();
        Sheet.Set pageTwo = null;

        ps.setName(bundle.getString("TTL_TabName"));
        
        // An Exception thrown while adding properties is logged, and the sheet filled so far is
        // still returned.
        try {
            Reporter.verbose("*****EJBTOPITEM *** CREATESHEET SET*************");
                
// -resource-ref
            ps.put(new ResourceRefMapPropertySupport(ejbDD, ejbData));
            
// -ejb-ref
            ps.put(new ejbRefMapPropertySupport(ejbDD, ejbData));
            
// -resource-env-ref
            ps.put(new ResourceEnvRefMapPropertySupport(ejbDD, ejbData));
            
                // <pass-by-reference>
                PassByReferenceWrapper passByReferenceWrapper = new PassByReferenceWrapper(ejbDD);
                Node.Property passByReference = 
                    new EnumPropertySupport(
                        passByReferenceWrapper, bundle, "PassByReference", "");
                // Pass-by-reference is offered for every bean kind, before the kind-specific
                // properties.
                ps.put(passByReference);

            // <resource-ref><res-auth>PrincipalMap</res-auth></resource-ref>
                ResourceRef resourceRef = null;
                // When the bean has no resource-ref, a new ResourceRef is given to the principal
                // support, which adds it to ejbDD when its value is set.
                int size = ejbDD.sizeResourceRef();
                // With one or more resource-refs, only the first one (index 0) is edited by the
                // principal property.
                if (size < 1)
                    resourceRef = new ResourceRef();
                else
                    resourceRef = ejbDD.getResourceRef(0);
                
                Node.Property defaultResourcePrincipal;
                defaultResourcePrincipal =
                    new DefaultResourcePrincipalSupport(
                        resourceRef, "DefaultResourcePrincipal", ejbDD);

                ps.put(defaultResourcePrincipal);
                
            //<ejb><jndi_name> 
                if( null == ejbDD.getJndiName() ) {
                    // When no JNDI name is set, the default is the ejb name passed through
                    // Utils.removeSpacesWithUnderscores, prefixed with "jms/" for a message-driven
                    // bean and "ejb/" otherwise, written into ejbDD before the property is created
                    // so the sheet shows it.
                    String stdName = new String(ejbData.getEjbName() );
                    stdName = Utils.removeSpacesWithUnderscores(stdName);
                    //added jms/stdName for MDB
                    String jndiName = null;
                    if( isMessageDrivenBean() )
                        jndiName = new String("jms/");
                    else
                        jndiName = new String("ejb/");
                    jndiName = jndiName.concat(stdName);
                    ejbDD.setJndiName(jndiName);
                }
                // The value is checked with Utils.OPTIONAL_WITHOUTSPACES.
                ps.put(new StringPropertySupport("JndiName", ejbDD, Utils.OPTIONAL_WITHOUTSPACES));
                    
                // <principal><name>
                PrincipalPropertySupport s = new PrincipalPropertySupport(ejbDD, "Principal");
                ps.put(s);
                // The help ID is set on the whole set, so it applies to every property in it.
                ps.setValue("helpID", helpBundle.getString("ejb_prop_editor"));

// Entity
            if( isEntity() ) {
                // Entity beans get commit option, read-only flag, refresh period, pool, cache and
                // IOR security settings.
                Reporter.verbose("*****is entity*************");

                Reporter.assertIt(isEntity());

                //<commit_option>
                Node.Property commitOption;
                CommitOptionWrapper commitOptionWrapper = new CommitOptionWrapper(ejbDD);
                commitOption =
                    new EnumPropertySupport(commitOptionWrapper, bundle, "CommitOption", "");
                ps.put(commitOption);

                //<is-read-only-bean>
                Node.Property isReadOnlyBean;
                IsReadOnlyBeanWrapper isReadOnlyBeanWrapper = new IsReadOnlyBeanWrapper(ejbDD);
                isReadOnlyBean =
                    new EnumPropertySupport(isReadOnlyBeanWrapper, bundle, "IsReadOnlyBean", "");
                ps.put(isReadOnlyBean);

                //<is_read_only_bean><refresh_period_in_seconds>
                String name = ejbDD.getRefreshPeriodInSeconds();
                if( null == name ) {
                    // A missing refresh period is written into the descriptor as "600", so it is
                    // saved even if the user never edits it.
                    name = new String( "600" );
                    ejbDD.setRefreshPeriodInSeconds(name);
                }
                // The refresh period is checked with Utils.OPTIONAL_LONG.
                ps.put(new StringPropertySupport( "RefreshPeriodInSeconds", ejbDD, Utils.OPTIONAL_LONG ) );

                // <bean_pool>
                Node.Property beanPool;
                beanPool = new BeanPoolPropertySupport(ejbDD, "BeanPool");
                ps.put(beanPool);

                // <bean_cache>
                Node.Property beanCache;
                beanCache = new BeanCachePropertySupport(ejbDD, "BeanCache");
                ps.put(beanCache);

                // <ior-security-config>
                Node.Property iorSecurityConfig;
                iorSecurityConfig = new IorSecurityConfigPropertySupport(ejbDD, "IorSecurityConfig");
                ps.put(iorSecurityConfig);

                if( isCMP() ) {
                    Reporter.verbose("*****is entity*************");
                }
            } // end if is entity
            else {
// Session and message-driven beans
                Reporter.verbose("*****ELSE after CMS and Entity*************");
            
                // Message-driven beans get a pool, the JMS durable subscription name, the max
                // messages load and the connection factory, but no cache and no IOR security
                // setting.
                if( isMessageDrivenBean() ) {
                    // <bean_pool>
                    Node.Property beanPool2;
                    beanPool2 = new BeanPoolPropertySupport(ejbDD, "BeanPool");
                    ps.put(beanPool2);

                    //<ejb><jms-durable-subscription-name>
                    JmsDrblSubNamePropertySupport jms =
                        new JmsDrblSubNamePropertySupport(ejbDD, ejbData, "JmsDurableSubscriptionName");
                    ps.put(jms);

                    //<ejb><jms-max-messages-load>
                    StringPropertySupport ms = new StringPropertySupport("JmsMaxMessagesLoad", ejbDD, Utils.OPTIONAL_INT_1);
                    // The max messages load is checked with Utils.OPTIONAL_INT_1.
                    ps.put(ms);

                    //<ejb><mdb-connection-factory><jndi_name> 
                    MdbConnectionFactoryPropertySupport mcf = new MdbConnectionFactoryPropertySupport(ejbDD, "MdbConnectionFactory");
                    ps.put(mcf);
                }
                else {
               

                    // <ior-security-config>
                    Node.Property iorSecurityConfig;
                    // Every session bean gets the IOR security setting; the bean kind then chooses
                    // between pool and cache.
                    iorSecurityConfig = new IorSecurityConfigPropertySupport(ejbDD, "IorSecurityConfig");
                    ps.put(iorSecurityConfig);

                    // Only the session types "Stateless" and "stateless" get a pool; any other
                    // type, such as "Stateful", gets a cache instead.
                    if( isStateLess() ) {
                        // <bean_pool>
                        Node.Property beanPool2;
                        beanPool2 = new BeanPoolPropertySupport(ejbDD, "BeanPool");
                        ps.put(beanPool2);
                    } else {
                        // <bean_cache>
                        Node.Property beanCache2;
                        beanCache2 = new BeanCachePropertySupport(ejbDD, "BeanCache");
                        ps.put(beanCache2);
                    }
                }
            } // else not entity
        } // end try
        catch(Exception e) {
            // The exception is logged, and the method goes on to return what was built.
            Reporter.critical(new StackTrace(e));
        }

        // The returned array has one slot, or two when pageTwo is set.
        int retLen = 1;
        if (pageTwo != null)
            retLen = 2;
        Sheet.Set[] rval = new Sheet.Set[retLen];
        rval[0] = ps;
        if (retLen > 1) 
            rval[1] = pageTwo;
        return rval;
    }

    /** Create a customizer.
    * @param dataobj the data object needing customization
    * @return a component for display in an explorer view dialog box
    *    or <code>null</code> if this basic handler does not provide a
    *    customizer
    */
    public java.awt.Component createCustomizer(StandardData dataobj) {
        Reporter.verbose( "createCustomizer called retunring null" );
        // No customizer is offered, so the IDE uses only the property sheet.
        return null;
    }

    /**
    * Post-save processing.
    * @param files output files written (at least one but maybe more)
    * @throws IOException if there's a problem
    */
    public void saved(ConfigOutputStream[] files) throws java.io.IOException {
        // validate may change ejbDD and ejbData before the write; its exceptions are ignored so
        // the descriptor is still written.
        try {
            validate();
        } catch (Exception e) { /* ignore */ }
        // Only files[0] is used, and only its class name is logged; other streams are ignored.
        ConfigOutputStream cos = files[0];
        String className = cos.getClass().getName();
        Reporter.verbose( new StringBuffer("output file: ").append(className).toString() );

        // The whole SunEjbJar graph, with the edits made through the sheet, is written to the
        // first stream.
        ejbJardd.write(files[0].getOutputStream());

        if( isCMP() ) {
        } 
    }

    /**
     * Defines a check if this EJB component belongs to a specified server instance.
     * @param server server instance to check the support for
     * @return <code>true</code> if this supports belongs to the specified server
     * instance
     */
    public boolean forServer(org.netbeans.modules.j2ee.server.Server server) {
        // Identity comparison: only the same server instance given to the constructor matches.
        return (this.server == server);
    }

    /**
     * Retrieves a server instance this support belongs to.
     * @return a server instance this support belongs to
     */
    public org.netbeans.modules.j2ee.server.Server getServer() {
        return this.server;
    }

    /**
     * Perform any deployment-time validation of configuration.
     * @param err a place to record errors and warnings
     * @return true if validation succeeded, false otherwise
     */
    public boolean validate(org.netbeans.modules.j2ee.server.MessageReporter err) {
        // No checks are made, so the result is always true.
        boolean retVal = true;

        Reporter.verbose("validate(EjbSupport.ErrorReporter err) here!");
        if( isCMP() ) {
        }
        return retVal;
    }

    /**
     * Create GUI component for the environment entry.
     */
    public java.awt.Component getEnvEntryPanel(EjbStandardData.Ejb dataObj, 
                                               EjbStandardData.EnvEntry envEntry) {
        Reporter.verbose("getEnvEntryPanel ");
        // No panel is offered, and the same holds for the ejb-ref, security-role-ref and
        // resource-ref panels below.
        return null;
    }

    /**
     * Create GUI component for the ejb reference entry.
     */
    public EjbDialogPanel getEjbRefPanel(EjbStandardData.Ejb dataObj, 
                                               EjbStandardData.EjbRef envEntry) {
        Reporter.verbose("getEjbRefPanel ");
        return null;
    }
    
    /**
     * Create GUI component for the security role reference entry.
     */
    public java.awt.Component getSecurityRoleRefPanel(EjbStandardData.Ejb dataObj, 
                                               EjbStandardData.SecurityRoleRef envEntry) {
        Reporter.verbose("getSecurityRoleRefPanel ");
        return null;
    }
    
    
    /**
     * Create GUI component for the resource reference entry.
     */
    public java.awt.Component getResourceRefPanel(EjbStandardData.Ejb dataObj, 
                                               EjbStandardData.ResourceRef envEntry) {
        Reporter.verbose("getResourceRefPanel ");
        return null;
    }

    // class functions

    public com.meltatra.ias.tools.common.dd.ejb.Ejb getEJBDD() {
        // Returns the bean entry that the constructor selected or created.
        return ejbDD;
    }


    private boolean isSession() {
        Reporter.verbose( "isSession()" );

        Reporter.assertIt( ejbData );
        // Session beans are detected by the type of the standard data object, not by the
        // descriptor.
        if( ejbData instanceof EjbStandardData.SessionEjb ) {
            return true;
        }
        return false;
    }

    
    /**
     * True for a session bean whose type is anything other than "Stateless" or "stateless"; false
     * for non-session beans.
     */
    private boolean isStatfulSession() {
        Reporter.assertIt( ejbData );
        if( isSession() ) {
            String sessionType = ((EjbStandardData.SessionEjb)ejbData).getSessionType();

            if (sessionType.equals("Stateless") || sessionType.equals("stateless")) {
                return false;
            }
            return true;
        }
        return false;
    }
    

    /**
     * True only for a session bean whose type is exactly "Stateless" or "stateless"; other
     * spellings count as stateful.
     */
    private boolean isStateLess() {
        Reporter.assertIt( ejbData );
        if( isSession() ) {
            String sessionType = ((EjbStandardData.SessionEjb)ejbData).getSessionType();

            if (sessionType.equals("Stateless") || sessionType.equals("stateless")) {
                return true;
            }
        }
        return false;
    }
    
    private boolean isMessageDrivenBean() {
        Reporter.assertIt( ejbData );
        // Message-driven beans are detected by the type of the standard data object.
        if( ejbData instanceof EjbStandardData.MessageDrivenEjb ) {
            return true;
        }
        return false;
    }

    private boolean isEntity() {
        Reporter.verbose( "isSEntity()" );

        Reporter.assertIt( ejbData );
        // Entity beans are detected by the type of the standard data object.
        if( ejbData instanceof EjbStandardData.EntityEjb ) {
            return true;
        }
        return false;
    }

    private boolean isCMP() {
        Reporter.verbose( "isCMP()" );
        if( isEntity() ) {
            String type = ((EjbStandardData.EntityEjb)ejbData).getPersistenceType();

            // A persistence type starting with "c" in either case counts as CMP: "Container" gives
            // true, "Bean" gives false.
            if (type.toLowerCase().startsWith("c")) {
                return true;
            }
        }
        return false;
    }

    private boolean isBMP() {
        Reporter.verbose( "isBMP()" );
        // Negates isCMP, so it is also true for session and message-driven beans.
        return !isCMP();
    }

// private methods
    private void createEJBJarDD(InputStream is) {
        // Precondition: may run only once, while no graph exists yet.
        Reporter.assertIt(ejbJardd == null);

        try {
            // Without a stream, an empty graph is created.
            if (null == is)
                ejbJardd = SunEjbJar.createGraph();
            else 
                ejbJardd = SunEjbJar.createGraph(is);
        }
        catch (Throwable e) {
            // On a parse failure the user is shown an error naming the bean, and an empty graph
            // replaces it, so construction goes on without the file's settings.
            Object[] args = new Object[1];
            args[0] = ejbData.getEjbName();
            String msg =
            java.text.MessageFormat.format(org.openide.util.NbBundle.getMessage
                                            ((ejbTopItemClass == null)?
                                                (ejbTopItemClass = classForName( "com.meltatra.ias.tools.forte.ejb.IASEJBTopItem" )):
                                                (ejbTopItemClass),
                                            "MSG_DOM_graph_creation_failed"), args);

            NotifyDescriptor d = new NotifyDescriptor.Message(msg, 
                NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(d);
            ejbJardd = SunEjbJar.createGraph();
        }

        if (ejbJardd.getEnterpriseBeans() != null) {
        }
        Reporter.verbose("ejbJarDD has an existing EnterpriseBeans");
    }


    private void setEJBDD() throws InstantiationException, 
                                    IllegalAccessException, java.io.IOException {
        // Preconditions: no entry chosen yet, with standard data and graph both present.
        Reporter.assertIt(ejbDD == null);
        Reporter.assertIt(ejbData);
        Reporter.assertIt(ejbJardd);


        EnterpriseBeans eb = ejbJardd.getEnterpriseBeans();
        // Only the first Ejb entry (index 0) is used when the graph already has beans; any others
        // stay untouched.
        if (eb != null && eb.sizeEjb() > 0) {
            ejbDD = eb.getEjb(0);
            // Brings the existing entry in line with the standard data, such as its name and
            // missing ejb references.
            validate();
            Reporter.verbose("ejbDD has a pre-existing  EJB");
        } else {
            // With no existing entry, a new one is built and hooked into the graph.
            createAndPopulateEJBDD();

            if( isCMP() ) {
                Cmp entry = new Cmp();
                ejbDD.setCmp(entry);
            }
        } // end else
    }


    private void createAndPopulateEJBDD() throws InstantiationException, 
                                                    IllegalAccessException, java.io.IOException {
        Reporter.assertIt(ejbDD == null);
        Reporter.assertIt(ejbData);
        Reporter.assertIt(ejbJardd);

        // A new EnterpriseBeans replaces whatever the graph held when set at the end of this
        // method.
        EnterpriseBeans eb = new EnterpriseBeans();
    
        ejbDD = new com.meltatra.ias.tools.common.dd.ejb.Ejb();
        eb.addEjb(ejbDD);
        // The descriptor entry takes the ejb name from the standard data so validate finds the
        // names equal.
        ejbDD.setEjbName(ejbData.getEjbName());
    
        if( isEntity() ) {
        }
    
        // CMP entity beans get an empty Cmp element, which the 1.x check in validate and the
        // finder category then read.
        if( isCMP() ) {
            Cmp entry = new Cmp();
            ejbDD.setCmp(entry);
        }

        ejbJardd.setEnterpriseBeans(eb);
        // validate runs only after the new beans element is attached to the graph.
        validate();
    
        // Marks the data modified because a new entry was added to the descriptor.
        ejbData.itemModified();
    }


    /**
     * Brings ejbDD in line with ejbData: copies the ejb name when they differ, adds missing ejb
     * references and, for 1.x CMP beans, sets is-one-one-cmp to "true".
     */
    private void validate() throws InstantiationException, 
                                        IllegalAccessException, java.io.IOException {
    
        // Check ejbData.Name with ejbDD name
        if (!ejbDD.getEjbName().equals(ejbData.getEjbName())) {
            Reporter.warn( new StringBuffer("Names in ejbData and ejbDD don't match: ")
                .append(ejbData.getEjbName()).append(", ").append(ejbDD.getEjbName()).append(" fixed...").toString());
            // The standard data's name wins; the descriptor's name is overwritten.
            ejbDD.setEjbName(ejbData.getEjbName());
            ejbData.itemModified();
        }

        // Runs on every validate call, so references added to the standard data later also get
        // descriptor entries.
        createMissingIasEjbRef();

        if( isCMP() ) {
            try {
                // Any Throwable here, such as a missing Cmp element, is logged at info level and
                // does not stop validation.
                Cmp entry = ejbDD.getCmp();

                EjbStandardData.EntityEjb entBean = (EjbStandardData.EntityEjb)ejbData;
                String cmpVersion = entBean.getCmpVersion();
                Reporter.info(cmpVersion);

                // Only the version string "1.x" triggers the flag; other versions are left
                // unchanged.
                if (cmpVersion != null && cmpVersion.equals( "1.x") ) {
                    String tmp = entry.getIsOneOneCmp();
                    // make sure is-one-one-cmp property is set for 1.1 cmp
                    if( null == tmp || !tmp.trim().equals("true") ) {
                        entry.setIsOneOneCmp("true");
                        ejbData.itemModified();
                    }
                }
            } catch (Throwable t) {
                Reporter.info(new StackTrace(t));
            }
        }
    }


    /**
     * Adds an IAS ejb reference to the EJB DD for each reference of the DO
     * that has none yet.
     */
    private void createMissingIasEjbRef() {
        // Without a reference category nothing can be compared, so the method returns after a
        // warning.
        EjbStandardData.EjbRefCategory rrc = ejbData.getEjbRefCategory();
        if (rrc == null) {
            Reporter.warn("No EjbStandardData.EjbRefCategory returned from ejbJ2EE");
            return;
        }

        EjbStandardData.EjbRef[] rr = rrc.getEjbRef();
        if (rr == null || rr.length <= 0) {
            return;
        }

        for (int i = 0; i < rr.length; i++) {

            // we have found one, now look again in the ejbDD
            Reporter.info( new StringBuffer( "J2eedata(" ).append(rr[i].hashCode())
                    .append( ") has name " ).append( rr[i].getEjbRefName() ).toString() );

            // Re-read on each pass so references added in earlier passes are seen; two standard
            // references with the same name get only one descriptor entry.
            com.meltatra.ias.tools.common.dd.EjbRef[] rrs = ejbDD.getEjbRef();
            boolean found = false;
            if (rrs != null) {
                for (int k = 0; k < rrs.length; k++) {
                    Reporter.info(new StringBuffer( "IasData(" ).append( rrs[k].hashCode() )
                      .append( ") has name " ).append( rrs[k].getEjbRefName() ).toString() );
                    // A match is by exact ejb-ref-name equality.
                    if (rrs[k].getEjbRefName().equals(rr[i].getEjbRefName())) {
                        found = true;
                    }
                }
            }
            if (!found) {	
                // not found, create it
                com.meltatra.ias.tools.common.dd.EjbRef iasEjbRef =
                                new com.meltatra.ias.tools.common.dd.EjbRef();
                iasEjbRef.setEjbRefName(rr[i].getEjbRefName());

                // The JNDI name is the prefix plus the ejb link: link "Account" gives
                // "ejb/Account"; a null or empty link leaves just "ejb/" ("jms/" for a
                // message-driven bean).
                String link = rr[i].getEjbLink();
                String jndiName = null;
                if( isMessageDrivenBean() )
                    jndiName = "jms/";
                else
                    jndiName = "ejb/";
                if(null != link && !link.equals(""))
                    jndiName = new StringBuffer(jndiName).append(link).toString();
                iasEjbRef.setJndiName(jndiName); 

                ejbDD.addEjbRef(iasEjbRef);

                // Each added reference marks the data modified.
                ejbData.itemModified();
            }
        }
        return;
    }


    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.EnvEntryCategory category) {
        // No category is offered for environment entries or security role references.
        return null;
    }
    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.SecurityRoleRefCategory category) {
        return null;
    }

    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb ejb,
                                                    EjbStandardData.CmpFieldCategory category) {
        // Created once; later calls return the same object and ignore their arguments.
        if (null == fieldCat)
            fieldCat = FieldCat.getInstance(ejb, category, this);
        return fieldCat;
    }

    FieldCat getFieldCat() {
        // Looks up the field category by the standard data rather than returning the fieldCat
        // field.
        return FieldCat.getInstance( ejbData );
    }

    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.EjbRefCategory category) {
         // A new category is built on every call, working on the current ejbDD.
         return new com.meltatra.ias.tools.forte.common.SunEjbRefCategory(this, category, ejbDD);
    }

    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.EjbLocalRefCategory category) {
        return null;
    }

    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.ResourceEnvRefCategory category) {
         return new com.meltatra.ias.tools.forte.common.SunResourceEnvRefCategory(this, category, ejbDD);
    }

    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb ejb,
                                                   EjbStandardData.MethodCategory category) {
        // only finder methods get a category
        if( category.getMethodType() != 3 )
            return null;

        // Only for 1.x CMP version is a finder category created, once, around ejbDD's Cmp element,
        // and reused; other versions give null.
        EjbCustomData.MethodCategory retVal = null;
        // Error check, but 2.0 does not need a finder
        try{
          EjbStandardData.EntityEjb entBean = (EjbStandardData.EntityEjb)ejb;
          String cmpVersion = entBean.getCmpVersion();
          Reporter.info(cmpVersion);

          // A null version or a bean that is not an entity throws here; the Throwable is logged
          // and null is returned.
          if (cmpVersion.equals("1.x")) {
            if( finderCategory == null ) {
              finderCategory = new IASEJBFinderCategory( ejbDD.getCmp() );
            }
            retVal = finderCategory;
          }
        } catch (Throwable t) {
          Reporter.info(new StackTrace(t));
        }
        return retVal;
    }
        public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory category) {
        // A new category is built on every call, working on the current ejbDD.
        EjbCustomData.ResourceRefCategory rval = new com.meltatra.ias.tools.forte.common.SunResourceRefCategory(this, category, ejbDD);
        return rval;
    }
    public EjbStandardData.Ejb getEjbStandardData() {
        // Returns the standard data object passed to the constructor.
        return ejbData;
    }

    /**
     * Cached class object, set on first use by the bundle initializer or createEJBJarDD.
     */
    static Class ejbTopItemClass;
    static Class classForName( String name ) {
        try {
            return Class.forName( name );
        } catch( ClassNotFoundException e ) {
            // A missing class is turned into an Error, so callers need not handle a checked
            // exception.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
// Inner Class
    private class DDPropListener implements PropertyChangeListener {
        /**
         * Registered on the whole SunEjbJar graph by the constructor.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            Reporter.info(new StringBuffer("DDPropListener has fired.  Calling itemModified on ")
                    .append( ejbData.hashCode() ).toString() );
            // Any property change in the graph marks the standard data modified, so the IDE treats
            // the configuration as changed and needs saving.
            ejbData.itemModified();
        }
    }
}
