/*
 * Holds the server-specific configuration of one EJB module and turns it into deployable output.
 * The constructor parses a sun-ejb-jar descriptor graph and a CMP mapping graph, and keeps a map
 * from EJB name to MappingClassElement. It registers listeners that mark the module modified
 * whenever either graph changes. saved() writes both graphs back to the config streams, and the
 * property sheet edits the descriptor in place. For packaging, getJarInput must run first: it
 * empties the temp directory, builds a fresh final descriptor, writes it under META-INF and
 * records its path, which getFinalJarInput then turns into archive entries together with CMP
 * entries and a regenerated mapping file.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.dd.ejb.CmpResource;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptor;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptors;
import com.meltatra.ias.tools.common.dd.ejb.PmInuse;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.TpCmpPackager;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.ejb.cmp.transform.EjbModuleStandardDataHelper;
import com.meltatra.ias.tools.forte.ejb.cmp.transform.MappingFile;
import com.meltatra.ias.tools.forte.ejb.security.SecurityRolePropertySupport;
import com.meltatra.ias.tools.forte.ejbmodule.CmpResourcePropertySupport;
import com.meltatra.ias.tools.forte.ejbmodule.PmDescriptorMapArrayEditor;
import com.meltatra.ias.tools.forte.ejbmodule.PmInuseWrapper;
import com.meltatra.ias.tools.forte.util.ArchiveEntryImplementation;
import com.meltatra.ias.tools.forte.util.BundleHelper;
import com.meltatra.ias.tools.forte.util.EnumPropertySupport;
import com.meltatra.ias.tools.forte.util.NotifyUtil;
import com.meltatra.ias.tools.forte.util.StringPropertySupport;
import com.meltatra.ias.tools.forte.util.TempDirManager;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Serves as both the module handle and the custom-data object for the module, so one instance
 * carries the editing graphs, the mapping map and the packaging state between the interface calls.
 */
public class IASEJBModuleItem implements EjbModuleCustomData.Module, EjbModuleCustomData
{

    /**
     * Supplies the help ID that createSheetSets attaches to the property sheet.
     */
    static final ResourceBundle helpBundle =
	ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    /**
     * One shared listener instance, so it can be removed before it is added to a mapping element,
     * which keeps it from being registered twice on the same element.
     */
    private PropertyChangeListener vbkDDListener =
	new DDPropListener();

    /**
     * Only read in getEjbItem, keyed by the module EJB object; when a lookup misses, getEjbItem
     * falls through to addEjb.
     */
    Map knownEjbs = new HashMap();
    //Map of ejb name to MappingClassElement
    Map mappingClasses = null;
    /**
     * Shared by every instance to draw the unique-id values that createSheetSets assigns when the
     * descriptor has none.
     */
    private static Random idMaker = new Random();

    private EjbModuleStandardData.Module module = null;
    private IASServer server = null;

    //directory where our final XML files go
    private FileObject xmlDir = null;

    //The stored versions of the File's CustomData
    private SunEjbJar ejbJardd = null;
    /**
     * Absolute paths of the files that writeFinalXML puts in the temp file system. getJarInput
     * clears it, and fixupFileList turns the entries into archive-relative names.
     */
    private ArrayList fileList = new ArrayList();

    //The IASPackager for this EJB Module.
    private IASPackager IASpack = null;

    //The temporary file system for our files.
    private TempDirManager tdm = new TempDirManager();

    /**
     * Created first in the constructor, because the constructor's own error messages are read
     * through it.
     */
    private com.meltatra.ias.tools.forte.util.BundleHelper bundleHelper = null;

    /**
     * The descriptor that goes into the jar. createFinalXML rebuilds it on each call, and
     * getFinalIasEjbJar builds it lazily when it is still null.
     */
    private SunEjbJar finalIasEjbJarXML = null;

    //cached class object used for bundle lookups
    static Class ejbModuleItemClass;

    /**
     * Resolves the class once and caches it in ejbModuleItemClass; the keys it serves include
     * CONST_CONTAINER and CONST_IAS_MAPPING_FILE_LOC.
     */
    private static final java.util.ResourceBundle bundle =
	org.openide.util.NbBundle.getBundle
	((ejbModuleItemClass == null) ?
	 (ejbModuleItemClass =
	  classForName("com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem")) :
	 ejbModuleItemClass);

    /**
     * Kept after construction so that addEjb can rebuild mapping elements for beans added later
     * from the same parsed content.
     */
    private SunCmpMappings inputMappingContent = null;

    //maps a module ejb to the base ejb with the same name
    public EjbStandardData.Ejb convert(EjbModuleStandardData.Ejb moduleEjb)
    {
	//can't convert null references
	Reporter.assertIt(moduleEjb);
	// Scans the base EJBs of the moduleEjb's own module by name; the first match wins, and null is
	// returned when no name matches.
	EjbModuleStandardData.Module ejbModule = moduleEjb.getModuleData();
	EjbStandardData.Ejb[] ejbs = ejbModule.getBaseEjbs();
	for(int i = 0; i <ejbs.length; i++)
	{
	    if(ejbs[i].getEjbName().equals(moduleEjb.getEjbName()))
		return ejbs[i];
	}
	return null;
    }

