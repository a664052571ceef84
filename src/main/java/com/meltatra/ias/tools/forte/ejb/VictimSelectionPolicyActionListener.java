/*
 * Copies the item selected in the victim-selection-policy combo box into
 * panel.editor.victimSelectionPolicy each time the box fires an action; the cast requires the box
 * to hold String items.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class VictimSelectionPolicyActionListener implements ActionListener {

    private final BeanCachePropertyEditor.BeanCachePanel panel;

    VictimSelectionPolicyActionListener(BeanCachePropertyEditor.BeanCachePanel panel) {
        this.panel = panel;
    }

   public void actionPerformed(ActionEvent e) {
        JComboBox comboBox = (JComboBox)e.getSource();
        panel.editor.victimSelectionPolicy = new String((String)comboBox.getSelectedItem());
    }
    
}
