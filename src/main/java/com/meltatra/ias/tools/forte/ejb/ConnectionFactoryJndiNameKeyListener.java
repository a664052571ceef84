/*
 * Keeps the editor's jndiName field in step with the JNDI name text field. Each key release copies
 * the field's whole text into it.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed JNDI name into the editor. */
class ConnectionFactoryJndiNameKeyListener extends KeyAdapter {

    private final MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel;

    ConnectionFactoryJndiNameKeyListener(MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel) {
        this.panel = panel;
    }


    /**
     * On key release the field already holds the typed character, so getText returns the updated
     * name.
     */
    public void keyReleased(KeyEvent e) {
        panel.editor.jndiName = ((JTextField)e.getSource()).getText();
    }
}
