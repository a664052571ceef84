/*
 * Configuration bean paired with one standard deployment descriptor bean, holding fetch group,
 * field mapping and read-only proxies through plain getters and setters. Listener registration,
 * change notification and removal do nothing, and getConfigBean only logs the given bean's xpath
 * and text values before returning null.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy.FetchGroup;
import com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy.Mapping;
import com.meltatra.ias.tools.forte.ejb.cmp.propertyProxy.ReadOnly;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

public class TpCmpCmrFieldNameConfigBean implements ConfigBean {

    /**
     * The descriptor bean given to the constructor, returned unchanged by getStandardDDBean.
     */
    private StandardDDBean buddy;

    private FetchGroup fetchGroup;

    public FetchGroup getFetchGroup() {
	return fetchGroup;
    }

    public void setFetchGroup(FetchGroup fg) {
	fetchGroup = fg;
    }


    private Mapping fieldMapping;
    public Mapping getFieldMapping() {
	return fieldMapping;
    }
    public void setFieldMapping(Mapping fm) {
	fieldMapping = fm;
    }


    private ReadOnly readOnly;
    public ReadOnly getReadOnly() {
	return readOnly;
    }
    public void setReadOnly(ReadOnly ro) {
	readOnly = ro;
    }

    public TpCmpCmrFieldNameConfigBean(StandardDDBean buddy) {
        this.buddy = buddy;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }
        
    public ConfigBean getConfigBean(StandardDDBean standardDDBean) throws ConfigurationException {

	Reporter.warn(standardDDBean.getXpath());
	String[] texts = standardDDBean.getText(".");

	// The null check in the loop condition lets a null text array pass without logging anything.
	for (int i=0; texts != null && i < texts.length; i++) {
	    Reporter.warn(texts[i]);
	}

        return null;
    }
    
    public StandardDDBean getStandardDDBean() {
        return buddy;
    }
    
    /**
     * Every getXpaths call returns this one shared empty array.
     */
    private static String[] interestingXpaths = new String[] {};
    public String[] getXpaths() {
        return interestingXpaths;
    }

    public void notifyStandardDDBeanChanged() {
    }
    public void removeConfigBean(ConfigBean configBean) {
    }
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }
}
