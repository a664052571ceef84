package com.meltatra.ias.tools.forte.i18n;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The plain files whose name matches a wildcard, where '*' stands for any text and '?' for one
 * character, case ignored: "*.jsp" takes "index.jsp" and "A.JSP".
 */
public class FilterFileType extends FileType {

    private final String wildcard;
    private final Pattern pattern;

    public FilterFileType(String wildcard) {
	super("file.gif");
	this.wildcard = wildcard;
	StringBuffer re = new StringBuffer();
	for (int i = 0; i < wildcard.length(); i++) {
	    char c = wildcard.charAt(i);
	    // Letters and digits pass through, and every other character is escaped. For example,
	    // "*.jsp" becomes ".*\.jsp", so the dot matches only a dot.
	    re.append(c == '*' ? ".*" : c == '?' ? "." : Character.isLetterOrDigit(c) ? String.valueOf(c) : "\\" + c);
	}
	pattern = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
    }

    public boolean testFile(File f) {
	// matches() must cover the whole name, and only plain files qualify, so a folder named "x.jsp"
	// is never taken.
	return f.isFile() && pattern.matcher(f.getName()).matches();
    }

    public String toString() {
	return wildcard;
    }
}
