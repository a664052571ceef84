package com.meltatra.ias.tools.forte.web;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 *  Listener on the CachePanel's enabled combo box; copies the selected
 *  item into the CachePropertyEditor.
 */

class CachePanelEnabledListener implements ActionListener {

    private final CachePropertyEditor.CachePanel panel;

    CachePanelEnabledListener(CachePropertyEditor.CachePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Assumes the source is a combo box holding String items; a null selection makes the
        // String copy throw NullPointerException.
        JComboBox comboBox = (JComboBox)e.getSource();
        //enabled variable in the CachePropertyEditor
        panel.editor.enabled = new String((String)comboBox.getSelectedItem());
    }
}
