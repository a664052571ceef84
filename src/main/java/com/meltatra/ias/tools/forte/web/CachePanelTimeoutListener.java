package com.meltatra.ias.tools.forte.web;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 *  Key listener on the CachePanel's timeout field; warns when the
 *  text is not an int and copies the text into the CachePropertyEditor.
 */

class CachePanelTimeoutListener extends KeyAdapter{
    private final CachePropertyEditor.CachePanel panel;
    CachePanelTimeoutListener(CachePropertyEditor.CachePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every key release. Text that fails to parse is still stored after the warning, so
     * the editor can hold a non-numeric timeout.
     */
    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        try{
            String str = textField.getText();
            // Unlike max entries, this uses int range. 2147483648 is rejected here although it
            // would pass as a long. Empty text is stored without a warning.
            if(str != null && str.length() > 0){
                // parsed only to validate the input
                Integer.parseInt(str);
            }
        }catch(NumberFormatException nfe){
            JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(textField),
            NbBundle.getMessage(CachePropertyEditor.class,"ERR_MSG_INT"),
            NbBundle.getMessage(CachePropertyEditor.class,"ERR_MSG_TTL"),
            JOptionPane.ERROR_MESSAGE);
        }
        //timeout variable in the CachePropertyEditor
        panel.editor.timeout = new String(textField.getText());
    }
}