    //writes the sun-ejb-jar and, if present, the CMP mapping file
    public void saved(ConfigOutputStream [] files)
	throws IOException
    {
	// Requires exactly one stream per entry of IASEJBModuleSupport.fileExtensions; anything else,
	// including null, raises IllegalStateException before anything is written.
	if(files == null || (files.length != IASEJBModuleSupport.fileExtensions.length))
	{
	    String reason = "";
	    if(files == null) reason = "files is null.";
	    else if(files.length != IASEJBModuleSupport.fileExtensions.length) reason = "files length is." + files.length;
	    throw new IllegalStateException
		("IAS saved - files argument bad: " + reason);
	}

	//regenerate it
	if(null != mappingClasses)
	    mappingClasses = recomputeMappingClasses(module);

	MappingFile mf = new MappingFile();
	// The stream whose extension is IASEJBModuleSupport.EXT receives the descriptor and the other
	// stream receives the mapping file. When mappingClasses is null, the mapping stream gets no
	// data.
	if(files[0].getFileExtension().equals(IASEJBModuleSupport.EXT)) {
	    ejbJardd.write(files[0].getOutputStream());
	    if(mappingClasses != null) {
		mf.fromMappingClasses(files[1].getOutputStream(), mappingClasses, null);
	    }
	} else {
	    ejbJardd.write(files[1].getOutputStream());
	    if(mappingClasses != null) {
        	mf.fromMappingClasses(files[0].getOutputStream(), mappingClasses, null);
	    }
	}
    }

    //get the mapping file contents -if there is no mapping file, create one.
    public IASEJBModuleItem(
			    EjbModuleStandardData.Module m,
			    IASServer isw, InputStream ddin,  InputStream mff)
	throws IASEJBModuleException
    {
	bundleHelper = new BundleHelper(this);
	String error =  bundleHelper.getString("ERR_Bad_parameter_to")+
		   " IASEJBModuleItem.IASEJBModuleItem():  ";
	Reporter.info("constructor of IASEJBModuleItem");
	if(m == null)
	    throw new IASEJBModuleException(error +
		               "EjbModuleStandardData.Module " +
                               bundleHelper.getString("ERR_Is_null"));

	if(isw == null)
	    throw new IASEJBModuleException(error +
		               "IASServer " +
                               bundleHelper.getString("ERR_Is_null"));

	module = m;
	server = isw;
	//create the sun-ejb-jar graph
	createEJBJarDD(ddin);

	MappingFile mf = new MappingFile();
	//create Mapping file
	mappingClasses = null;

	try
	{
	    //Open Mapping File
	    //Create Mapping graph
	    try
	    {
		// Any failure while parsing the mapping stream falls back to an empty graph, so
		// mappingClasses is then built from empty content rather than aborting construction.
		inputMappingContent = SunCmpMappings.createGraph(mff);
	    }
	    catch(Throwable t)
	    {
		inputMappingContent = SunCmpMappings.createGraph();
	    }

	    // The result maps each EJB name to its MappingClassElement, resolved against the module's
	    // standard data.
	    mappingClasses = mf.intoMappingClasses(
					 inputMappingContent,
                                         new EjbModuleStandardDataHelper(m), null);

	    //possible add a listener.
	    if(mappingClasses != null)
	    {
		Iterator iter = mappingClasses.values().iterator();
		while(iter.hasNext())
		{
		    MappingClassElement mce = (MappingClassElement)iter.next();
		    if(null != mce)
		    {
			try{
			    // Removing the listener first keeps the shared listener registered at most once
			    // per element if the element already carries it.
			    mce.removePropertyChangeListener(vbkDDListener);
                                mce.addPropertyChangeListener(vbkDDListener);
			}
			catch(Throwable t)
			{
			    Reporter.critical(new StackTrace(t));
			}
		    }
		}

	    }
	}
	catch(Throwable t)
	{
	    // A failure in building the mapping classes is only logged, so construction still succeeds
	    // and mappingClasses can remain null.
	    Reporter.critical(new StackTrace(t));
	}

	//install sunejbjar listener
        ejbJardd.addPropertyChangeListener(new DDPropListener());
    }

    public Map getMappingClasses()
    {
        // Returns the live map itself, which may be null when no CMP mapping exists.
        return mappingClasses;
    }

    public Component createCustomizer(StandardData md)
    {
	Reporter.info("");
	return null;
    }

