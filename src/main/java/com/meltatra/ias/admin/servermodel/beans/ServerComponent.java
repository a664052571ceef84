/*
 * Base for the server-model beans. It keeps the identifier, optional display name and context
 * holder, and routes attribute reads, writes, defaults and applyChanges through a
 * ServerComponentController built from the identifier. Subclasses supply a separate controller
 * through getController. The identifier constructors create the configuration controller, so the
 * attribute proxies depend on one of them having run.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.Controllable;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.controllers.ConfigurationController;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.ServerComponentController;
import com.meltatra.ias.admin.util.ArgChecker;

import javax.management.AttributeList;

public abstract class ServerComponent implements Controllable {

    // instance variables
    protected final String identifier;
    /**
     * Set only by the two-argument constructor; there is no setter.
     */
    private String displayName;
    /**
     * Set after construction through setContextHolder. Beans that build child beans pass this same
     * reference on to them.
     */
    private ContextHolder contextHolder;

    // state variables
    private boolean isChanged = false;

    // default controller for the component - not persisted with java-serialization
    private transient ConfigurationController configController; 


    // constructors
    protected ServerComponent() {
        // configController stays unset here; only the identifier constructors create it.
        this.identifier = null;
    }

    protected ServerComponent(String identifier) {
        // The identifier is validated before it is stored. The configuration controller is created
        // last, so it wraps a component whose identifier is already set.
        ArgChecker.checkValid(identifier, "identifier");
        this.identifier = identifier;
        configController = new ServerComponentController(this);   
    }

    protected ServerComponent(String identifier, String displayName) {
        // Chains to the identifier constructor, so validation and controller creation happen
        // before the display name is stored.
        this(identifier);
        this.displayName = displayName;
    }


    // getters
    public String getIdentifier() {
        return identifier;
    }


    public String getDisplayName() {
        return displayName;
    }


    // Template method implemented by subclasses
    public abstract Controller getController();
    

    // Proxy methods to uniquely identified server component instance
    public Object getAttribute(String attributeName)
        throws AttributeNotFoundException, AccessViolationException, AFTargetNotFoundException {
        
	// Attribute access always uses configController, not the subclass controller from
	// getController.
	return configController.getAttribute(attributeName);
    }

    public void setAttribute(String attributeName, Object attributeValue)
        throws AttributeNotFoundException, InvalidAttributeValueException, AccessViolationException, 
        AFTargetNotFoundException
    {
	configController.setAttribute(attributeName, attributeValue);
    }

    public AttributeList getAttributes(String attributeNames[])
        throws AFException {
        return configController.getAttributes(attributeNames);
    }

    public AttributeList setAttributes(AttributeList attributeList)
        throws AFException {
        return configController.setAttributes(attributeList);
    }

    public Object getDefaultAttributeValue(String attributeName)
        throws AFException {
        return configController.getDefaultAttributeValue(attributeName);
    }

    public void applyChanges()
        throws AFException {
        configController.applyChanges();
    }

    public String[] queryAttributeNames() {
        // Returns null rather than a list of names.
        return null;
    }


    public void setContextHolder(ContextHolder ctxHolder) {
        contextHolder = ctxHolder;
    }


    public ContextHolder getContextHolder() {
        return contextHolder;
    }

    /**
     *  Returns the display name, or the identifier when no display name is set.
     */
    public String toString() {

        // For example, a bean with identifier X and display name Java Virtual Machine prints Java
        // Virtual Machine; with no display name it prints X.
        String str = (displayName != null) ? displayName : identifier;

	return str;
    }
}
