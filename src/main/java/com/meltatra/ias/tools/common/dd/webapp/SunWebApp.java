/*
 * Holds the root of a sun-web-app deployment descriptor as a schema2beans bean tree bound to a DOM
 * document. Construction runs in two steps: initOptions declares every child property and
 * attribute, then initFromNode finds or creates the sun-web-app element, hands the document to the
 * graph manager and builds the child beans from it. The accessors and dump reach the base class
 * through the string constants, which are the same keys given to createProperty. The createGraph
 * factories wrap parsing and construction, and they turn every failure into a RuntimeException.
 */
package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.Utils;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean of the sun-web-app descriptor (sun-web.xml): role mappings, servlets, session
 * settings, references, cache, class loader, JSP settings, locale charsets and properties.
 */
public class SunWebApp extends SunBaseBean {
	/**
	 * One Vector shared by all SunWebApp instances and passed to the base constructor each time.
	 */
	static Vector comparators = new Vector();

	/**
	 * Property names used both as createProperty keys in initOptions and by every accessor, so a
	 * rename has to change both uses.
	 */
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	public static final String SERVLET = "Servlet";	// NOI18N
	public static final String SESSION_CONFIG = "SessionConfig";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String CACHE = "Cache";	// NOI18N
	public static final String CLASS_LOADER = "ClassLoader";	// NOI18N
	public static final String JSP_CONFIG = "JspConfig";	// NOI18N
	public static final String LOCALE_CHARSET_INFO = "LocaleCharsetInfo";	// NOI18N
	public static final String WEB_PROPERTY = "WebProperty";	// NOI18N

