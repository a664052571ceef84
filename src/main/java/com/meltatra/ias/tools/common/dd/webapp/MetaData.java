package com.meltatra.ias.tools.common.dd.webapp;

/**
 * Choices offered by the sun-web-app editors, and the known parameters of each property list by
 * type: 1 web-app, 2 session, 3 store, 4 JSP, 5 cookie, 6 manager properties, 7 the session
 * persistence type, 8 free properties. Types 1 and 8 also take names not listed here.
 */
public class MetaData {
	public static final String[] CACHE_TARGET = {"ServletName", "URLPattern"};	// NOI18N
	public static final String[] CACHE_REF = {"CacheHelperRef", "CachePolicyRef"};	// NOI18N
	/**
	 * The same six scopes as CACHE_KEY_SCOPE but in a different order, so an index into one does
	 * not select the same scope in the other.
	 */
	public static final String[] CACHE_SCOPE = {"request.attribute", "request.header",	// NOI18N
		"request.parameter", "request.cookie", "session.attribute", "context.attribute"};	// NOI18N
	public static final String[] CACHE_KEY_SCOPE = {"request.parameter", "request.header",	// NOI18N
		"request.cookie", "request.attribute", "session.attribute", "context.attribute"};	// NOI18N
	/** Index 0 is the default. */
	public static final String[] CACHE_KEY_BOOLEAN = {"true", "false"};	// NOI18N
	public static final String[] CACHE_KEY_EXPR = {"equals", "not-equals", "greater", "lesser", "in-range"};	// NOI18N

	/**
	 * Per type, rows of {name, type, values...}: the first value is the default, and a boolean
	 * offers true and false.
	 */
	static final String[][][] PARAMS = {	// NOI18N
		{},
		{{"crossContextAllowed", "boolean"}, {"tempdir", "string"}, {"singleThreadedServletPoolSize", "int", "5"}},
		{{"timeoutSeconds", "int", "600"}, {"enableCookies", "boolean"}, {"enableURLRewriting", "boolean"}},
		{{"directory", "string"}, {"reapIntervalSeconds", "int", "60"}},
		{{"checkInterval", "int", "0"}, {"classdebuginfo", "boolean"}, {"development", "boolean"},
			{"enablePooling", "boolean"}, {"ieClassId", "string"}, {"javaEncoding", "string", "UTF8"},
			{"keepgenerated", "boolean"}, {"largefile", "boolean"}, {"mappedfile", "boolean"},
			{"scratchdir", "string"}, {"sendErrToClient", "boolean"}},
		{{"cookieName", "string", "JSESSIONID"}, {"cookiePath", "string", "/"}, {"cookieMaxAgeSeconds", "int", "-1"},
			{"cookieDomain", "string"}, {"cookieComment", "string"}},
		{{"reapIntervalSeconds", "int", "60"}, {"maxSessions", "int", "-1"}, {"sessionFileName", "string"},
			{"sessionIdGeneratorClassname", "string"}},
		{{"persistenceType", "string", "memory", "file"}},
		{},
	};
	/**
	 * Indexed by type like PARAMS, from 0 to 8; slot 0 is null, and types 1 and 8 share one help
	 * ID.
	 */
	static final String[] HELP_IDS = {null, "webapp_prop_editor", "webapp_session_prop_editor",	// NOI18N
		"webapp_store_prop_editor", "webapp_jsp_prop_editor", "webapp_cookie_prop_editor",	// NOI18N
		"webapp_manager_prop_editor", "webapp_persistence_type", "webapp_prop_editor"};	// NOI18N

	/**
	 * A type outside 0 to 8 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getHelpID(int type) {
		return HELP_IDS[type];
	}

	/**
	 * Types 0 and 8 have no rows, so they give an empty array.
	 */
	public static String[] getParamNames(int type) {
		String[] names = new String[PARAMS[type].length];
		for (int i = 0; i < names.length; i++)
			names[i] = PARAMS[type][i][0];
		return names;
	}

	/**
	 * Names match exactly and case counts; only the given type is searched, so reapIntervalSeconds
	 * in type 3 and in type 6 are separate rows. A null name finds nothing.
	 */
	static String[] find(int type, String name) {
		for (int i = 0; i < PARAMS[type].length; i++)
			if (PARAMS[type][i][0].equals(name))
				return PARAMS[type][i];
		return null;
	}

	/** The values offered for name; none for an unknown name. */
	public static String[] getParamValues(int type, String name) {
		String[] row = find(type, name);
		if (row == null)
			return new String[0];
		if (row[1].equals("boolean"))	// NOI18N
			return CACHE_KEY_BOOLEAN.clone();
		// Drops name and type: timeoutSeconds in type 2 gives {"600"}, persistenceType in type 7
		// gives {"memory", "file"}, and tempdir gives an empty array.
		String[] vals = new String[row.length - 2];
		System.arraycopy(row, 2, vals, 0, vals.length);
		return vals;
	}

	/** "boolean", "int" or "string"; null for an unknown name. */
	public static String getType(int type, String name) {
		String[] row = find(type, name);
		return row == null ? null : row[1];
	}

	/** An int must parse and a boolean must be true or false; anything else passes. */
	public static boolean isValidType(int type, String name, String value) {
		String t = getType(type, name);
		if ("int".equals(t)) {	// NOI18N
			try {
				// Whitespace is trimmed, so " 5 " passes. Out-of-range text such as "3000000000"
				// fails, and a null value throws NullPointerException, which is also caught and
				// gives false.
				Integer.parseInt(value.trim());
			} catch (RuntimeException e) {
				return false;
			}
		} else if ("boolean".equals(t)) {	// NOI18N
			// No trim here, so " true" fails, and so does null.
			return "true".equals(value) || "false".equals(value);	// NOI18N
		}
		return true;
	}
}