    public Sheet.Set [] createSheetSets(StandardData stdData)
    {
	// Builds a single sheet set holding the security roles, name, unique id, CMP resource and,
	// when present, the persistence-manager properties, all bound to ejbJardd.
	Sheet.Set ps = new Sheet.Set();
	ps.setName(bundleHelper.getString("TTL_EJBREFTabName"));
	ps.put(new SecurityRolePropertySupport(this));

        //get name and ID from the sun-ejb-jar
        EnterpriseBeans enterpriseBeans = ejbJardd.getEnterpriseBeans();
	// When the descriptor has no enterprise-beans element, one is translated from the module by
	// EJBMD2DD and installed. A null translation result is replaced by an empty element.
	if (null == enterpriseBeans) {
	    EJBMD2DD ejbMd2Dd = new EJBMD2DD(this.module, this.server);
	    try {
		enterpriseBeans = ejbMd2Dd.translate();
		Reporter.info(enterpriseBeans);
		if (enterpriseBeans == null) {
		    enterpriseBeans = new EnterpriseBeans();
		}//if
	    } catch(com.meltatra.ias.tools.forte.ejb.IASEJBException e) {
		e.printStackTrace();
	    }//catch
	    ejbJardd.setEnterpriseBeans(enterpriseBeans);
	}//if

	try {

	    // A missing name defaults to the module name passed through
	    // Utils.removeSpacesWithUnderscores.
	    if (null == enterpriseBeans.getName()) {
		String stdModuleName = this.module.getName();
		String moduleName    = Utils.removeSpacesWithUnderscores(stdModuleName);
		String name = new String(moduleName);
		enterpriseBeans.setName(name);
	    }//if
	    ps.put(new StringPropertySupport("Name", enterpriseBeans, Utils.OPTIONAL_WITHOUTSPACES));

	    if (null == enterpriseBeans.getUniqueId()) {
		// A negative value is complemented, which leaves no ID with a leading '-'.
		int uniqueId = this.idMaker.nextInt();
		if (uniqueId < 0) {
		    // Bitwise complement maps negatives onto non-negatives: ~(-5) is 4, and
		    // ~Integer.MIN_VALUE is Integer.MAX_VALUE, so every id lies in 0..2147483647.
		    uniqueId = ~uniqueId;
		}
		Integer uid = new Integer(uniqueId);
		String uniqueIdStr = uid.toString();
		enterpriseBeans.setUniqueId(uniqueIdStr);
	    }
	    ps.put(new StringPropertySupport("UniqueId", enterpriseBeans, Utils.OPTIONAL_LONG));
            // ejbJardd.getEnterpriseBeans() returns the same element as enterpriseBeans here,
            // because it was installed above when it was missing.
            ps.put(new CmpResourcePropertySupport(
                    ejbJardd.getEnterpriseBeans(), "CmpResource", this.module));
	    // the persistence managers of the CMP beans (EJBMD2DD gives the default one)
	    final PmDescriptors pms = enterpriseBeans.getPmDescriptors();
	    if (null != pms) {
		// Reads and writes the descriptor rows directly on the shared pms element. setValue copies
		// the editor's Object[] into a typed PmDescriptor[], which throws ArrayStoreException if a
		// row is not a PmDescriptor.
		ps.put(new PropertySupport.ReadWrite("PmDescriptors", PmDescriptor[].class,
			NbBundle.getMessage(PmDescriptorMapArrayEditor.class, "PmDescriptorMapModel_modelName"),
			NbBundle.getMessage(PmDescriptorMapArrayEditor.class, "DSC_PmDescriptorMapModel")) {
		    public Object getValue() {
			return pms.getPmDescriptor();
		    }
		    public void setValue(Object rows) {
			pms.setPmDescriptor(Arrays.asList((Object[]) rows).toArray(new PmDescriptor[0]));
		    }
		    public PropertyEditor getPropertyEditor() {
			return new PmDescriptorMapArrayEditor(pms, false);
		    }
		});
		// Offers the PmInUse property as a choice through PmInuseWrapper over the same pms
		// element.
		ps.put(new EnumPropertySupport(new PmInuseWrapper(pms), bundle, "PmInUse", ""));
	    }
	} catch(NoSuchMethodException e) {
	    // A NoSuchMethodException is only printed, and the sheet is still returned with the
	    // properties added before the failure.
	    e.printStackTrace();
	}//catch

	//assign help ID
	ps.setValue("helpID", helpBundle.getString("ejbmod_prop_editor"));

	final Sheet.Set[] rval = new Sheet.Set[]{ps};
	return rval;
    }

    boolean isCmp(EjbStandardData.Ejb ejbData)
    {
	Reporter.verbose("isCmp");
	Reporter.assertIt(ejbData);
	boolean returnVal = false;
        // True only for entity beans whose persistence type starts with "c" in any case:
        // "Container" gives true and "Bean" gives false.
        if (ejbData instanceof EjbStandardData.EntityEjb)
        {
            String type = ((EjbStandardData.EntityEjb)ejbData).getPersistenceType();
            if (type.toLowerCase().startsWith("c"))
                returnVal = true;
        }
	return returnVal;
    }

    public boolean forServer(Server theServer)
    {
	// Compares by identity, so only the very server instance given to the constructor matches.
	return (server == theServer);
    }

