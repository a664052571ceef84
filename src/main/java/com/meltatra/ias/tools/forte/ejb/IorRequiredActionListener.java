/*
 * Writes a copy of the combo box's selected item into the panel editor's required value whenever
 * the box fires an action event.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class IorRequiredActionListener implements ActionListener {
    private final IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel;

    IorRequiredActionListener(IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // The event source is cast directly, so the listener belongs only on a JComboBox.
        JComboBox comboBox = (JComboBox)evt.getSource();
        panel.editor.required =
            new String((String)comboBox.getSelectedItem());
    }
}
