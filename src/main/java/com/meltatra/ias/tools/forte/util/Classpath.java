/*
 * Splits the java.class.path property on the platform path separator into an array and a
 * newline-joined string.
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.File;
import java.util.StringTokenizer;

public class Classpath {
    public
    Classpath()
    {
	String		cp = System.getProperty(
					    "java.class.path");
	StringTokenizer	st = new StringTokenizer(cp, File.pathSeparator);
	// StringTokenizer skips empty segments, so "a.jar::b.jar" gives two entries and the array has
	// no null slots.
	strings = new String[st.countTokens()];
	int	i = 0;

	while (st.hasMoreTokens()) {
	    String path = st.nextToken();
            string = string + path;
            string = string + '\n';
            strings[i] = path;
	    i++;
	}
    }

    public String
    getString()
    {
	return string;
    }

    public String[]
    getArray()
    {
	return strings;
    }

    public static void
    main(String[] args)
    {
	Classpath cp = new Classpath();
	Reporter.verbose("CLASSPATH:\n" + cp.getString());
    }

    String[]	strings = null;
    String	string = "";
}