    public Server getServer()
    {
	return server;
    }

    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb ejbData)
    {
	TpCmpEjb retVal = null;
        // Only entity beans are handled. The FieldCat of the matching base EJB is told of every
        // entity bean, but a TpCmpEjb is returned only for the container-managed ones, and all
        // other beans get null.
        if (ejbData instanceof EjbModuleStandardData.EntityEjb)
        {
            EjbModuleStandardData.EntityEjb tmp = (EjbModuleStandardData.EntityEjb) ejbData;
            if (tmp.getPersistenceType().equals(bundle.getString("CONST_CONTAINER")))
            {
                // Created lazily because removeEjb sets the map to null once it becomes empty.
                if(null == mappingClasses) mappingClasses = new HashMap();
                Object test = mappingClasses.get(ejbData.getEjbName());
                // A bean not yet in the map triggers a rebuild of all mapping elements from the
                // parsed input, and only this bean's element is taken from the result.
                if(null == test &&
                   null != inputMappingContent)
                {
                    MappingFile mf = new MappingFile();
                    Map newMC =
                            mf.intoMappingClasses(
                                    inputMappingContent, new EjbModuleStandardDataHelper(module), null);
                    Object mce = newMC.get(ejbData.getEjbName());
                    if(null != mce)
                        mappingClasses.put(ejbData.getEjbName(), mce);
                }
                retVal = TpCmpEjb.getInstance
                        (convert(ejbData),
                                module,
                                mappingClasses);
                MappingClassElement mce = retVal.getMCE();

                if(null != mce)
                    mce.addPropertyChangeListener(vbkDDListener);

                // Stores the TpCmpEjb's element, which may be null, under the bean name, replacing
                // any entry added above.
                mappingClasses.put(ejbData.getEjbName(),mce);
            }
            EjbStandardData.Ejb ejb = convert(ejbData);
            IASEJBTopItem topItem =
                (IASEJBTopItem) ejb.getCustomData(IASServer.getSingleton());
            FieldCat fc = topItem.getFieldCat();
            if(null != fc) fc.ejbAddedToModule(module);
	}
	return retVal;
    }

    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb ejbData)
    {
	// A miss is handed to addEjb, whose result is returned as is, including null for non-CMP
	// beans.
	EjbModuleCustomData.Ejb retVal = (EjbModuleCustomData.Ejb)knownEjbs.get(ejbData);
	if(null == retVal) retVal = addEjb(ejbData);
	return retVal;
    }

    private Map recomputeMappingClasses(EjbModuleStandardData.Module m)
    {
	//collect the mapping classes of the container-managed entity beans still in this module
	Map retVal = new HashMap();
	// Rebuilds the map from the module's current base EJBs through TpCmpShadowFileManager, so
	// beans removed from the module drop out. A null array yields an empty map.
	EjbStandardData.Ejb [] ejbs = m.getBaseEjbs();
	int i = 0;
	for(i = 0; null != ejbs && i <ejbs.length; i++)
	{
	    EjbStandardData.Ejb ejb = ejbs[i];
	    if(ejb instanceof EjbStandardData.EntityEjb)
	    {
		EjbStandardData.EntityEjb entEjb = (EjbStandardData.EntityEjb)ejb;
		// Only the literal type "Container" counts here, while addEjb compares against the
		// bundle's CONST_CONTAINER value.
		if(entEjb.getPersistenceType().equals("Container"))
		{
		    //map to our local cache
		    MappingClassElement mce =
			TpCmpShadowFileManager.getMCE(ejb, m);
		    if(null != mce)
		    {
			try{
			    mce.removePropertyChangeListener(vbkDDListener);
			}
			catch(Throwable t)
			{
			    Reporter.critical(new StackTrace(t));
			}
			mce.addPropertyChangeListener(vbkDDListener);
		    }

		    retVal.put(ejb.getEjbName(),
			TpCmpShadowFileManager.getMCE(ejb, m));
		}
	    }
	}
	return retVal;
    }

    public ArchiveEntry [] getFinalJarInput(StandardData moduleData, Collection jarCurrentFiles)
    {
	// Returns null unless getJarInput has recorded written files first.
	module = (EjbModuleStandardData.Module)moduleData;
	TopManager.getDefault().setStatusText( bundleHelper.getString("MSG_FINALJAR"));

	if(fileList.size() <= 0) return null;

	TpCmpPackager tpPacker = new TpCmpPackager();
	//get the extra jdbc cmp entries, if any
	ArchiveEntry [] forCmpBeans = tpPacker.getFinalJarInput(moduleData, jarCurrentFiles);
        int tpLen = 0;
        if(forCmpBeans != null)
            tpLen = forCmpBeans.length;

	// Relative names of the written files, taken from fileList as recorded by writeFinalXML.
	String [] relNames = fixupFileList();

	int additionalLen = 0;

	//create mapping file data
        ArchiveEntry lastEntry = null;
        // The mapping file is added only for a non-empty map, regenerated from the module's
        // current beans and given its doctype.
        if(null != mappingClasses && mappingClasses.size() > 0)
	{
	    MappingFile mf = new MappingFile();
	    additionalLen = 1; //we are adding the ias mapping file
	    //first regenerate it
	    mappingClasses = recomputeMappingClasses(module);
	    SunCmpMappings DD = mf.fromMappingClasses(mappingClasses, null);
            setDocType(DD);
	    lastEntry = new ArchiveEntryImplementation
		(bundle.getString("CONST_IAS_MAPPING_FILE_LOC"), DD);
	}


	//written files first, then the cmp entries, then the mapping file
	ArchiveEntry [] entries =
	new ArchiveEntry[relNames.length +
                                 tpLen +
                                 additionalLen];

	FileSystem fs = tdm.getFileSystem();
	// Refreshes the file system so that files written since the last view can be found by
	// findResource.
	tdm.refresh();

	// The file-system dump is logged only at verbose severity, levels 1 and below.
	if (Reporter.getSeverityLevel() <= 1) {

           Reporter.verbose("Here are the contents of the file system:\n" + tdm);

	}

	for (int i = 0; i < relNames.length; i++) {
	    FileObject fo = fs.findResource(relNames[i]);
	    Reporter.assertIt(fo);
	    entries[i] = new FOArchiveEntry(fo);
	}//for that goes through file list

	int i = 0;
	for(i = relNames.length; i < (relNames.length + tpLen); i++)
	{
	    entries[i] = forCmpBeans[i - relNames.length];
	}

	// After the copy loop, i equals relNames.length + tpLen, which is exactly the slot reserved
	// for the mapping entry.
	if(i > 0 && (null != lastEntry))
	    entries[i] = lastEntry;

	return entries;
    }

    public Packager getPackagingData(EjbModuleStandardData.Module moduleData)
    {
	this.module = moduleData;
	// The packager is created once and reused, so later calls get the first packager even if they
	// pass a different module; only the module field is updated.
	if(IASpack == null)
	    IASpack = new IASPackager(this, moduleData);
	return IASpack;
    }

    public Packager getPackagingData( EjbModuleStandardData.Module moduleData,
                                         J2eeAppStandardData app) {

	this.module = moduleData;
	if(IASpack == null)
	    IASpack = new IASPackager(this, moduleData);
	return IASpack;
    }

    public Node [] getChildren(StandardData dataobj)
    {
	return null;
    }

    public ArchiveEntry [] getJarInput(StandardData moduleData, Collection jarCurrentFiles)
    {
	// Returns no entries itself; its work is the side effect of writing the final descriptor,
	// which getFinalJarInput later collects from fileList.
	module = (EjbModuleStandardData.Module)moduleData;
	Reporter.verbose("");
	fileList.clear();
	// Emptying fileList and the temp directory first keeps stale files from an earlier build out
	// of the jar.
	tdm.whack();

	TopManager.getDefault().setStatusText(bundleHelper.getString("MSG_Validate"));
	try
	{
	    createFinalXML();
	}
	catch(IASEJBException e)
	{
	    //the interface declares no checked exceptions, so rethrow unchecked
	    Reporter.error("" + e);
	    // A failure while building the descriptor stops the build with an unchecked exception that
	    // carries the cause text.
	    throw new RuntimeException(e.toString());
	}

	return null;
    }

    public void removeEjb(EjbModuleStandardData.Ejb ejbData)
    {
        if(null != mappingClasses)
        {
            Object mce = mappingClasses.get(ejbData.getEjbName());
            if(null != mce)
            {
                mappingClasses.remove(ejbData.getEjbName());
            }
            // Resetting an empty map to null makes saved and getFinalJarInput skip the mapping
            // file entirely.
            if(mappingClasses.size() == 0) mappingClasses = null;
        }

        // The FieldCat is notified only when a base EJB with the same name still exists.
        EjbStandardData.Ejb ejb = convert(ejbData);
        if(ejb != null)
        {
            IASEJBTopItem topItem =
                (IASEJBTopItem) ejb.getCustomData(IASServer.getSingleton());
            FieldCat fc = topItem.getFieldCat();
            if(null != fc) fc.ejbRemovedFromModule(module);
        }
    }

    public void rename(String newName)
    {
	Reporter.verbose("");
    }

    public boolean validate(StandardData moduleData, Collection c, MessageReporter reporter) {
	Reporter.verbose("");
	TpCmpPackager tmp = new TpCmpPackager();
	// Validation is handed to a fresh TpCmpPackager, and its result is returned unchanged.
	return tmp.validate(moduleData, c, reporter);
    }

    public void jarCreated(EjbModuleStandardData.Module moduleData)
    {
	TopManager.getDefault().setStatusText( bundleHelper.getString("MSG_FINALJARDONE"));
	// Clears the temp directory once the jar exists, since its files have been copied into the
	// archive.
	tdm.whack();
    }

    //
    // The below methods and instance vars aren't a part of the interface.
    //


    public Vector getSecurityRoleNames()
    {
	// Always returns a Vector, which is empty when the module has no assembly descriptor or no
	// roles.
	EjbModuleStandardData.SecurityRole [] srs = getSecurityRoles();
	Vector names = new Vector();
	if (srs != null) {
	    for (int i = 0; i < srs.length; i++) {
		names.addElement(srs[i].getRoleName());
	    }//for
	    return names;
	} else {
	    return names;
	}//else

    }//getSecurityRoleNames

    public SunEjbJar getSunEjbJar( )
    {
	return ejbJardd;
    }
    public void setSunEjbJar(SunEjbJar ej) {
	Reporter.assertIt(ej);
	// Replaces the graph that saved, createSheetSets and createFinalXML read.
	ejbJardd = ej;
    }//setSunEjbJar



    public int getNumSecurityRoles()
    {
	EjbModuleStandardData.SecurityRole [] srs = getSecurityRoles();
	if (srs == null) {
	    return 0;
	} else {
	    return srs.length;
	}//if
    }//getNumSecurityRoles

    private void createEJBJarDD(InputStream is)
    {
	// Must run only once, before any graph exists. A null stream yields an empty graph, and a
	// failed parse is logged and also yields an empty graph.
	Reporter.assertIt(ejbJardd == null);
	try
	{
	    if(null == is)
		ejbJardd = SunEjbJar.createGraph();
	    else
		ejbJardd = SunEjbJar.createGraph(is);
	}
	catch(Throwable t)
	{
	    Reporter.critical(new StackTrace(t));
	    ejbJardd = SunEjbJar.createGraph();
	}


	if (ejbJardd.getEnterpriseBeans() != null) {
            Reporter.verbose("ejbJarDD has an existing EnterpriseBeans Object");
	}//if

	Reporter.verbose("in createEJBJarDD, ejbJardd= " + ejbJardd);

    }//createDD

    private void createFinalXML() throws IASEJBException
    {
	Reporter.assertIt(module);
	Reporter.assertIt(ejbJardd);
	// A fresh graph on each call, so nothing from a previous final descriptor carries over.
	finalIasEjbJarXML = SunEjbJar.createGraph();
	createRoleMappingXML(this.finalIasEjbJarXML);
	EJBMD2DD tx = new EJBMD2DD(this.module, this.server);
	EnterpriseBeans eb = tx.translate();
	if (null != eb) {
	    EnterpriseBeans enb = this.ejbJardd.getEnterpriseBeans();
	    if (enb != null) {
		// The generated enterprise-beans keeps the translated bean data but takes its name from
		// the edited descriptor.
		eb.setName(enb.getName());

		try {

		    CmpResource cmpResource = enb.getCmpResource();
		    if (cmpResource != null) {
			// Clones are used so that the final graph shares no nodes with the editing graph.
			CmpResource c = (CmpResource)cmpResource.clone();
			eb.setCmpResource(c);
		    }

		    if(enb.getPmDescriptors() != null)
		    {
			Reporter.verbose("***********ADDING PM DESCRIPTOR*********");
			PmDescriptors newPms = new PmDescriptors();
			PmDescriptors oldPms = enb.getPmDescriptors();

			PmDescriptor[] pms = oldPms.getPmDescriptor();

			for(int i = 0; i < pms.length; i++)
                            newPms.addPmDescriptor((PmDescriptor)pms[i].clone());
			// Without pm-inuse the first descriptor is in use, as PmInuseWrapper shows it.
			PmInuse inuse = oldPms.getPmInuse();
			// With descriptors A and B and no pm-inuse, the final graph's in-use entry takes A's
			// identifier and version.
			if (null == inuse && pms.length > 0) {
			    inuse = new PmInuse();
			    inuse.setPmIdentifier(pms[0].getPmIdentifier());
			    inuse.setPmVersion(pms[0].getPmVersion());
			}
			newPms.setPmInuse(null == inuse ? null : (PmInuse)inuse.clone());
			eb.setPmDescriptors(newPms);
		    }

		}
		catch(Throwable t)
		{
		    // Any failure while copying is only logged, so the generated element keeps whatever
		    // was copied before the failure.
		    Reporter.critical(new StackTrace(t));
		}
	    }

	    this.finalIasEjbJarXML.setEnterpriseBeans(eb);
	}

	//copy the final graph into a purged, clean SunEjbJar
	SunEjbJar newSunEjbJar = new SunEjbJar();
	// The final graph is copied through Utils.purgeSunEjbJar into a new SunEjbJar, which then
	// replaces it before the doctype is set and the file is written.
	Utils.purgeSunEjbJar(this.finalIasEjbJarXML, newSunEjbJar);
	this.finalIasEjbJarXML = newSunEjbJar;

        setDocType(this.finalIasEjbJarXML);

	writeFinalXML(this.finalIasEjbJarXML);
    }

    private void setDocType(SunEjbJar finalIasEjbJarXML) {
       Reporter.verbose("setDocType");

       // Both doctype values come from the class's bundle, and the doctype is set only when both
       // are non-empty.
       String docTypePublicId = org.openide.util.NbBundle.getMessage
	        ((ejbModuleItemClass == null) ?
		    (ejbModuleItemClass =
		        classForName("com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem")) :
	                ejbModuleItemClass,
		"VALUE_SUNONE_EJBJAR_DOCTYPE_PUBLIC_ID");

       String docTypeSystemId = org.openide.util.NbBundle.getMessage
	        ((ejbModuleItemClass == null) ?
			(ejbModuleItemClass =
                         classForName("com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem")) :
                         ejbModuleItemClass,
                "VALUE_SUNONE_EJBJAR_DOCTYPE_SYSTEM_ID");

       // If the doctype values from the resource bundle are not null
       // or empty strings, then set them in the xml.
       if ((docTypePublicId != null) && (docTypeSystemId != null) &&
           (docTypePublicId.length() > 0) && (docTypeSystemId.length() > 0)) {
            finalIasEjbJarXML.graphManager().setDoctype(docTypePublicId, docTypeSystemId);
       }
    }

    private void setDocType(SunCmpMappings sunCmpMappings) {
       Reporter.verbose("setDocType");

       // Uses the same rule as the descriptor overload, but with the CMP-mapping doctype keys, and
       // is applied to the mapping graph built in getFinalJarInput.
       String docTypePublicId = org.openide.util.NbBundle.getMessage
	        ((ejbModuleItemClass == null) ?
		    (ejbModuleItemClass =
		        classForName("com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem")) :
                        ejbModuleItemClass,
                "VALUE_SUNONE_CMP_MAPPING_DOCTYPE_PUBLIC_ID");

       String docTypeSystemId = org.openide.util.NbBundle.getMessage
	        ((ejbModuleItemClass == null) ?
		    (ejbModuleItemClass =
                        classForName("com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem")) :
                        ejbModuleItemClass,
                "VALUE_SUNONE_CMP_MAPPING_DOCTYPE_SYSTEM_ID");

       // If the doctype values from the resource bundle are not null
       // or empty strings, then set them in the xml.
       if ((docTypePublicId != null) && (docTypeSystemId != null) &&
           (docTypePublicId.length() > 0) && (docTypeSystemId.length() > 0)) {
           sunCmpMappings.graphManager().setDoctype(docTypePublicId, docTypeSystemId);
       }
    }

    public SunEjbJar getFinalIasEjbJar() {
        // Builds the final descriptor on first use. On failure an error dialog is shown, and the
        // method returns whatever createFinalXML had assigned by then.
        if (this.finalIasEjbJarXML ==  null)
       {
            try {
                createFinalXML();
            } catch (IASEJBException e) {
                NotifyUtil.showError(e.toString(),bundleHelper.getString("ERR_CreateJar"));
            }//catch
        }
        return this.finalIasEjbJarXML;
    }//getFinalIasEjbJar

    private void writeFinalXML(SunEjbJar finalXML) throws IASEJBException
    {
	//write the final xml into the temporary file system,
	//creating the META-INF directory first
	FileLock lock = null;
	OutputStream os = null;
	try {
	    // Records the absolute path so that fixupFileList can strip the temp directory prefix from
	    // it.
	    String filename =  tdm.getDirName() + File.separatorChar + "META-INF" +
	    File.separatorChar + "sun-ejb-jar.xml";
	    FileObject root = tdm.getRoot();
	    try
	    {
		// If creating the folder fails, the warning is logged and xmlDir keeps its value from an
		// earlier call.
		this.xmlDir = root.createFolder("META-INF");
	    }
	    catch(Exception e)
	    {
		//it better exist
		Reporter.warn( "META-INF Folder already exists.  It was supposed to be whacked!" + e);
	    }

            FileObject xml = xmlDir.createData("sun-ejb-jar", "xml");

            lock = xml.lock();
	    os = xml.getOutputStream(lock);
	    finalXML.write(os);

	    addToFileList(filename);
            Reporter.info("Successfully wrote \"" + filename + "\"");
	}
	catch (Exception e) {
	    throw new IASEJBException(e);
	}//catch
	finally {
	    try {
		// The lock is released before the stream is closed, and an IOException from closing is
		// wrapped like any write failure.
		if (null != lock) lock.releaseLock();
		if (null != os) os.close();
	    }
	    catch (IOException ioe) {
		throw new IASEJBException(ioe);
	    }//catch
	}//finally
    }//writeFinalXML

    //no extra CMP entries are supplied for assembly
    public ArchiveEntry [] getDDCMPEntriesForAssembly()
    {
	return null;
    }

    //Assume that each security role mapping is in its own <security-role-mapping> element.
    private void createRoleMappingXML(SunEjbJar finalXML) {

	// Keeps only those mappings whose role name is a role of the module. With roles {admin, user}
	// and mappings admin and guest, the editing graph is trimmed to admin and the final graph gets
	// a clone of admin. When no roles or mappings exist, or none match, both graphs are cleared.
	Vector j2eeRoleNames = this.getSecurityRoleNames();
        SecurityRoleMapping [] rolemaps = ejbJardd.getSecurityRoleMapping();
	if (j2eeRoleNames.size() > 0 && rolemaps != null && rolemaps.length > 0) {
	    Vector validRoleMaps = new Vector();
            //first go through the sun-ejb-jar.xml and
	    //remove any roles that don't exist in the j2ee ejb-jar.xml
	    boolean rolesWereDeleted = false;
	    for (int i = 0; i < rolemaps.length; i++) {
		SecurityRoleMapping rm = rolemaps[i];
		// Matching uses Vector.indexOf, so role names must be equal, including case.
		if (j2eeRoleNames.indexOf(rm.getRoleName()) >= 0) {
		    validRoleMaps.addElement(rm);
		}//if
		else {
		    rolesWereDeleted = true;
		}
	    }//for  that trims/removes role mappings

	    if (validRoleMaps.size() <= 0) {
                //no role mappings exist in the j2ee ejb jar, therefore
                //there is no need for a security-role-mapping in the
                //final sun-ejb-jar.xml
                this.ejbJardd.setSecurityRoleMapping(null);
		finalXML.setSecurityRoleMapping(null);
		return;
	    }//if

	    if (rolesWereDeleted) {
                //some role mappings were removed because they didn't have a
                //corresponding j2ee role, so resave the correct set
                //of role mappings in ejbJarDD
                SecurityRoleMapping [] newArray = new SecurityRoleMapping[validRoleMaps.size()];
                this.ejbJardd.setSecurityRoleMapping((SecurityRoleMapping [])validRoleMaps.toArray(newArray));
	    }//if

            //create an array of copies of the security role mappings - necessary because
	    //setSecurityRoleMapping creates a tree , a tree cannot have sibling trees, and so the parameter
	    //must either be a copy, or the final xml must be cleared
	    SecurityRoleMapping [] roleCopies = new SecurityRoleMapping[validRoleMaps.size()];
	    for (int i = 0; i < roleCopies.length; i++) {
		SecurityRoleMapping rm = (SecurityRoleMapping)validRoleMaps.get(i);
                roleCopies[i] = (SecurityRoleMapping)rm.clone();
	    }//for

	    finalXML.setSecurityRoleMapping(roleCopies);
	}
	else {
            this.ejbJardd.setSecurityRoleMapping(null);
	    finalXML.setSecurityRoleMapping(null);
	}//else
    }//createRoleMappingXML

    private void addToFileList(String [] names) {
	// Null or empty input is ignored, so only real paths reach fileList.
	if ((names != null) && (names.length > 0)) {
	    for (int i = 0; i < names.length; i++) {
		fileList.add(names[i]);
	    }//for
	}//if
    }//addToFileList(String [])

    private void addToFileList(String s) {
	if (s != null && s.length() > 0)
	    fileList.add(s);
    }//addToFileList(String)

    //make the file names in the xml dir relative to the actual mount point
    //of t/f, NOT including t/f itself
    //If t/f is mounted at c:\temp\tmpfoo, then fixuplist returns:
    //["META_INF/sun-ejb-jar.xml", "org/bar/foobar/ejb1.class"]
    private String [] fixupFileList() {

	// Both separators end up as "/": a temp directory "C:\temp\tf" becomes "C:/temp/tf/", 11
	// characters, so "C:\temp\tf\META-INF\sun-ejb-jar.xml" yields "META-INF/sun-ejb-jar.xml". The
	// prefix check ignores case.
	Reporter.assertIt(fileList.size() > 0);
	String fsDir = tdm.getDirName();
	Reporter.assertIt(fsDir);
	if (!fsDir.endsWith("\\")) {
	    fsDir = fsDir + "\\";
	}//if
	fsDir = fsDir.replace('\\', '/');
	int fsDirLength = fsDir.length();
	String[] fixed = new String[fileList.size()];

	int i = 0;
	for (Iterator iter = fileList.iterator(); iter.hasNext();) {
	    String fn = (String)iter.next();
	    fn = fn.replace('\\', '/');
	    Reporter.assertIt(fn.length() > fsDirLength);
	    Reporter.assertIt(fn.toLowerCase().startsWith(fsDir.toLowerCase()));
	    fixed[i] = fn.substring(fsDirLength);
	    i++;
	}//for

	return fixed;
    }//fixupFileList

    private void dumpFileList() {
	// Builds one string with a line per recorded file and logs it at verbose level.
	String s = "************* Dump of files created *******************\n";
	for (Iterator iter = this.fileList.iterator(); iter.hasNext();) {
	    s = s + iter.next().toString() + "\n";
	}//for
        Reporter.verbose(s);
    }//dumpFileList

    private EjbModuleStandardData.SecurityRole [] getSecurityRoles() {

	// Needs module to be set; returns null when the module has no assembly descriptor.
	Reporter.assertIt(this.module);
	EjbModuleStandardData.AssemblyDescriptor ad = module.getAssemblyDescriptor();
	if (ad == null)
	    return null;
	EjbModuleStandardData.SecurityRole[] srs = ad.getSecurityRole();
	return srs;
    }//getSecurityRoles

    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData deploymentStandardData) {
	Reporter.warn(deploymentStandardData);
	// Wraps the deployment data's standard DD bean in a relationships config bean for this module,
	// logging the data and its xpath at warn level.
	StandardDDBean tmp = deploymentStandardData.getStandardDDBean();
	Reporter.warn(tmp.getXpath());
	return new TpCmpRelationshipsConfigBean
	    (tmp, module, this);
    }

    private class DDPropListener implements PropertyChangeListener
    {
	public void propertyChange(PropertyChangeEvent evt)
	{
	    // Any change on the descriptor or a mapping element marks the module modified, so the IDE
	    // treats its configuration as unsaved.
	    module.itemModified();
	}
    }

    //resolves a class by name, failing with NoClassDefFoundError
    static java.lang.Class classForName(java.lang.String string){
	try{
	    // Fills the cached ejbModuleItemClass for the bundle field and for both setDocType
	    // overloads.
	    return java.lang.Class.forName(string);
	}catch(java.lang.ClassNotFoundException e){
	    throw(new java.lang.NoClassDefFoundError(e.getMessage()));
	}
    }

}//class
