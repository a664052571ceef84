package com.meltatra.ias.tools.common.dd;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;

import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Helpers shared by the descriptor beans: the local DTD resolver and new descriptor graphs.
 */
public class Utils {

	public static final String SUN_WEB_APP_PUBLIC_ID =
		"-//Meltatra//DTD Application Server 7.0 Servlet 2.3//EN";	// NOI18N
	public static final String SUN_WEB_APP_SYSTEM_ID =
		"http://www.meltatra.com/software/ias/dtds/sun-web-app_2_3-0.dtd";	// NOI18N

	/**
	 * Resolves each DTD to the copy shipped under dd/dtds with the file name of its system id, and
	 * an unknown one to an empty DTD, so reading a descriptor never goes to the network.
	 */
	public static final EntityResolver DTD_RESOLVER = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			// Only the last path segment is used: ".../sun-web-app_2_3-0.dtd" gives
			// "sun-web-app_2_3-0.dtd", an id without a slash is taken whole, and one ending in a
			// slash gives an empty name.
			String name = systemId == null ? "" : systemId.substring(systemId.lastIndexOf('/') + 1);
			InputStream in = name.length() == 0 ? null
				: Utils.class.getResourceAsStream("dtds/" + name);	// NOI18N
			InputSource src = in != null ? new InputSource(in) : new InputSource(new StringReader(""));
			// The system id is kept on the source, so relative references and parser messages
			// still use it.
			src.setSystemId(systemId);
			return src;
		}
	};

	/**
	 * An empty sun-web-app graph whose doctype names the shipped sun-web-app DTD.
	 */
	public static SunWebApp createNewSunWebApp() {
		SunWebApp sunWebApp = new SunWebApp();
		sunWebApp.graphManager().setDoctype(SUN_WEB_APP_PUBLIC_ID, SUN_WEB_APP_SYSTEM_ID);
		return sunWebApp;
	}
}
