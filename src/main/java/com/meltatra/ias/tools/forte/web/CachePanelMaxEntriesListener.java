package com.meltatra.ias.tools.forte.web;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 *  Key listener on the CachePanel's max entries field; warns when the
 *  text is not a long and copies the text into the CachePropertyEditor.
 */

class CachePanelMaxEntriesListener extends KeyAdapter {

    private final CachePropertyEditor.CachePanel panel;
    CachePanelMaxEntriesListener(CachePropertyEditor.CachePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every key release, so each keystroke that leaves unparsable text shows the dialog
     * again. The text is still stored after the warning, so the editor can hold a non-numeric
     * value.
     */
    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        try{
            String str = textField.getText();
            // An empty field skips the check and is stored as an empty string without a warning.
            if(str != null && str.length() > 0){
                // parsed only to validate the input
                Long.parseLong(str);
            }
        }catch(NumberFormatException nfe){
            JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(textField),
            NbBundle.getMessage(CachePropertyEditor.class,"ERR_MSG_LONG"),
            NbBundle.getMessage(CachePropertyEditor.class,"ERR_MSG_TTL"),
            JOptionPane.ERROR_MESSAGE);
        }
        //maxEntries variable in the CachePropertyEditor
        panel.editor.maxEntries = new String(textField.getText());
    }
}
