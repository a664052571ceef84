/*
 * Updates the panel editor's realm with the text field's full contents after every key release, so
 * the realm tracks typing one keystroke at a time.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class IorRealmKeyListener extends KeyAdapter {
    private final IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel;

    IorRealmKeyListener(IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent evt) {
        JTextField tf = (JTextField)evt.getSource();
        panel.editor.realm = new String(tf.getText());
    }
}
