/*
 * Copies the combo box's chosen authentication method into the panel's editor on each action
 * event.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class IorAuthMethodActionListener implements ActionListener {
    private final IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel;

    IorAuthMethodActionListener(IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // The source must be a JComboBox holding Strings; a null selection makes the String
        // constructor throw.
        JComboBox comboBox = (JComboBox)evt.getSource();
        panel.editor.authMethod =
            new String((String)comboBox.getSelectedItem());
    }
}
