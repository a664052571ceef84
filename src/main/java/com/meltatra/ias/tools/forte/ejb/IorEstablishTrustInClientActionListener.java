/*
 * On each action event from its combo box, writes the selected item as a new String into the
 * establishTrustInClient value held by the panel's editor.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class IorEstablishTrustInClientActionListener implements ActionListener {
    private final IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel;

    IorEstablishTrustInClientActionListener(IorSecurityConfigPropertyEditor.IorSecurityConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // A source that is not a JComboBox throws ClassCastException.
        JComboBox comboBox = (JComboBox)evt.getSource();
        panel.editor.establishTrustInClient =
            new String((String)comboBox.getSelectedItem());
    }
}
