/*
 * Keeps the editor's name field in step with the principal name text field. Each key release
 * copies the field's whole text into it.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed principal name into the editor. */
class ConnectionFactoryPrincipalNameKeyListener extends KeyAdapter {

    private final MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel;

    ConnectionFactoryPrincipalNameKeyListener(MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel) {
        this.panel = panel;
    }


    /**
     * On key release the field already holds the typed character, so getText returns the updated
     * principal name.
     */
    public void keyReleased(KeyEvent e) {
        panel.editor.name = ((JTextField)e.getSource()).getText();
    }
}
