/*
 * Keeps the editor's password field in step with the password text field. Each key release copies
 * the field's whole text into it.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed password into the editor. */
class ConnectionFactoryPasswordKeyListener extends KeyAdapter {

    private final MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel;

    ConnectionFactoryPasswordKeyListener(MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel) {
        this.panel = panel;
    }


    /**
     * On key release the field already holds the typed character, so getText returns the updated
     * password.
     */
    public void keyReleased(KeyEvent e) {
        panel.editor.password = ((JTextField)e.getSource()).getText();
    }
}
