/*
 * Sets the integrity value on the panel's editor to a copy of the item selected in the combo box
 * that raised the action event.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class IorIntegrityActionListener implements ActionListener {
    private final IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel;

    IorIntegrityActionListener(IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        JComboBox comboBox = (JComboBox)evt.getSource();
        panel.editor.integrity = new String((String)comboBox.getSelectedItem());
    }
}
