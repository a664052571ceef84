package com.meltatra.ias.tools.forte.i18n;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List of the entries of a current directory, as TypedFiles: each entry takes the first known
 * type that accepts it, and is listed when that type is FileType.SharedFolder or the shown type.
 * Folders come first, each part sorted by name. It starts in the working directory and fires
 * "currentDirectory" when that changes.
 */
public class DirectoryModel extends AbstractListModel {

    /**
     * Made absolute so that getParentFile, and with it canGoUp, can walk up to the root.
     */
    private File currentDirectory = new File(System.getProperty("user.dir")).getAbsoluteFile();
    private FileType[] knownTypes = { FileType.SharedFolder };
    private FileType shownType = null;
    private Vector files = new Vector();
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public DirectoryModel() {
	list();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changes.addPropertyChangeListener(l);
    }

    public File getCurrentDirectory() {
	return currentDirectory;
    }

    public void setCurrentDirectory(File dir) {
	File old = currentDirectory;
	currentDirectory = dir.getAbsoluteFile();
	list();
	changes.firePropertyChange("currentDirectory", old, currentDirectory);
    }

    public boolean canGoUp() {
	// False at a filesystem root. goUp there would pass null to setCurrentDirectory and throw.
	return currentDirectory.getParentFile() != null;
    }

    public void goUp() {
	setCurrentDirectory(currentDirectory.getParentFile());
    }

    public void setKnownFileTypes(FileType[] types) {
	knownTypes = types;
	list();
    }

    public void setShownType(FileType type) {
	shownType = type;
	list();
    }

    public int getSize() {
	return files.size();
    }

    public Object getElementAt(int index) {
	return files.elementAt(index);
    }

    private void list() {
	// The removal is announced before any entries are added, so listeners never hold indexes past
	// the current size.
	int old = files.size();
	files.clear();
	if (old > 0)
	    fireIntervalRemoved(this, 0, old - 1);
	String[] names = currentDirectory.list();
	// Null when the path is not a readable directory. The list then stays empty, but the directory
	// still changes and the event still fires.
	if (names == null)
	    return;
	Arrays.sort(names);
	// Pass 0 takes folders and pass 1 takes files. The names are already sorted, so each part
	// keeps name order.
	for (int pass = 0; pass < 2; pass++) {
	    for (int i = 0; i < names.length; i++) {
		File f = new File(currentDirectory, names[i]);
		if (f.isDirectory() != (pass == 0))
		    continue;
		for (int t = 0; t < knownTypes.length; t++) {
		    if (knownTypes[t].testFile(f)) {
			if (knownTypes[t] == FileType.SharedFolder || knownTypes[t] == shownType)
			    files.add(new TypedFile(currentDirectory.getPath(), names[i], knownTypes[t]));
			// The first accepting type decides. A file taken by an earlier type that is not shown
			// stays hidden, even if a later type is the shown one.
			break;
		    }
		}
	    }
	}
	if (files.size() > 0)
	    fireIntervalAdded(this, 0, files.size() - 1);
    }
}
