/*
 * Adds persistence schema files to an EJB module's jar and validates the module's persistence
 * beans. A static two-level map (module key to bean to TpCmpEjb) is filled by link and read by
 * getTpCmpEjb, getFinalJarInput, validate and both archive entry classes. Beans must therefore be
 * linked before packaging or validation can see them. getFinalJarInput emits one schema entry per
 * distinct schema name, and validate checks each linked bean's mapping and model and needs a
 * non-blank CMP resource JNDI name whenever a linked bean exists.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.ejb.TpCmpEjb;
import com.sun.jdo.api.persistence.model.Model;
import com.sun.jdo.api.persistence.model.util.ModelValidationException;
import com.sun.jdo.modules.persistence.mapping.ejb.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.util.NbBundle;

public class TpCmpPackager 
    implements Packager, TpCmpConstants{

    /**
     * Shared by every packager instance. Outer keys come from TpCmpShadowFileManager.getModuleKey,
     * so lookups work only while that key stays the same for a given module.
     */
    private static Map mod2map= new HashMap();
    ResourceBundle bundle = NbBundle.getBundle(tpCmpPackagerClass == null ?
                                               ( tpCmpPackagerClass = loadClass("com.meltatra.ias.tools.forte.TpCmpPackager")) :
                                               tpCmpPackagerClass );
    /**
     * Creates a module's inner map on its first link. Linking the same bean again replaces its
     * earlier TpCmpEjb.
     */
    public static void link(EjbStandardData.Ejb key,
                            EjbModuleStandardData.Module m, 
                            TpCmpEjb val){
        
        Object mkey = TpCmpShadowFileManager.getModuleKey(m);
        Map map = (Map)mod2map.get(mkey);
        if (null == map){
            map = new HashMap();
            mod2map.put(mkey, map);
        }
        map.put(key, val);
    }
    

    public void archiveCreated(StandardData archive)
    {
    }

    /**
     * Adds no entries at this stage; schema entries are added only in getFinalJarInput.
     */
    public ArchiveEntry[] getJarInput(final StandardData standardData, final Collection files){
        Reporter.info(standardData);

        return new ArchiveEntry[0];
    }

    public ArchiveEntry[] getFinalJarInput(final StandardData standardData, 
                                           final Collection objects){
        Reporter.info(standardData);
        
        Iterator iter = objects.iterator();
        while (iter.hasNext()){
            Object obj = iter.next();
            Reporter.info(obj.getClass() + "  " + obj);
        }

        // Expects standardData to be an EJB module; any other type throws ClassCastException.
        EjbModuleStandardData.Module mod = (EjbModuleStandardData.Module)standardData;
        EjbStandardData.Ejb[] ejbs = mod.getBaseEjbs();

        int len = 0;
        
        if (null != ejbs) len = ejbs.length;

        List retVal = new ArrayList();
        Map schemas = new HashMap();

        ArchiveEntry aRetVal = null;

        // Beans without a linked TpCmpEjb are skipped, and a null bean array yields an empty
        // result.
        for(int i = 0; null != ejbs && i < ejbs.length; i++){
            Reporter.info(ejbs[i]);

            TpCmpEjb tpCmpEjb = this.getTpCmpEjb(ejbs[i], mod);

            if ( null != tpCmpEjb ){
                SchemaArchiveEntry schemaEntry = new SchemaArchiveEntry(ejbs[i], mod);
                // Keyed by entry name, so beans sharing a schema produce one entry. For example,
                // two beans that both use schema "orders" give a single "orders.dbschema".
                schemas.put(schemaEntry.getName(), schemaEntry);
            }
        }
      
        // Entries follow HashMap iteration order, so their order in the result is not defined.
        Collection schemaEntries = schemas.values();
        iter = schemaEntries.iterator();
        while(iter.hasNext()){
            aRetVal = (ArchiveEntry)iter.next();
            retVal.add(aRetVal);
        }
      
        ArchiveEntry[] finalReturn = new ArchiveEntry[retVal.size()];

        for (int i = 0; i < retVal.size(); i++){
            finalReturn[i] = (ArchiveEntry)retVal.get(i);
        }

        return finalReturn;
    }
  

    /**
     * Returns true only if every linked bean passes mapping verification and model validation and,
     * when any linked bean exists, the CMP resource is defined. Each failure adds a message to
     * reporter instead of stopping early.
     */
    public boolean validate(final StandardData standardData, final Collection files, final MessageReporter reporter){
        
        EjbModuleStandardData.Module mod = (EjbModuleStandardData.Module)standardData;
        EjbStandardData.Ejb[] ejbs = mod.getBaseEjbs();
        
        boolean retVal = true;
        boolean hasCmpBeans = false;
        for (int i = 0; i < ejbs.length; i++){
            TpCmpEjb custom = this.getTpCmpEjb(ejbs[i], mod);
            if (null != custom){
                hasCmpBeans = true;
                // verifyMapping runs for every linked bean even after an earlier one fails, so
                // every failing bean gets reported.
                boolean tmpVal = custom.verifyMapping();
                retVal = tmpVal && retVal;
                if (!tmpVal){
                    reporter.message(bundle, "TpCmpValidateFailue", 
                                     new Object[]{ejbs[i].getEjbClass()});
                }
                Model model = Model.DEVELOPMENT;
                // Validates the bean's shadow package against the development model, using a
                // bundle from the mapping context for messages.
                Collection modelFailures = model.validate(
                    TpCmpShadowFileManager.getShadowPackageName(ejbs[i], mod), 
                    Util.getMappingContext().getBrandedBundle("com.sun.jdo.api.persistence.model.Bundle"));

                Iterator iter = modelFailures.iterator();
                while (iter.hasNext()){
                    ModelValidationException mve = (ModelValidationException)iter.next();
                    EjbStandardData.EntityEjb entity = null;

                    if ( (ejbs[i] instanceof EjbStandardData.EntityEjb))
                        entity = (EjbStandardData.EntityEjb)ejbs[i];

                    // type 1 failures are ignored for entity beans whose key class is Object
                    if (( mve.getType() == 1) &&
                        (null != entity) &&
                        (entity.getPrimKeyClass().equals( Object.class.getName())))

                        continue;

                    retVal = false;
                    reporter.message(bundle, "TPModelFailure", new Object[]{ejbs[i].getEjbName(), mve.getMessage()});
                }
            }
        }

        boolean resourceDefined = true;
        if ( hasCmpBeans ) {
            try{
                IASEJBModuleItem cd = (IASEJBModuleItem)mod.getCustomData(IASServer.getSingleton());
                String resourceVal =  cd.getSunEjbJar().getEnterpriseBeans().getCmpResource().getJndiName();
                // Throws if any link in the chain is null or the name is blank. For example, "  "
                // trims to "" and charAt(0) throws StringIndexOutOfBoundsException, which the
                // catch below records as an undefined resource.
                resourceVal.trim().charAt(0); //make sure it's not blank
            }
            catch(Throwable t) {
                resourceDefined = false;
                reporter.message(bundle, "UndefinedCmpResource", null);
                Reporter.critical(new StackTrace(t));
            }
            retVal = retVal && resourceDefined;
        }
        
        return retVal;
    }

    /**
     * Returns null when the module or the bean was never linked.
     */
    private TpCmpEjb getTpCmpEjb(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m){
        Object key = TpCmpShadowFileManager.getModuleKey(m);

        Map map = (Map)mod2map.get(key);
        TpCmpEjb retVal = null;

        if ( null != map ){
            retVal = (TpCmpEjb)map.get(ejb);
        }
        
        return retVal;
    }
    
    static Class tpCmpPackagerClass;
    /**
     * Resolves the class for the bundle lookup and turns ClassNotFoundException into
     * NoClassDefFoundError.
     */
    static Class loadClass(java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch(java.lang.ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }	
    /**
     * Jar entry for one bean's schema, looked up in the shared map again each time it is read.
     */
    class SchemaArchiveEntry implements ArchiveEntry{
        EjbStandardData.Ejb ejb;
        EjbModuleStandardData.Module m;
        
        public SchemaArchiveEntry(EjbStandardData.Ejb ejb,
                                  EjbModuleStandardData.Module m ){
            this.ejb = ejb;
            this.m = m;
        }
        
        public InputStream createInputStream() throws IOException{
            Object key = TpCmpShadowFileManager.getModuleKey(m);
            
            Map map = (Map)mod2map.get(key);
            if (null != map){
                TpCmpEjb custom = (TpCmpEjb)map.get(ejb);
                // getFinalJarInput creates entries only for linked beans, whose TpCmpEjb is looked
                // up here. A module without a map yields a null stream.
                return custom.getSchemaStream();
            }
            return null;
        }
        
        public String getName(){
            Object key = TpCmpShadowFileManager.getModuleKey(m);

            Map map = (Map)mod2map.get(key);

            if (null != map){
                TpCmpEjb custom = (TpCmpEjb)map.get(ejb);
                // The name is the bean's schema name plus ".dbschema", so "orders" becomes
                // "orders.dbschema"; getFinalJarInput uses this name to remove duplicates.
                return custom.getSchemaName() + ".dbschema";
            }
            else return null;
        }
    }

    /**
     * Jar entry for one bean's mapping file, looked up through getTpCmpEjb each time its name or
     * stream is requested.
     */
    class MappingArchiveEntry implements ArchiveEntry{
        EjbStandardData.Ejb ejb;
        EjbModuleStandardData.Module m;
        
        public MappingArchiveEntry(EjbStandardData.Ejb ejb,
                                   EjbModuleStandardData.Module m ){

            this.ejb = ejb;
            this.m = m;
        }
        
        public InputStream createInputStream() throws IOException{
            TpCmpEjb custom = TpCmpPackager.this.getTpCmpEjb(ejb, m);
            return custom.getMappingStream();
        }
        
        public String getName(){
            TpCmpEjb custom = TpCmpPackager.this.getTpCmpEjb(ejb, m);
            return custom.getMappingName();
        }
    }
}