	/**
	 * Builds a new, empty tree: the null document makes initFromNode create the sun-web-app root.
	 */
	public SunWebApp() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Declares the properties, then binds them to doc; a null doc starts a new, empty tree.
	 */
	public SunWebApp(Node doc, int options) {
		// Declares the properties first with NO_DEFAULT_VALUES; the caller's options reach only
		// the initialize call at the end of initFromNode.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// The checked exception becomes unchecked and keeps only its message, so the
			// constructor needs no throws clause.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Relies on the graphManager that initOptions created, so it runs only after the properties
	 * are declared.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		// A null doc is replaced by a newly created root element node; if even that is null,
		// construction ends with an exception.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-web-app");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-web-app"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("sun-web-app", doc);	// NOI18N
		// When doc has no sun-web-app element, the message names doc's first child, e.g. web-app
		// for a document whose first child is a web-app element.
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-web-app",	// NOI18N
				doc.getFirstChild().getNodeName()));
		// The document is set before createBean so that the bean tree is bound to it.
		graphManager.setXmlDocument(doc);
		// createBean reads the element and builds the child beans through the graph manager that
		// now holds doc.
		this.createBean(n, this.graphManager());
		// initialize is empty, so options has no effect at this point.
		this.initialize(options);
	}

	/**
	 * Declares the properties without binding any document; the Node constructor calls it before
	 * initFromNode.
	 */
	public SunWebApp(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// A new GraphManager for each tree, tied to this root bean; initFromNode later gives it
		// the document.
		graphManager = new GraphManager(this);
		// Registers this class as the bean for the sun-web-app root element.
		this.createRoot("sun-web-app", "SunWebApp",	// NOI18N
			544, SunWebApp.class);
		// dump lists the properties in this same declaration order.
		this.createProperty("security-role-mapping", SECURITY_ROLE_MAPPING,	// NOI18N
			66096, SecurityRoleMapping.class);
		this.createProperty("servlet", SERVLET,	// NOI18N
			66096, Servlet.class);
		this.createProperty("session-config", SESSION_CONFIG,	// NOI18N
			66064, SessionConfig.class);
		this.createProperty("resource-env-ref", RESOURCE_ENV_REF,	// NOI18N
			66096, ResourceEnvRef.class);
		this.createProperty("resource-ref", RESOURCE_REF,	// NOI18N
			66096, ResourceRef.class);
		this.createProperty("ejb-ref", EJB_REF,	// NOI18N
			66096, EjbRef.class);
		this.createProperty("cache", CACHE,	// NOI18N
			66064, Cache.class);
		// Each createAttribute names the property it belongs to, which is declared just above it;
		// the cache gets three attributes.
		this.createAttribute(CACHE, "max-entries", "MaxEntries",	// NOI18N
			513, null, null);
		this.createAttribute(CACHE, "timeout-in-seconds", "TimeoutInSeconds",	// NOI18N
			513, null, null);
		this.createAttribute(CACHE, "enabled", "Enabled",	// NOI18N
			513, null, null);
		// class-loader is held as a Boolean rather than a bean, yet it still carries the
		// extra-class-path and delegate attributes.
		this.createProperty("class-loader", CLASS_LOADER,	// NOI18N
			66320, Boolean.class);
		this.createAttribute(CLASS_LOADER, "extra-class-path", "ExtraClassPath",	// NOI18N
			513, null, null);
		this.createAttribute(CLASS_LOADER, "delegate", "Delegate",	// NOI18N
			513, null, null);
		this.createProperty("jsp-config", JSP_CONFIG,	// NOI18N
			66064, JspConfig.class);
		this.createProperty("locale-charset-info", LOCALE_CHARSET_INFO,	// NOI18N
			66064, LocaleCharsetInfo.class);
		this.createAttribute(LOCALE_CHARSET_INFO, "default-locale", "DefaultLocale",	// NOI18N
			257, null, null);
		// property elements become WebProperty beans, with their name and value attributes
		// declared here on the root.
		this.createProperty("property", WEB_PROPERTY,	// NOI18N
			66096, WebProperty.class);
		this.createAttribute(WEB_PROPERTY, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(WEB_PROPERTY, "value", "Value",	// NOI18N
			257, null, null);
		// initialize is empty, so options changes nothing here either.
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * Array of every security-role-mapping child, cast to the class registered for it in
	 * initOptions.
	 */
	public SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
	}

	/**
	 * Reads one entry of the list by position.
	 */
	public SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	/**
	 * Replaces the whole list with the given array.
	 */
	public void setSecurityRoleMapping(SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	/**
	 * The add and remove methods in this class return whatever int the base class's addValue or
	 * removeValue gives back.
	 */
	public int addSecurityRoleMapping(SecurityRoleMapping value) {
		return this.addValue(SECURITY_ROLE_MAPPING, value);
	}

	public Servlet[] getServlet() {
		return (Servlet[])this.getValues(SERVLET);
	}

	public Servlet getServlet(int index) {
		return (Servlet)this.getValue(SERVLET, index);
	}

	public void setServlet(Servlet[] value) {
		this.setValue(SERVLET, value);
	}

	public int sizeServlet() {
		return this.size(SERVLET);
	}

	public int addServlet(Servlet value) {
		return this.addValue(SERVLET, value);
	}

	/**
	 * A single child, written and read without an index, unlike the list properties above.
	 */
	public void setSessionConfig(SessionConfig value) {
		this.setValue(SESSION_CONFIG, value);
	}

	public SessionConfig getSessionConfig() {
		return (SessionConfig)this.getValue(SESSION_CONFIG);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	public void setCache(Cache value) {
		this.setValue(CACHE, value);
	}

	public Cache getCache() {
		return (Cache)this.getValue(CACHE);
	}

	/**
	 * Stores Boolean.valueOf(value), so the property holds one of the two shared Boolean
	 * constants.
	 */
	public void setClassLoader(boolean value) {
		this.setValue(CLASS_LOADER, Boolean.valueOf(value));
	}

	/**
	 * True only when the stored value equals Boolean.TRUE; an unset value reads as false.
	 */
	public boolean isClassLoader() {
		return Boolean.TRUE.equals(this.getValue(CLASS_LOADER));
	}

	public void setJspConfig(JspConfig value) {
		this.setValue(JSP_CONFIG, value);
	}

	public JspConfig getJspConfig() {
		return (JspConfig)this.getValue(JSP_CONFIG);
	}

	public void setLocaleCharsetInfo(LocaleCharsetInfo value) {
		this.setValue(LOCALE_CHARSET_INFO, value);
	}

	public LocaleCharsetInfo getLocaleCharsetInfo() {
		return (LocaleCharsetInfo)this.getValue(LOCALE_CHARSET_INFO);
	}

	public WebProperty[] getWebProperty() {
		return (WebProperty[])this.getValues(WEB_PROPERTY);
	}

	public WebProperty getWebProperty(int index) {
		return (WebProperty)this.getValue(WEB_PROPERTY, index);
	}

	public int sizeWebProperty() {
		return this.size(WEB_PROPERTY);
	}

	public int addWebProperty(WebProperty value) {
		return this.addValue(WEB_PROPERTY, value);
	}

	/**
	 * Binds to an existing DOM document with NO_DEFAULT_VALUES.
	 */
	public static SunWebApp createGraph(Node doc) {
		return new SunWebApp(doc, Common.NO_DEFAULT_VALUES);
	}

	/**
	 * Parses without DTD validation.
	 */
	public static SunWebApp createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/**
	 * DTDs resolve from the shipped copies, so reading never goes to the network. Any failure is
	 * rethrown as RuntimeException with the original message.
	 */
	public static SunWebApp createGraph(InputStream in, boolean validate) {
		try {
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			// A RuntimeException from the constructor inside createGraph(doc) is caught here as
			// well and wrapped again in the DOMGraphCreateFailed message.
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	/**
	 * Same as the no-argument constructor: a new, empty tree with USE_DEFAULT_VALUES.
	 */
	public static SunWebApp createGraph() {
		return new SunWebApp();
	}

	/**
	 * Passes indent to dumpProperty for each property, in declaration order.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, SECURITY_ROLE_MAPPING);
		dumpProperty(str, indent, SERVLET);
		dumpProperty(str, indent, SESSION_CONFIG);
		dumpProperty(str, indent, RESOURCE_ENV_REF);
		dumpProperty(str, indent, RESOURCE_REF);
		dumpProperty(str, indent, EJB_REF);
		dumpProperty(str, indent, CACHE);
		dumpProperty(str, indent, CLASS_LOADER);
		dumpProperty(str, indent, JSP_CONFIG);
		dumpProperty(str, indent, LOCALE_CHARSET_INFO);
		dumpProperty(str, indent, WEB_PROPERTY);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunWebApp\n");	// NOI18N
		// The result starts with SunWebApp on its own line, then each property's dump.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
