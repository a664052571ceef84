package com.meltatra.ias.tools.forte.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JFileChooser;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/**
 * Editor of a directory path held as a String: typed in, or picked with a directory chooser.
 */
public class ChooseDirEditor extends PropertyEditorSupport {

    public ChooseDirEditor(String currentDir) {
        setValue(currentDir);
    }

    /**
     * The text is taken as typed. Nothing checks that the directory exists.
     */
    public void setAsText(String text) {
        setValue(text);
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * The chooser opens on the current directory. Its selection becomes the value, or, with none,
     * the directory it shows.
     */
    public Component getCustomEditor() {
        return new DirChooser((String) getValue());
    }

    static class DirChooser extends JFileChooser implements EnhancedCustomPropertyEditor {

        DirChooser(String dir) {
            // Only directories can be picked. The chooser's own approve and cancel buttons are
            // hidden.
            setFileSelectionMode(DIRECTORIES_ONLY);
            setControlButtonsAreShown(false);
            // A null or empty path leaves the chooser on its default directory.
            if (dir != null && dir.length() != 0)
                setSelectedFile(new File(dir));
        }

        public Object getPropertyValue() throws IllegalStateException {
            File f = getSelectedFile();
            // A path is always returned, never null.
            return (f != null ? f : getCurrentDirectory()).getAbsolutePath();
        }
    }
}
