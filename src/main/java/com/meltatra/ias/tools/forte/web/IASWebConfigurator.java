package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.CookieProperties;
import com.meltatra.ias.tools.common.dd.webapp.DefaultHelper;
import com.meltatra.ias.tools.common.dd.webapp.JspConfig;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetMap;
import com.meltatra.ias.tools.common.dd.webapp.ManagerProperties;
import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.dd.webapp.SessionManager;
import com.meltatra.ias.tools.common.dd.webapp.SessionProperties;
import com.meltatra.ias.tools.common.dd.webapp.StoreProperties;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.common.SunWebEjbRef;
import com.meltatra.ias.tools.forte.common.SunWebResourceEnvRef;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.ejb.security.SecurityRolePropertySupport;
import com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPropertySupport;
import com.meltatra.ias.tools.forte.web.resourceEnvRefs.ResourceEnvRefMapPropertySupport;
import com.meltatra.ias.tools.forte.web.resourceRefs.ResourceRefMapPropertySupport;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Server-specific custom data of one web module: owns the sun-web-app graph kept in the module's
 * websun file, builds the module's property sheet over it and hands out its packager.
 */
public class IASWebConfigurator implements WebCustomData {

    static final ResourceBundle bundle = NbBundle.getBundle(IASWebConfigurator.class);

    private WebStandardData.WebModule module = null;
    private IASServer server = null;
    private SunWebApp dd = null;

    /** Any change in the graph marks the module's custom data modified, so saved is called. */
    private PropertyChangeListener ddListener = new PropertyChangeListener() {
	public void propertyChange(PropertyChangeEvent evt) {
	    // module must already be set before dd is listened to, or this call fails.
	    module.customDataModified();
	}
    };

    /**
     * A null stream gives an empty sun-web-app; so does one that cannot be parsed, after the error
     * is logged. The module's file changes are logged by a WebChangeMonitor.
     */
    public IASWebConfigurator(WebStandardData.WebModule m, IASServer svr, InputStream in) {
	Reporter.assertIt(m);
	module = m;
	server = svr;
	try {
	    // Throwable is caught, so any failure in parsing falls back to an empty graph rather than
	    // leaving dd null.
	    dd = in == null ? SunWebApp.createGraph() : SunWebApp.createGraph(in);
	} catch (Throwable t) {
	    Reporter.critical(new StackTrace(t));
	    dd = SunWebApp.createGraph();
	}
	// init must run before anything uses dd, because the property supports expect its parts to
	// exist.
	init();
	m.addWebChangeListener(new WebChangeMonitor());
    }

    /**
     * The property supports expect the cache, session-config with its session-manager, the
     * property lists and jsp-config to exist, so the missing ones are created here, and the
     * doctype set, before the graph is listened to.
     */
    private void init() {
	if (dd.getCache() == null)
	    dd.setCache(new Cache());
	// The cache was made just above if it was missing, so getCache() is not null here.
	if (dd.getCache().getDefaultHelper() == null)
	    dd.getCache().setDefaultHelper(new DefaultHelper());
	if (dd.getSessionConfig() == null)
	    dd.setSessionConfig(new SessionConfig());
	SessionConfig sc = dd.getSessionConfig();
	if (sc.getSessionProperties() == null)
	    sc.setSessionProperties(new SessionProperties());
	if (sc.getCookieProperties() == null)
	    sc.setCookieProperties(new CookieProperties());
	if (sc.getSessionManager() == null)
	    sc.setSessionManager(new SessionManager());
	SessionManager sm = sc.getSessionManager();
	if (sm.getManagerProperties() == null)
	    sm.setManagerProperties(new ManagerProperties());
	if (sm.getStoreProperties() == null)
	    sm.setStoreProperties(new StoreProperties());
	if (dd.getJspConfig() == null)
	    dd.setJspConfig(new JspConfig());
	// sun-web.xml, in the module's WAR and in an application's EAR, names its DTD
	dd.graphManager().setDoctype(com.meltatra.ias.tools.common.dd.Utils.SUN_WEB_APP_PUBLIC_ID,
	    com.meltatra.ias.tools.common.dd.Utils.SUN_WEB_APP_SYSTEM_ID);
	// The listener is added last, so the defaults filled in above do not mark a freshly loaded
	// module as modified.
	dd.addPropertyChangeListener(ddListener);
    }

    /** Writes the graph to the stream with the websun extension. */
    public void saved(ConfigOutputStream[] files) throws IOException {
	// Streams with other extensions are skipped. If none has the websun extension, nothing is
	// written.
	for (int i = 0; i < files.length; i++) {
	    if (IASWebConfigSupport.EXT.equals(files[i].getFileExtension()))
		dd.write(files[i].getOutputStream());
	}
    }

