/*
 * Key-release listener that copies the source text field's current text into the JNDI name held by
 * the panel's editor, so that value follows each keystroke.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed JNDI name into the editor. */
class CmpResourceJndiNameKeyListener extends KeyAdapter {

    private final CmpResourcePropertyEditor.CmpResourcePanel panel;

    CmpResourceJndiNameKeyListener(CmpResourcePropertyEditor.CmpResourcePanel panel) {
        this.panel = panel;
    }


    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        panel.editor.jndiName = new String(textField.getText());
    }
}
