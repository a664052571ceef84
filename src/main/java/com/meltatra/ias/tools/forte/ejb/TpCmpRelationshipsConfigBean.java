/*
 * A config bean for the relationships element that creates and caches one
 * TpCmpEjbRelationConfigBean per ejb-relation child. The constructor calls getConfigBean for each
 * existing relation, so every relation is set up, shadow fields included, as soon as this bean is
 * built. A failure on one relation is logged and the rest still proceed. getConfigBean logs the
 * relation's descriptor texts, then builds beans only for requests at the advertised xpath, keyed
 * by the requesting descriptor bean.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;

public class TpCmpRelationshipsConfigBean implements ConfigBean {

    private StandardDDBean buddy;
    private EjbModuleStandardData.Module module;
    private IASEJBModuleItem mi;
    /**
     * Maps each ejb-relation descriptor bean to its config bean, so repeated requests reuse one
     * instance instead of constructing another, which would register its listeners and fields
     * again.
     */
    private Map knownRelations = new HashMap();

    public TpCmpRelationshipsConfigBean(StandardDDBean buddy,
      EjbModuleStandardData.Module sd, IASEJBModuleItem mi) {
	this.buddy = buddy;
	this.module = sd;
	this.mi = mi;
	// This listener only logs ejb-relation events.
	this.buddy.addXpathListener("ejb-relation", new GenericReaction(this));
	StandardDDBean[] relations = buddy.getChildBean("ejb-relation");
	int len = 0;
	if (null != relations) {
	    len = relations.length;
	}
	// Each relation is built in its own try, so one bad relation does not stop the others.
	for (int i = 0 ; i < len ; i ++) {
	    try {
		getConfigBean(relations[i]);
	    } catch (Throwable t) {
		Reporter.critical(relations[i]);
		Reporter.critical(new StackTrace(t));
	    }
	}
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    public org.netbeans.modules.j2ee.deployment.api.ConfigBean getConfigBean(org.netbeans.modules.j2ee.deployment.api.StandardDDBean standardDDBean) throws org.netbeans.modules.j2ee.deployment.api.ConfigurationException {
	// Everything up to the retVal decision is logging of the relation's texts; its errors are
	// caught so they cannot block the lookup.
	StandardDDBean ddBean = standardDDBean;
	String requestingPath = ddBean.getXpath();
	Reporter.warn(requestingPath);
	try {
	    String[] values = ddBean.getText("ejb-relation-name");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relation-name[" + i + "]:" + values[i]);
	    }
	    values = ddBean.getText("ejb-relationship-role");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relationship-role[" + i + "]:" + values[i]);
	    }
	    values = ddBean.getText("ejb-relationship-role/multiplicity");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relationship-role/multiplicity[" + i + "]:" + values[i]);
	    }
	    values = ddBean.getText("ejb-relationship-role/relationship-role-source/ejb-name");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relationship-role/relationship-role-source/ejb-name[" + i + "]:" + values[i]);
	    }
	    values = ddBean.getText("ejb-relationship-role/cmr-field/cmr-field-name");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relationship-role/cmr-field/cmr-field-name[" + i + "]:" + values[i]);
	    }
	    values = ddBean.getText("ejb-relationship-role/cmr-field/cmr-field-type");
	    for (int i = 0 ; null != values && i < values.length ; i ++) {
		Reporter.warn("ejb-relationship-role/cmr-field/cmr-field-type[" + i + "]:" + values[i]);
	    }
	} catch (Throwable t) {
	    Reporter.critical(new StackTrace(t));
	}
	ConfigBean retVal = null;
	// Only a request at the one path returned by getXpaths yields a bean; any other path is logged
	// and gets null.
	if (requestingPath.equals(interestingXpaths[0])) {
	    retVal = (ConfigBean) knownRelations.get(standardDDBean);
	    if (null == retVal) {
		retVal = new TpCmpEjbRelationConfigBean(ddBean, module, mi);
		// Cached under the original argument, which is the same object as ddBean.
		knownRelations.put(standardDDBean, retVal);
	    }
	} else {
	    Reporter.critical("Got a bad standardDDBean? Xpath is \"" + requestingPath + "\"");
	}
	return retVal;
    }

    public org.netbeans.modules.j2ee.deployment.api.StandardDDBean getStandardDDBean() {
	return buddy;
    }

    /**
     * The only descriptor path this bean asks to be handed.
     */
    private static String[] interestingXpaths = {"/ejb-jar/relationships/ejb-relation"};

    public java.lang.String[] getXpaths() {
	return interestingXpaths;
    }

    public void notifyStandardDDBeanChanged() {
    }

    /**
     * Removal notices are ignored, so knownRelations keeps its entries.
     */
    public void removeConfigBean(org.netbeans.modules.j2ee.deployment.api.ConfigBean configBean) {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /**
     * Logs event details and changes nothing.
     */
    class GenericReaction implements XpathListener {
	ConfigBean interestedBean;
	
	protected GenericReaction(ConfigBean bean) {
	    this.interestedBean = bean;
	}
	
	public void fireXpathEvent(XpathEvent xpe) {
	    Reporter.warn("*********************************************");
	    Reporter.warn(interestedBean);
	    Reporter.warn(xpe);
	    Reporter.warn(xpe.getBean());
	    Reporter.warn(xpe.getChangeEvent());
	    Reporter.warn("" + xpe.isAddEvent());
	    Reporter.warn("" + xpe.isChangeEvent());
	    Reporter.warn("" + xpe.isRemoveEvent());
	    Reporter.warn("*********************************************");
	}
    }
}
