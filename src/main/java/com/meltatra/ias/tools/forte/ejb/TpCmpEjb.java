/*
 * Supplies the custom persistence data for one entity bean within one module. getInstance hands
 * out a single instance per module key and bean data object, and the constructor builds the
 * TpCmpCmpFieldCategory. Mapping stream, schema, validation, implementation name and save requests
 * are forwarded to that category. The instance also feeds the property sheet: it registers the
 * category's pages and adds a property whose editor paints the number of mapped fields and opens a
 * mapping wizard on the bean's MappingClassElement. When that wizard's dialog closes with Finish,
 * the category's pages are refreshed.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.DefaultConfigSupport;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.TpCmpPackager;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.MappingFieldElement;
import com.sun.jdo.modules.persistence.mapping.core.nodes.ClassFilterNode;
import com.sun.jdo.modules.persistence.mapping.core.ui.wizard.MapClassWizard;
import com.sun.jdo.modules.persistence.mapping.ejb.util.Util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.openide.WizardDescriptor;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Container for full persistence data
 */
public class TpCmpEjb extends DefaultCustomData
  implements EjbCustomData.Ejb,EjbModuleCustomData.Ejb {
  private ClassFilterNode classNode;

  /**
   * The bean and module this instance was created for; through TpCmpShadowFileManager they
   * identify its shadow package and its MappingClassElement.
   */
  private EjbStandardData.Ejb standardParent;
  private EjbModuleStandardData.Module standardMod;


  /**
   * Resource bundle for the sheet labels and mapped-field messages. The class object is resolved
   * by name and cached in tpCmpEjbClass, a static field declared at the end of the class that is
   * null until first use.
   */
  private static ResourceBundle bundle=NbBundle.getBundle
    (TpCmpEjb.tpCmpEjbClass==null?
     (TpCmpEjb.tpCmpEjbClass=
      classForName("com.meltatra.ias.tools.forte.ejb.TpCmpEjb")):
     TpCmpEjb.tpCmpEjbClass);


  // manages the field mapping state of this bean; there is one per TpCmpEjb
  private TpCmpCmpFieldCategory fieldCategory=null;

  // module key --> (ejb data --> TpCmpEjb), so that there is at most one
  // TpCmpEjb instance for any given ejb/module combination
  private static Map mod2map=new HashMap();

  /**
   * Private, so instances come only from getInstance, which keeps one per module and bean. If
   * building the field category throws, the throwable is logged as critical and fieldCategory
   * stays null.
   */
  private TpCmpEjb(EjbStandardData.Ejb ejbData,
                   EjbModuleStandardData.Module m,
                   Map mappingClasses) {
    standardParent=ejbData;
    standardMod=m;
    
    try {
      Reporter.warn(new StringBuffer()
                    .append("creating a TpCmpCmpFieldCategory for the bean ")
                    .append(ejbData)
                    .append(" named ")
                    .append(ejbData.getEjbName())
                    .toString());
      fieldCategory=new TpCmpCmpFieldCategory(ejbData,
                                              standardMod,
                                              mappingClasses);
    } catch (Throwable t) {
      Reporter.critical(new StackTrace(t));
    } // endof //try
    // The instance is linked to the packager even when the field category could not be built.
    TpCmpPackager.link(ejbData,m,this);

  } // endof <init>

  /**
   * Looks the instance up in a two-level map: first by the module key from TpCmpShadowFileManager,
   * then by the bean data object, so bean lookup relies on that object's equals and hashCode.
   * mappingClasses is used only when a new instance is created. A second call for the same pair
   * returns the first instance and ignores the map it is given.
   */
  public static TpCmpEjb getInstance(EjbStandardData.Ejb ejbData,
                                     EjbModuleStandardData.Module m,
                                     Map mappingClasses) {
    // Locking on mod2map makes the check-then-create step atomic, so two threads cannot both
    // create an instance for the same pair.
    synchronized(mod2map) {
      Object key=TpCmpShadowFileManager.getModuleKey(m);

      Map sd2cd=(Map)mod2map.get(key);
      if(null==sd2cd) {
        sd2cd=new HashMap();
        mod2map.put(key,sd2cd);
      }

      TpCmpEjb retVal=(TpCmpEjb)sd2cd.get(ejbData);
      if(null==retVal) {
        retVal=new TpCmpEjb(ejbData,m,mappingClasses);
        sd2cd.put(ejbData,retVal);
      }
      return retVal;
    }

  } // endof getInstance


  /** Gets the TpCmpCmpFieldCategory that manages my field-->db-column mapping
   */
  TpCmpCmpFieldCategory getFC() {
    return fieldCategory;
  } // endof getFC

  public InputStream getMappingStream() throws IOException {
    return getFC().getMappingStream();
  } // endof getMappingStream

  /**
   * Builds a resource path by turning the dots of the shadow package name into slashes and
   * appending .mapping; for example, a package a.b.c yields a/b/c.mapping.
   */
  public String getMappingName() {
    return new StringBuffer()
      .append(TpCmpShadowFileManager.getShadowPackageName(standardParent,
                                                          standardMod)
              .replace('.','/'))
      .append(".")
      .append("mapping").toString();
  } // endof getMappingName

  /**
   * Fetched from the shadow file manager on each call, not from the field category.
   */
  public MappingClassElement getMCE() {
    return
      TpCmpShadowFileManager.getMCE(standardParent,
                                    standardMod);
  } // endof getMCE

  public InputStream getSchemaStream() throws IOException {
    return getFC().getSchemaStream();
  } // endof getSchemaStream

  public String getSchemaName() {
    return getFC().getSchemaName();
  } // endof getSchemaName


  public boolean verifyMapping() {
    return getFC().validate();

  } // endof verifyMapping

  public String getPcImplName() {
    return getFC().getPcImplName();
  } // endof getPcImplName

  /**
   * Of the addChild overloads, only the cmp-field one returns a custom child; every other overload
   * logs and returns null.
   */
  public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb,
                                          EjbStandardData.SecurityRoleRefCategory securityRoleRefCategory) {
    Reporter.info("enter");
    return null;
  }

  public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb ejb,
                                      EjbStandardData.ResourceRefCategory resourceRefCategory) {
    Reporter.info("enter");
    return null;
  }

  public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb ejb,
                                 EjbStandardData.EjbRefCategory ejbRefCategory) {
    Reporter.info("enter");
    return null;
  }


  /**
   * Makes this instance the category's custom parent before handing the category out, so repeated
   * calls return the same category object.
   */
  public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb ejb,
                                   EjbStandardData.CmpFieldCategory cmpFieldCategory) {
    Reporter.info("enter");
    getFC().setCustomParent(this);
    return getFC();
  }

  public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb ejb,
                                 EjbStandardData.MethodCategory methodCategory) {
    Reporter.info("enter");
    return null;
  }

  /**
   * Makes no checks of its own and reports success on every call; mapping checks go through
   * verifyMapping.
   */
  public boolean validate(MessageReporter messageReporter) {
    Reporter.info("enter");
    return true;
  }

  public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb ejb,
                                   EjbStandardData.EnvEntryCategory envEntryCategory) {
    Reporter.info("enter");
    return null;
  }



  public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb,EjbStandardData.EjbLocalRefCategory ejbLocalRefCategory) {
    Reporter.info("enter");
    return null;
  }

  public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb,
                                         EjbStandardData.ResourceEnvRefCategory resourceEnvRefCategory) {
    Reporter.info("enter");
    return null;
  }

  /**
   * Chooses the output stream whose file extension equals the first entry of
   * DefaultConfigSupport.getExts. When several streams match, the last one wins. When none match,
   * dest stays null and that null is what copyGhostMapping receives.
   */
  public void saved(ConfigOutputStream[] configOutputStream) throws IOException {
    Reporter.info("enter");
    ConfigOutputStream dest=null;
    for(int i=0;i<configOutputStream.length;i++) {
      String []exts=DefaultConfigSupport.getExts();
      if(configOutputStream[i].getFileExtension().equals(exts[0])) {
        dest=configOutputStream[i];
      }
    }


    getFC().copyGhostMapping(dest);
  } // endof saved

  /**
   * Builds two sheet sets named from the bundle and lets the field category fill both. The
   * mapped-fields property is then appended to the first set only.
   */
  public Sheet.Set[] createSheetSets(StandardData standardData) {
    Sheet.Set []retVal=new Sheet.Set[2];
    retVal[0] = new Sheet.Set();
    retVal[0].setName(bundle.getString("PropertySheetLabel"));
    retVal[1] = new Sheet.Set();
    retVal[1].setName(bundle.getString("PropertySheetLabel2"));

    // The custom parent is set before pages are registered, the same order addChild uses.
    getFC().setCustomParent(this);
    getFC().registerPages(retVal[0], retVal[1]);

    retVal[0].put(new MapHackProperty());
    return retVal;
  } // endof createSheetSets

  /**
   * Unlike createSheetSets, this does not set the custom parent before delegating.
   */
  public void registerPages(Sheet.Set pOne, Sheet.Set pTwo) {
    getFC().registerPages(pOne, pTwo);
  } // endof registerPages

  /**
   * Runs the wizard's finish handling only after its dialog has closed with the Finish option;
   * closing it any other way leaves the pages unchanged.
   */
  class VBKHackListener extends WindowAdapter {
    VBKMCW mcw;
    public VBKHackListener(VBKMCW mcw) {
      this.mcw=mcw;
    } // endof <init>
    public void windowClosed(WindowEvent we) {
      if(mcw.getD().getValue()==WizardDescriptor.FINISH_OPTION) {
        mcw.onFinish();
      } // endof if
    } // endof windowClosed
  } // endof VBKHackListner

  /**
   * Mapping wizard over one MappingClassElement that uses the shared mapping context; its onFinish
   * also refreshes the field category's pages.
   */
  class VBKMCW extends MapClassWizard {
    public VBKMCW(MappingClassElement mce) {
      super(mce, Util.getMappingContext());
    } // endof <init>
    public HelpCtx getHelpCtx() {
      return super.getHelpCtx();
    } // endof getHelpCtx
    /**
     * Pages are refreshed only when a field category exists, and the superclass result is returned
     * unchanged.
     */
    public boolean onFinish() {
      boolean retVal=super.onFinish();
      if(null!=fieldCategory) {
        getFC().updatePages();
      } // endof if
      return retVal;
    } // endof onFinish
    // exposes the wizard's descriptor
    public WizardDescriptor getD() {
      return descriptor;
    } // endof getD
  } // endof VBK

  /**
   * Editor for the mapped-fields property: it paints a count instead of text and offers the
   * mapping wizard as its custom editor. The MappingClassElement is fetched once, when the editor
   * is constructed.
   */
  class MappingHackPropertySupport extends PropertyEditorSupport {
    MappingClassElement mce;
    Object obj;
    MappingHackPropertySupport() {
      mce=TpCmpShadowFileManager.getMCE(standardParent, standardMod);
      obj=
        "DefaultValue";

    } // endof <init>
    public boolean isPaintable() {
      return true;
    } // endof isPaintable

    /**
     * Counts the fields that have at least one column and picks the singular message only when the
     * count is exactly one. It formats the count into that message and draws the result in the
     * property sheet's value colour. For example, three fields of which two have columns give len
     * 2 and the plural message.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
      Object []args=new Object[1];
      int len=0;
      List mfs=null;
      if(null!=mce) {
        mfs=mce.getFields();
      } // endof if

      // count the fields that are mapped to at least one column
      if(null!=mfs) {
        MappingFieldElement mfe=null;
        for(int j=0; j<mfs.size(); j++) {
          mfe=(MappingFieldElement)mfs.get(j);
          // Null entries, and fields whose column list is null or empty, are not counted.
          if(null!=mfe) {
            List cols=mfe.getColumns();
            if(null!=cols && cols.size()>0) len++;
          } // endof if
        } // endof for
      } // endof if

      args[0]=new Integer(len);
      String s=null;
      String format=null;

      if(len!=1) {
        format=bundle.getString("VALUE_N_FIELDS_MAPPED");
      } else {
        format=bundle.getString("VALUE_ONE_FIELDS_MAPPED");
      } // endof if
      s=MessageFormat.format(format,args);
      FontMetrics fm=gfx.getFontMetrics();
      PropertySheetSettings pss=
        (PropertySheetSettings)PropertySheetSettings.findObject(propertySheetSettingsClass==null?
          (propertySheetSettingsClass=
           classForName("org.openide.explorer.propertysheet.PropertySheetSettings")):
          propertySheetSettingsClass,
          true);
      gfx.setColor(pss.getValueColor());
      // Draws the text at x 4 and centres it vertically by adding the max ascent to half the spare
      // height. For example, box height 20, font height 14 and ascent 11 give (20-14)/2+1+11 = 15
      // as the baseline.
      gfx.drawString(s, 4, (box.height-fm.getHeight())/2+1+fm.getMaxAscent());
    } // endof paintvalue

    public String getAsText() {
      // API says this can return null :)
      return null;
    } // endof getAsText

    /**
     * A custom editor is offered only when the bean has a MappingClassElement; without one,
     * getCustomEditor returns null.
     */
    public boolean supportsCustomEditor() {
      return mce!=null;
    } // endof suportsCustomEditor

    /**
     * Each call builds a new wizard and returns its dialog, with a listener attached that runs
     * onFinish once the dialog closes with Finish.
     */
    public Component getCustomEditor() {
      Dialog retVal=null;
      if(null!=mce) {
        VBKMCW mcw=new VBKMCW(mce); //edit this guy!
        retVal=mcw.getDialog();
        retVal.addWindowListener(new VBKHackListener(mcw));
      } // endof if
      return retVal;
    } // endof getCustomEditor

    /**
     * Holds whatever the sheet sets, starting from a fixed placeholder string; painting does not
     * read it.
     */
    public Object getValue()
    {
        return obj;
    }

    public void setValue(Object obj1)
    {
        obj = obj1;
    }
  } // endof MappingHackPropertySupport

  class VBKMappingHack {} // value type of MapHackProperty

  // property that shows how many fields are mapped and opens the mapping wizard
  class MapHackProperty extends Node.Property {
    Object value;
    /**
     * The value type is a marker class; the real state is shown by the editor, and value only holds
     * whatever the sheet sets.
     */
    public MapHackProperty() {
      // The property's value type is resolved by name and cached in vbkMappingHackClass.
      super(vbkMappingHackClass==null?
            (vbkMappingHackClass=
             classForName("com.meltatra.ias.tools.forte.ejb.TpCmpEjb$VBKMappingHack")):
            vbkMappingHackClass);
      value=null;
    } // endof <init>

    public void setValue(Object obj)
      throws IllegalAccessException,
             IllegalArgumentException,
             InvocationTargetException {
      value=obj;
    } // endof setValue

    public Object getValue()
      throws IllegalAccessException,
             InvocationTargetException {
      return value;
    } // endof getValue

    public boolean canWrite() {
      return true;
    } // endof canWrite
    public boolean canRead() {
      return true;
    } // endof canRead
    /**
     * Returns a new editor on each call, so each editor reads the MappingClassElement that exists
     * at that moment.
     */
    public PropertyEditor getPropertyEditor() {
      return new MappingHackPropertySupport();
    } // endof getPropertyEditor

    public String getName() {
      return bundle.getString("NAME_MAPPED_FIELDS");
    } // endof getName
    public String getDisplayName() {
      return bundle.getString("DISPLAY_MAPPED_FIELDS");
    } // endof getDisplayName
    public String getShortDescription() {
      return bundle.getString("SHORT_DESC_MAPPED_FIELDS");
    } // endof getShortDescription

  } // endof MapHackProperty

  /**
   * Turns a missing class into NoClassDefFoundError, an Error. Because of that, the lazy class
   * lookups, including the static bundle initializer, need no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } // endof try
  } // endof classForName

  /**
   * Caches for the classes looked up by name; each stays null until first use.
   */
  static Class tpCmpEjbClass;
  static Class vbkMappingHackClass;
  static Class propertySheetSettingsClass;
}
