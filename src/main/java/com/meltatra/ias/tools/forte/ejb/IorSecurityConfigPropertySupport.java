/*
 * Exposes an Ejb's IorSecurityConfig as a NetBeans node property edited through
 * IorSecurityConfigPropertyEditor. Reading the value fills the configuration in place: getValue
 * creates the config if the Ejb has none, and initializeIorSecurityConfig then gets or creates its
 * transport config, AS context and SAS context, giving each null field a default string. Newly
 * created objects are set back on their parents, so a read can change the Ejb, while existing
 * non-null values are left as they are.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.AsContext;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.IorSecurityConfig;
import com.meltatra.ias.tools.common.dd.ejb.SasContext;
import com.meltatra.ias.tools.common.dd.ejb.TransportConfig;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

public class IorSecurityConfigPropertySupport extends PropertySupport.Reflection {

    /**
     * Same object as the constructor's instance, cast once so getValue can reach the Ejb
     * accessors; a non-Ejb instance fails the cast.
     */
    private Ejb ejb = null;


    /** Creates new IorSecurityConfigPropertySupport */
    public IorSecurityConfigPropertySupport(Object instance, String name)
    throws NoSuchMethodException {
        // PropertySupport.Reflection looks up the accessors for name on instance, which is where
        // NoSuchMethodException comes from; the value class is loaded once and cached in a static
        // field.
        super(instance, (iorSecurityConfigClass == null) ? (iorSecurityConfigClass = loadClass("com.meltatra.ias.tools.common.dd.ejb.IorSecurityConfig")) : iorSecurityConfigClass, name);
        this.ejb = (Ejb)instance;
        // Name and display name both come from the same bundle key, so the localized title
        // replaces the name passed in.
        setName(NbBundle.getMessage((iorSecurityConfigPropertySupportClass == null) ? (iorSecurityConfigPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.IorSecurityConfigPropertySupport")) : iorSecurityConfigPropertySupportClass, "TTL_ior_security_config"));
        setDisplayName(NbBundle.getMessage((iorSecurityConfigPropertySupportClass == null) ? (iorSecurityConfigPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.IorSecurityConfigPropertySupport")) : iorSecurityConfigPropertySupportClass, "TTL_ior_security_config"));
    }

    /**
     * A fresh editor is built on every call, so no editor state carries over between uses.
     */
    public PropertyEditor getPropertyEditor() {
        PropertyEditor pe =
            new IorSecurityConfigPropertyEditor();
        return pe;
    }

    public Object getValue()
        throws IllegalAccessException, InvocationTargetException {

        // Intialize and return IorSecurityConfig
	IorSecurityConfig iorSecurityConfig = ejb.getIorSecurityConfig();
	// Setting the new config on the Ejb lets later reads find it instead of building another.
	if(null == iorSecurityConfig) {
		iorSecurityConfig = new IorSecurityConfig();
		initializeIorSecurityConfig(iorSecurityConfig);

		ejb.setIorSecurityConfig(iorSecurityConfig);
		return iorSecurityConfig;
	}
	else {
		// An existing config still passes through the defaults, so one lacking an AS context gains
		// one with authMethod USERNAME_PASSWORD, realm "default" and required "false".
		initializeIorSecurityConfig(iorSecurityConfig);
		return iorSecurityConfig;
	}

    }

    /**
     * Returns at once without changing the Ejb.
     */
    public void setValue(Object val) throws
        IllegalAccessException, IllegalArgumentException,
        InvocationTargetException {
        return;
    }


    /**
     * Gives the runtime class name; a null val throws NullPointerException.
     */
    private String getClassName(Object val) {
        Class clas = val.getClass();
        return clas.getName();
    }


    private void initializeIorSecurityConfig(IorSecurityConfig iorSecurityConfig) {
	// Get or initialize TransportConfig

	TransportConfig transportConfig = iorSecurityConfig.getTransportConfig();
	if (null == transportConfig) {
        	transportConfig = new TransportConfig();
        	initializeTransportConfig(transportConfig);
		iorSecurityConfig.setTransportConfig(transportConfig);

	}
	else {
		initializeTransportConfig(transportConfig);
	}

	// Get or initialize AsContext

        AsContext asContext = iorSecurityConfig.getAsContext();
        if (null == asContext) {
                asContext = new AsContext();
                initializeAsContext(asContext);
                iorSecurityConfig.setAsContext(asContext);

        }
        else {
                initializeAsContext(asContext);
        }

	// Get or initialize SasContext

        SasContext sasContext = iorSecurityConfig.getSasContext();
        if (null == sasContext) {
                sasContext = new SasContext();
                initializeSasContext(sasContext);
                iorSecurityConfig.setSasContext(sasContext);

        }
        else {
                initializeSasContext(sasContext);
        }



    }

    /**
     * Only null fields are filled; a config holding just integrity "REQUIRED" ends with integrity
     * REQUIRED, trust in target NONE, trust in client SUPPORTED and confidentiality NONE.
     */
    private void initializeTransportConfig(TransportConfig transportConfig) {

	// Check and initialize defaults for integrity
	if (null == transportConfig.getIntegrity()) {
		transportConfig.setIntegrity("NONE");
	}

	// Check and initialize defaults for establishTrustInTarget
	if (null == transportConfig.getEstablishTrustInTarget()) {
		transportConfig.setEstablishTrustInTarget("NONE");
	}

	// Check and initialize defaults for establishTrustInClient
        if (null == transportConfig.getEstablishTrustInClient()) {
                transportConfig.setEstablishTrustInClient("SUPPORTED");
        }


	// Check and initialize defaults for confidentiality

        if (null == transportConfig.getConfidentiality()) {
                transportConfig.setConfidentiality("NONE");
        }
    }


    private void initializeAsContext(AsContext asContext) {

	// Check and initialize defaults for authMethod
        if (null == asContext.getAuthMethod()) {
                asContext.setAuthMethod("USERNAME_PASSWORD");
        }


	// Check and initialize defaults for realm

        if (null == asContext.getRealm()) {
                String realm =  new String("default");
                asContext.setRealm(realm);
        }

	// Check and initialize defaults for required

        if (null == asContext.getRequired()) {
                // Required is kept as the string "false", not a boolean.
                asContext.setRequired("false");
        }

    }



    /**
     * Caller propagation is the only field given a default here.
     */
    private void initializeSasContext(SasContext sasContext) {

	// Check and initialize defaults for callerPropagation

        if (null == sasContext.getCallerPropagation()) {
                sasContext.setCallerPropagation("SUPPORTED");
        }
    }

    static Class
        iorSecurityConfigClass,
        iorSecurityConfigPropertySupportClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside super() arguments and field initializers without a throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