    public Packager getPackagingData(WebStandardData.WebModule m) {
	return new IASWebpackager(dd, m);
    }

    /** The dialog of an ejb-ref: its entry in dd, or a new one that joins dd on OK. */
    public CustomData addChild(WebStandardData.EjbRefData ref) {
	// Entries are matched by ejb-ref name. ref's name must not be null.
	EjbRef[] r = dd.getEjbRef();
	for (int i = 0; i < r.length; i++)
	    if (ref.getEjbRefName().equals(r[i].getEjbRefName()))
		return new SunWebEjbRef(this, ref, dd, r[i]);
	return new SunWebEjbRef(this, ref, dd, Utilities.createIasEjbRef(ref));
    }

    public CustomData addChild(WebStandardData.ResourceRefData ref) {
	return new IasResourceRefData(dd, ref);
    }

    public CustomData addChild(WebStandardData.ResourceEnvRefData ref) {
	ResourceEnvRef[] r = dd.getResourceEnvRef();
	for (int i = 0; i < r.length; i++)
	    if (ref.getResourceEnvRefName().equals(r[i].getResourceEnvRefName()))
		return new SunWebResourceEnvRef(this, ref, dd, r[i]);
	// Only the name is copied into the new entry.
	ResourceEnvRef n = new ResourceEnvRef();
	n.setResourceEnvRefName(ref.getResourceEnvRefName());
	return new SunWebResourceEnvRef(this, ref, dd, n);
    }

    public Node[] getChildren(StandardData data) {
	return null;
    }

    public Component createCustomizer(StandardData data) {
	return null;
    }

    public boolean forServer(Server theServer) {
	// Compares by identity, not equals.
	return server == theServer;
    }

    public Server getServer() {
	return server;
    }

    /**
     * One set with every server-specific setting of the module. A locale-charset-info that dd
     * lacks is made detached, and the default locale property attaches it to dd on the first edit
     * of the default locale or the maps.
     */
    public Sheet.Set[] createSheetSets(StandardData data) {
	SessionConfig sc = dd.getSessionConfig();
	SessionManager sm = sc.getSessionManager();
	WebStandardData.WebDDData webDD = module.getWebDD();
	// detached is fixed when the sheet is built. After nls is attached, later map edits still
	// re-set the default locale.
	final boolean detached = dd.getLocaleCharsetInfo() == null;
	final LocaleCharsetInfo nls = detached ? new LocaleCharsetInfo() : dd.getLocaleCharsetInfo();
	final DefaultLocaleEditor locale;
	ParamEncodingPropertySupport formHint;
	try {
	    // The locale property gets dd only when nls is detached, so it has a graph to attach nls
	    // to. Otherwise it gets null.
	    locale = new DefaultLocaleEditor(detached ? dd : null, nls, String.class, "defaultLocale");
	    // The key field starts from nls's ParameterEncoding FormHintField attribute. For a
	    // detached nls this is a new bean.
	    formHint = new ParamEncodingPropertySupport("scope",
		new WebPropKeyField(null, nls.getAttributeValue("ParameterEncoding", "FormHintField")),
		dd, Utils.OPTIONAL_WITHOUTSPACES);
	} catch (NoSuchMethodException e) {
	    // both beans have these properties
	    throw new IllegalStateException(e.toString());
	}
	// locale is final so the CharsetMap override below can reach it.
	locale.setDisplayName(bundle.getString("LBL_DefaultLocale"));
	locale.setShortDescription(bundle.getString("DESC_DefaultLocale"));

	Sheet.Set ps = new Sheet.Set();
	ps.setName("IASWebConfigurator");
	ps.setDisplayName(bundle.getString("TTL_WebTabName"));
	ps.put(new SecurityRolePropertySupport(this));
	ps.put(new ServletSecurityPropertySupport(dd, bundle, module));
	ps.put(new ejbRefMapPropertySupport(dd, webDD));
	ps.put(new ResourceRefMapPropertySupport(dd, webDD));
	ps.put(new ResourceEnvRefMapPropertySupport(dd, webDD));
	ps.put(new CachePropertySupport(dd, bundle, module));
	ps.put(new CacheHelperClassSupport(dd, bundle, module));
	ps.put(new CacheDefaultHelperSupport(dd, bundle, module));
	ps.put(new CacheWebPropertySupport(dd, bundle, module));
	ps.put(new SessionParamPropertySupport(dd, bundle, module));
	ps.put(new CookieParamPropertySupport(dd, bundle, module));
	ps.put(new StoreParamPropertySupport(sc, bundle, module));
	ps.put(new PersistencePropertySupport(sm, bundle));
	// With type 6 the holder is sm's manager-properties, not sm itself.
	ps.put(new Prop("ManagerParam", WebProperty[].class, 6, sm));
	ps.put(new JspParamPropertySupport(dd, bundle, module));
	// With type 1 the holder is dd itself.
	ps.put(new Prop("WebAppParam", WebProperty[].class, 1, dd));
	// The class loader setting has type 0, and its value is dd itself.
	ps.put(new Prop("ClassLoader", SunWebApp.class, 0, dd));
	ps.put(new Prop("CharsetMap", LocaleCharsetMap[].class, 0, nls) {
	    public void setValue(Object val) throws IllegalAccessException, InvocationTargetException {
		// For a detached nls, re-setting the default locale to its current value attaches nls to
		// dd. Without this, maps edited before the locale would be lost.
		super.setValue(val);
		if (detached)
		    locale.setValue(nls.getDefaultLocale());
	    }
	});
	ps.put(locale);
	ps.put(formHint);
	return new Sheet.Set[] { ps };
    }

