package com.meltatra.ias.tools.forte.i18n;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A kind of file in a DirectoryModel: which files it takes, and the icon they show.
 */
public abstract class FileType {

    /** Folders; a DirectoryModel lists them whatever type is shown. */
    public static final FileType SharedFolder = new FileType("dir.gif") {
	// Accepts every folder. Put first in the known types, it claims folders before any other type.
	public boolean testFile(File f) {
	    return f.isDirectory();
	}
    };

    private final String iconName;
    private Icon icon = null;

    /** iconName is a file in the i18n resources folder. */
    protected FileType(String iconName) {
	this.iconName = iconName;
    }

    /** Whether f is of this type. */
    public abstract boolean testFile(File f);

    public Icon getIcon() {
	// Loaded on the first request and then kept for later calls.
	if (icon == null)
	    icon = new ImageIcon(FileType.class.getResource("/com/meltatra/ias/tools/forte/i18n/resources/" + iconName));
	return icon;
    }
}
