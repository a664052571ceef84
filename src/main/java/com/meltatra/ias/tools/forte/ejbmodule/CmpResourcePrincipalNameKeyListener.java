/*
 * Key-release listener that copies the source text field's current text into the principal name
 * stored on the panel's editor after each key release, so the editor tracks the field.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed principal name into the editor. */
class CmpResourcePrincipalNameKeyListener extends KeyAdapter {

    private final CmpResourcePropertyEditor.CmpResourcePanel panel;

    CmpResourcePrincipalNameKeyListener(CmpResourcePropertyEditor.CmpResourcePanel panel) {
        this.panel = panel;
    }


    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        panel.editor.name = new String(textField.getText());
    }
}