    /**
     * The settings with no support of their own: the class loader (value dd), the locale-charset
     * maps of bean, and the web-app (type 1) or manager (type 6) properties of bean.
     */
    private class Prop extends PropertySupport.ReadWrite {
	private final int type;
	private final SunBaseBean bean;

	Prop(String name, Class valueType, int type, SunBaseBean bean) {
	    super(name, valueType, bundle.getString("LBL_" + name), bundle.getString("DESC_" + name));
	    this.type = type;
	    this.bean = bean;
	}

	/**
	 * Type 6 requires bean to be a SessionManager, or the cast throws. Any other type uses bean
	 * itself.
	 */
	private BaseBean holder() {
	    return type == 6 ? ((SessionManager) bean).getManagerProperties() : bean;
	}

	public Object getValue() {
	    // The LocaleCharsetInfo check comes before any type check, so CharsetMap's type 0 never
	    // means the class loader.
	    if (bean instanceof LocaleCharsetInfo)
		return ((LocaleCharsetInfo) bean).getLocaleCharsetMap();
	    return type == 0 ? (Object) dd : holder().getValues("WebProperty");
	}

	/** val is the editor's rows; the class loader editor has changed dd in place. */
	public void setValue(Object val) throws IllegalAccessException, InvocationTargetException {
	    if (bean instanceof LocaleCharsetInfo) {
		// The editor's rows are Object[], and the bean needs typed arrays. arraycopy throws
		// ArrayStoreException on a row of the wrong class.
		Object[] rows = (Object[]) val;
		LocaleCharsetMap[] maps = new LocaleCharsetMap[rows.length];
		System.arraycopy(rows, 0, maps, 0, rows.length);
		((LocaleCharsetInfo) bean).setLocaleCharsetMap(maps);
	    } else if (type != 0) {
		Object[] rows = (Object[]) val;
		WebProperty[] wp = new WebProperty[rows.length];
		System.arraycopy(rows, 0, wp, 0, rows.length);
		holder().setValue("WebProperty", wp);
	    }
	    // Runs for type 0 too, where nothing is set here.
	    module.customDataModified();
	}

	public PropertyEditor getPropertyEditor() {
	    if (bean instanceof LocaleCharsetInfo)
		return new CharsetMapArrayEditor((LocaleCharsetInfo) bean, false);
	    if (type == 0)
		return new ClassLoaderPropertyEditor();
	    // Gets bean (sm for type 6), not holder().
	    return new ParamPropertyEditor(bean, type, false);
	}
    }

    public SunWebApp getSunWebApp() {
	return dd;
    }

    /** A new graph is listened to in place of the old one. */
    public void setSunWebApp(SunWebApp sw) {
	Reporter.assertIt(sw);
	// Passing the same graph skips init, so the listener is not added to it a second time.
	if (sw != dd) {
	    // The old graph is unhooked, so its later changes no longer mark this module.
	    dd.removePropertyChangeListener(ddListener);
	    dd = sw;
	    init();
	}
	// Marks the module modified even when sw is the current graph.
	module.customDataModified();
    }

    /** The role names of the module's web.xml, in order. */
    public Vector getSecurityRoleNames() {
	Vector names = new Vector();
	WebStandardData.SecurityRoleData[] roles = getSecurityRoles();
	// No web.xml data or no roles gives an empty Vector.
	for (int i = 0; roles != null && i < roles.length; i++)
	    names.addElement(roles[i].getRoleName());
	return names;
    }

    public int getNumSecurityRoles() {
	WebStandardData.SecurityRoleData[] roles = getSecurityRoles();
	return roles == null ? 0 : roles.length;
    }

    private WebStandardData.SecurityRoleData[] getSecurityRoles() {
	WebStandardData.WebDDData webDD = module.getWebDD();
	return webDD == null ? null : webDD.getSecurityRoles();
    }
}
