/*
 * Key-release listener that keeps the editor's password in step with typing: after each key
 * release it copies the text of the editor's own passwordTextField into the editor's password
 * field.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the password field's text into the editor. */
class CmpResourcePasswordKeyListener extends KeyAdapter {

    private final CmpResourcePropertyEditor.CmpResourcePanel panel;

    CmpResourcePasswordKeyListener(CmpResourcePropertyEditor.CmpResourcePanel panel) {
        this.panel = panel;
    }


    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        panel.editor.password = 
            new String(panel.editor.passwordTextField.getText());
    }
}
