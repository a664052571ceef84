/*
 * Links one ejb-relation descriptor bean to the two beans it relates and to the shadow fields that
 * carry its cmr fields. The constructor registers listeners on the role xpaths and reads the two
 * ejb-relationship-role children. findBean then resolves each role's source ejb by name, and
 * addRoleToBean builds one field per role from the module's table and column data. findBean must
 * run first because addRoleToBean reads ejb[]. The listeners act on fieldZero and fieldOne: a
 * remove event drops both fields, and a cmr-field-name change renames the matching one and
 * refreshes the owning bean's pages.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.Type;

public class TpCmpEjbRelationConfigBean implements ConfigBean {

    /**
     * buddy is the ejb-relation descriptor bean and roles holds its ejb-relationship-role
     * children.
     */
    private StandardDDBean buddy;
    private StandardDDBean[] roles;
    /**
     * Indexed by role position: ejb[i] is the bean named by role i's relationship-role-source,
     * filled by findBean.
     */
    private EjbStandardData.Ejb[] ejb = new EjbStandardData.Ejb[2];
    private EjbModuleStandardData.Module standardMod;
    
    /**
     * Shadow fields created for roles 0 and 1. Each is null when its role has no single
     * cmr-field-name or creation failed, and removeFields sets both back to null.
     */
    FieldElement fieldZero = null;
    FieldElement fieldOne = null;

    public TpCmpEjbRelationConfigBean(StandardDDBean buddy,
      EjbModuleStandardData.Module module, IASEJBModuleItem mi) {
	this.buddy = buddy;
	standardMod = module;
	
	// cmr-field-name gets two listeners: the generic one handles removal and the name-change one
	// handles renames.
	buddy.addXpathListener("ejb-relationship-role/multiplicity", new GenericReaction(this));
	buddy.addXpathListener("ejb-relationship-role/relationship-role-source/ejb-name", new GenericReaction(this)); 
	buddy.addXpathListener("ejb-relationship-role/cmr-field/cmr-field-name", new GenericReaction(this)); 
	buddy.addXpathListener("ejb-relationship-role/cmr-field/cmr-field-name", new NameChangeReaction(this)); 
	buddy.addXpathListener("ejb-relationship-role/cmr-field/cmr-field-type", new GenericReaction(this)); 
	
	roles = buddy.getChildBean("ejb-relationship-role");
	// Exactly two roles are expected; indexes 0 and 1 are used throughout, and addRoleToBean
	// derives the other role as |index - 1|.
	Reporter.assertIt(null != roles);  // there should an array
	Reporter.assertIt(2 == roles.length);  // That is two of them
	findBean(0, module, mi);
	findBean(1, module, mi);
	// If getDBInfo yields null, addRoleToBean still builds fields but passes null table and column
	// strings.
	EjbModuleRelationInformation tmp = module.getDBInfo(buddy);
	fieldZero = addRoleToBean(0, tmp);
	fieldOne = addRoleToBean(1, tmp);
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /**
     * This bean hands out no child config beans; it only logs the request and returns null.
     */
    public org.netbeans.modules.j2ee.deployment.api.ConfigBean getConfigBean(org.netbeans.modules.j2ee.deployment.api.StandardDDBean standardDDBean) throws org.netbeans.modules.j2ee.deployment.api.ConfigurationException {
	Reporter.critical(new StackTrace());
	Reporter.critical(standardDDBean.getXpath());
	return null;
    }

    public org.netbeans.modules.j2ee.deployment.api.StandardDDBean getStandardDDBean() {
	return buddy;
    }

    /**
     * Empty, so no child descriptor paths are advertised.
     */
    private static String[] interestingXpaths = {};

    public java.lang.String[] getXpaths() {
	return interestingXpaths;
    }

    public void notifyStandardDDBeanChanged() {
    }

    public void removeConfigBean(org.netbeans.modules.j2ee.deployment.api.ConfigBean configBean) {
	/**
	  * Called by someone to notify us he has deleted our bean.
	  */
	Reporter.warn(this);
	Reporter.warn(configBean);
	// Only acts when the deleted bean is this one; any other bean passed in is just logged.
	if (configBean == this) {
	    // we need to remove our magic field gettors and seters!
	    if (null != fieldOne) {
		TpCmpShadowFileManager.removeField(fieldOne);
	    }
	    if (null != fieldZero) {
		TpCmpShadowFileManager.removeField(fieldZero);
	    }
	}
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /**
     * Logs the event, and on a remove event at any watched role path drops both shadow fields
     * through removeFields.
     */
    class GenericReaction implements XpathListener {
	ConfigBean interestedBean;
	
	protected GenericReaction(ConfigBean bean) {
	    this.interestedBean = bean;
	}
	
	public void fireXpathEvent(XpathEvent xpe) {
	    Reporter.info("*********************************************");
	    Reporter.info(interestedBean);
	    Reporter.info(xpe);
	    Reporter.info(xpe.getBean());
	    Reporter.warn(xpe.getBean().getXpath());
	    Reporter.info(xpe.getChangeEvent());
	    Reporter.info("" + xpe.isAddEvent());
	    Reporter.info("" + xpe.isChangeEvent());
	    Reporter.info("" + xpe.isRemoveEvent());
	    if (xpe.isRemoveEvent()) {
		removeFields();
	    }
	    Reporter.info("*********************************************");
	}
    }

    /**
     * Works out which role was renamed by matching the event's old value against the current names
     * of the two fields.
     */
    class NameChangeReaction implements XpathListener {
	ConfigBean interestedBean;
	
	protected NameChangeReaction(ConfigBean bean) {
	    this.interestedBean = bean;
	}
	
	/**
	 * Looks up the existing wrapper, passing no mapping classes, and asks its cmp-field category
	 * to rebuild its pages; returns quietly if either is missing.
	 */
	private void forceRefresh(EjbStandardData.Ejb ejb,
	  EjbModuleStandardData.Module module) {
	    TpCmpEjb tmp = TpCmpEjb.getInstance(ejb, module, null);
	    if (null == tmp) {
		return;
	    }
	    TpCmpCmpFieldCategory fc = tmp.getFC();
	    if (null == fc) {
		return;
	    }
	    fc.updatePages();
	}
	
	public void fireXpathEvent(XpathEvent xpe) {
	    Reporter.info("*********************************************");
	    Reporter.info(interestedBean);
	    Reporter.info(xpe);
	    Reporter.info(xpe.getBean());
	    Reporter.warn(xpe.getBean().getXpath());
	    Reporter.info(xpe.getChangeEvent());
	    Reporter.info("" + xpe.isAddEvent());
	    Reporter.info("" + xpe.isChangeEvent());
	    Reporter.info("" + xpe.isRemoveEvent());
	    // Example: fieldZero is named "orders" and the event goes from "orders" to "purchases".
	    // fieldZero is renamed, ejb[0]'s pages are refreshed, and the method returns before the
	    // closing log line.
	    if (xpe.isChangeEvent()) {
		String fname;
		PropertyChangeEvent pce = xpe.getChangeEvent();
		
		// fieldZero is checked first, so if both fields carry the old name only fieldZero is
		// renamed.
		if (null != fieldZero) {
		    fname = fieldZero.getName().toString();
		    if (fname.equals(pce.getOldValue())) {
			TpCmpShadowFileManager.renameField(fieldZero,
			  pce.getNewValue().toString());
			forceRefresh(ejb[0], standardMod);
			return;   // short curcuit;
		    }
		}
		if (null != fieldOne) {
		    fname = fieldOne.getName().toString();
		    if (fname.equals(pce.getOldValue())) {
			TpCmpShadowFileManager.renameField(fieldOne,
			  pce.getNewValue().toString());
			forceRefresh(ejb[1], standardMod);
			return;   // short curcuit;
		    }
		}
	    }
	    Reporter.info("*********************************************");
	}
    }

    /**
     * Synchronized on this config bean, so two calls cannot both take the same non-null field.
     */
    synchronized private void removeFields() {
	// clear the member before actually removing the field, so that a
	// re-entrant call does not try to remove the same field again.
	if (null != fieldOne) {
	    FieldElement tmp = fieldOne;
	    fieldOne = null;
	    TpCmpShadowFileManager.removeField(tmp);
	}
	if (null != fieldZero) {
	    FieldElement tmp = fieldZero;
	    fieldZero = null;
	    TpCmpShadowFileManager.removeField(tmp);
	}
    }

    /**
     * Sets ejb[index] to the first base ejb whose getEjbName equals the first ejb-name text of the
     * role's source. It then creates or finds the TpCmpEjb for it, using the module item's mapping
     * classes.
     */
    private void findBean(int index,
      EjbModuleStandardData.Module module,
      IASEJBModuleItem mi
    ) {
	boolean badArgs = false;
	// An index outside 0..1 or a null module only skips the name lookup below.
	if (index < 0 || index > 1) {
	    Reporter.critical("Bad index value: " + index);
	    badArgs = true;
	}
	if (null == module) {
	    badArgs = true;
	}
	if (! badArgs) {
	    String[] source;
	    source = roles[index].getText("relationship-role-source/ejb-name");

	    EjbStandardData.Ejb[] ejbs = module.getBaseEjbs();

	    // Cleared first, so a name with no match leaves null; the loop condition stops at the
	    // first match.
	    ejb[index] = null;
	    int beansLen = 0;
	    if (null != ejbs) {
		beansLen = ejbs.length;
	    }
	    Reporter.assertIt(beansLen > 0);
	    for (int i = 0 ; null == ejb[index] && i < beansLen ; i ++) {
		if (source[0].equals(ejbs[i].getEjbName())) {
		    ejb[index] = ejbs[i];
		}
	    }
	}
	// the above is all pretty vanilla ejbjar stuff.
	// we either need to create the bean or find the bean
	Reporter.warn(new StackTrace());
	Map mappingClasses = mi.getMappingClasses();
	// The returned wrapper is not kept here; NameChangeReaction fetches it again through
	// getInstance.
	TpCmpEjb.getInstance(ejb[index], module, mappingClasses);
	Reporter.assertIt(null != ejb[index]);
	Reporter.assertIt(null != ejb[index].getMultiDataObject());
    }

    /**
     * Builds dotted table.column strings: close for this role, far for the other, and cjoin and
     * fjoin for their join tables. It then asks the shadow file manager for a public field named
     * by this role's cmr-field-name. Example: index 0 with table ORDERS and column mappings
     * CUST_ID and REGION gives close "ORDERS.CUST_ID.REGION". A join table J with join columns A
     * and B gives cjoin "J.A.B".
     */
    private FieldElement addRoleToBean(int index, EjbModuleRelationInformation relationInfo) {
	String close = null;
	String far = null;
	String cjoin = null;
	String fjoin = null;
	
	
	if (null != relationInfo) {
	    try {
		EjbModuleRelationshipRoleInformation[] roles;
		roles = relationInfo.getRoles();
	
		// Reads both roles from the relation info; j equal to index fills the close strings, the
		// other j fills the far strings.
		for (int j = 0 ; j < 2 ; j ++) {
		    EjbModuleRelationMapping[] mappings;
		
		    mappings = roles[j].getMapping();
		    if (j == index) {
			close = roles[j].getTableName();
			// A join string stays null unless the role names a join table, and only a non-null
			// join string gets columns appended.
			if (null != roles[j].getJoinTableName()) {
			    cjoin = roles[j].getJoinTableName();
			}
		    } else {
			far = roles[j].getTableName();
			if (null != roles[j].getJoinTableName()) {
			    fjoin = roles[j].getJoinTableName();
			}
		    }
		    int len = 0;
		    if (null != mappings) {
			len = mappings.length;
		    }
		    for (int k = 0 ; k < len ; k ++) {
			if (j == index) {
			    close = close + "." + mappings[k].getColumnName();
			    if (null != cjoin) {
				cjoin = cjoin + "." + mappings[k].getJoinColumnName();
			    }
			} else {
			    far = far + "." + mappings[k].getColumnName();
			    if (null != fjoin) {
				fjoin = fjoin + "." + mappings[k].getJoinColumnName();
			    }
			}
		    }
		}
	    } catch (Throwable t) {
		// Any failure while reading the mapping discards all four strings, so the field is built
		// without partial paths.
		Reporter.critical(new StackTrace(t));
		close = null;
		far = null;
		cjoin = null;
		fjoin = null;
	    }
	}

	FieldElement fe = new FieldElement();
	
	String[] fieldname = roles[index].getText("cmr-field/cmr-field-name");
	// it is allowed to be null. (Otherwise it couldn't be null
	// and be valid ejb-jar.xml)  It means that the user didn't
	// ask for one, he just has a key to the other bean.  If he
	// has a field name, we are to make him a setFoo and getFoo.
	if (null == fieldname) {
	    Reporter.warn("Huh?  there is null field");
	    return null;
	}
	if (0 == fieldname.length) {
	    Reporter.warn("Huh?  there is no field");
	    return null;
	}
	if (1 != fieldname.length) {
	    Reporter.assertIt("DD error: there is more than one cmr-field-name? " +
	      fieldname[0] + " and " + fieldname[1]);
	    return null;
	}
	
	// The above logic figures out if there is a field to work with.
	
	String[] returnType = null;
	int other = 0;
	
	// Maps index 0 to 1 and index 1 to 0.
	other = index - 1;  // WARNING : implies only 2 enties!
	if (other < 0) {
	    other = -other;  // equivilent to abs()
	}
	try {
	    returnType = roles[index].getText("cmr-field/cmr-field-type");
	    // A missing or empty cmr-field-type falls back to getShadowPackageName of the other bean
	    // as the field's type.
	    if (null == returnType || 0 == returnType.length || null == returnType[0]) {
		returnType = new String[1];
		returnType[0] = TpCmpShadowFileManager.getShadowPackageName(ejb[other], standardMod);
	    }
	    fe.setName(Identifier.create(fieldname[0]));
	    fe.setType(Type.parse(returnType[0]));
	    fe.setModifiers(Modifier.PUBLIC);
	    String shadowPackageName;
	    shadowPackageName = TpCmpShadowFileManager.getShadowPackageName(ejb[other], standardMod);
	    // look up the cmr field name of the other role
	    String[] otherCmrFieldName = roles[other].getText("cmr-field/cmr-field-name");
	    // Two or more cmr-field-names on the other role abort with no field; none leaves
	    // relatedField null.
	    if (null != otherCmrFieldName && otherCmrFieldName.length > 1) {
		Reporter.assertIt("DD error: there is more than one cmr-field-name? " +
		  otherCmrFieldName[0] + " and " + otherCmrFieldName[1]);
		return null;
	    }
	    String relatedField = null;
	    if (null != otherCmrFieldName && otherCmrFieldName.length == 1) {
		relatedField = otherCmrFieldName[0];
	    }
	    // The field returned by addShadowField replaces the local template and is what this bean
	    // keeps and later renames or removes.
	    fe = TpCmpShadowFileManager.addShadowField(ejb[index], standardMod, fe, ejb[other],
		relatedField,
	      close, cjoin, fjoin, far);
	    return fe;
	} catch (Throwable t) {
	    // Any failure logs the role indexes, field name and type, and the method returns null.
	    Reporter.critical("" + index);
	    Reporter.critical("" + other);
	    Reporter.critical(fieldname[0]);
	    Reporter.critical(returnType[0]);
	    Reporter.critical(new StackTrace(t));
	}
	return null;
    }
}
