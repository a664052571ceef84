/*
 * Configuration support for entity beans. When the create-bean wizard reports a new bean with
 * table information, newEjbCreated stores the bean's schema name in a static map keyed by bean
 * name. If a primary key column was mapped, it also stores an EntityMapping of the bean's
 * automappable columns. getSchemaForBean and getMappingForBean hand out each entry once and then
 * remove it. The set of automappable column types comes from a whitespace-separated bundle message
 * loaded on first use, and getCustomData returns null in every case.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.cmpmapping.CmpFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.EntityMapping;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConfigSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.openide.util.NbBundle;

public class TpCmpEjbConfigSupport extends DefaultConfigSupport
  implements EjbConfigSupport {

  public TpCmpEjbConfigSupport() {
    Reporter.info("enter");
  } // endof <init>

  public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb ejbData,
                                            ConfigInputStream[] configInputStream)
    throws IOException {

    Reporter.info("enter");
    EjbCustomData.Ejb retVal=null;
    return retVal;
  } // endof getEjbCustomData

  // column type names that may be mapped automatically
  private static Map automappedTypes=null;

  // data taken from the create bean wizard, handed out again later to map
  // the bean's fields

  // maps beans to their respective schemas
  private static Map bean2Schema=new HashMap();
  // maps beans to their respective mappings
  private static Map bean2EntityMapping=new HashMap();

  /**
   * Does nothing when table information is missing or the schema name is null or blank. Otherwise
   * it stores the schema name and builds an EntityMapping with one CmpFieldMapping per column of
   * an automappable type, keeping the mapping only if a mapped column is a primary key. If the
   * type set could not be loaded, automappedTypes stays null and every column is mapped.
   */
  public void newEjbCreated(String ejbName,
                            ConfigOutputStream[] configOutputStream,
                            EjbTableInformation tableInfo) throws IOException {
    Reporter.info("enter");
    Reporter.info(ejbName);
    Reporter.info(tableInfo);
    if(null!=tableInfo) {



      initAutomappedMap();

      String sn=tableInfo.getSchemaName();
      if(null!=sn) {
        if(sn.trim().length()>0) {
          // Both map writes happen while holding the bean2Schema lock.
          synchronized(bean2Schema) {
            // The schema is stored even when no mapping is kept below, and it replaces any earlier
            // entry under the same bean name.
            bean2Schema.put(ejbName,sn);

            EntityMapping em=new EntityMapping();
            em.setTableName(tableInfo.getTableName());
            em.setEjbName(ejbName);

            EjbColumnInformation[] cols=tableInfo.getColumnInfoList();
            boolean hasPrimaryKey=false;
            CmpFieldMapping cfm=null;
            for(int i=0; i<cols.length; i++) {

              // columns of types that don't support automapping are only logged
              if(null!=automappedTypes&&null==automappedTypes.get(cols[i].getTypeName())) {
                // The log line has the form bean.field!column[type]; for example, bean Order,
                // field note, column NOTE and type CLOB give Order.note!NOTE[CLOB].
                Reporter.info(new StringBuffer()
                              .append(ejbName)
                              .append(".")
                              .append(cols[i].getFieldName())
                              .append("!")
                              .append(cols[i].getColumnName())
                              .append("[")
                              .append(cols[i].getTypeName())
                              .append("]")
                              .toString());
              } else {
                cfm=new CmpFieldMapping();
                cfm.setFieldName(cols[i].getFieldName());
                cfm.addColumnName(cols[i].getColumnName());
                em.addCmpFieldMapping(cfm);
                Reporter.info(cols[i]);
                // Only mapped columns count toward the primary key check, so a key column of an
                // unsupported type does not make the mapping kept.
                hasPrimaryKey|=cols[i].isPrimaryKey();
              } // endof if

            } // endof for

            // a mapping is only kept when a primary key column was mapped
            if(hasPrimaryKey) {
              bean2EntityMapping.put(ejbName,em);
            } else {
              Reporter.info(new StringBuffer()
                            .append(ejbName)
                            .append(" has no PK")
                            .toString());
            } // endof if
          } // endof synch
        } // endof if

      } // endof if
    } // endof if
  } // endof newEbjCreated

  /**
   * Returns the stored schema and removes it, so a second call for the same bean gets null;
   * unknown names also give null.
   */
  public static String getSchemaForBean(String beanName) {
    String retVal=(String)bean2Schema.get(beanName);
    if(null!=retVal) bean2Schema.remove(beanName);
    return retVal;
  } // endof getSchemaForBean

  /**
   * Like getSchemaForBean, hands the mapping out once and removes it; beans without a kept mapping
   * give null.
   */
  public static EntityMapping getMappingForBean(String beanName) {
    EntityMapping retVal=(EntityMapping)bean2EntityMapping.get(beanName);
    if(null!=retVal) bean2EntityMapping.remove(beanName);
    return retVal;
  } // endof getMappingForBean


  public CustomDataRoot getCustomData(StandardData standardData,
                                      ConfigInputStream[] configInputStream)
    throws IOException {
    Reporter.info("enter");
    CustomDataRoot retVal=null;
    if (standardData instanceof EjbStandardData.Ejb) {
      retVal = getEjbCustomData(
        (EjbStandardData.Ejb) standardData,
        configInputStream);
    }
    return retVal;
  } // endof getCustomData

  /**
   * Passes null table information, so newEjbCreated only logs and records nothing.
   */
  public void newComponentCreated(String ejbName,
                                  ConfigOutputStream[] configOutputStream) throws IOException {
    Reporter.info("enter");
    newEjbCreated(ejbName, configOutputStream, (EjbTableInformation) null);

  } // endof newComponentCreated

  /**
   * Loads the automappable type names once, splitting the bundle message on whitespace and storing
   * each name as both key and value. If the message lookup throws, the text is logged as critical
   * and automappedTypes stays null, so the next call tries again.
   */
  static private void initAutomappedMap() {
    String supportedTypes=null;
    try {
      if(null==automappedTypes) {
        supportedTypes=
          NbBundle.getMessage(tpCmpEjbConfigSupportClass==null?
                              (tpCmpEjbConfigSupportClass=
                               classForName("com.meltatra.ias.tools.forte.ejb.TpCmpEjbConfigSupport")):
                              tpCmpEjbConfigSupportClass,
                              "NOI18N_TYPES_THAT_SUPPORT_AUTOMAPPING");
        StringTokenizer toker=new StringTokenizer(supportedTypes);
        automappedTypes=new HashMap();
        while(toker.hasMoreTokens()) {
          String typeName=toker.nextToken();
          automappedTypes.put(typeName,typeName);
        } // endof while
      } // endof if
    } catch(Throwable t){
      Reporter.critical(new StringBuffer()
                        .append("supportedTypes==")
                        .append(supportedTypes)
                        .toString());

    } // endof try
  } // endof initAutomappedMap

  /**
   * Turns a missing class into NoClassDefFoundError, so the lazy class lookup in initAutomappedMap
   * needs no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } // endof try
  } // endof classForName

  /**
   * Cache for this class's own class object; it is null until initAutomappedMap first needs it.
   */
  static Class tpCmpEjbConfigSupportClass;
}
