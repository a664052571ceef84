/*
 * Keeps the bean cache editor's idle timeout in step with its text field: after each key release,
 * the field's whole current text is copied into panel.editor.cacheIdleTimeout.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class CacheIdleTimeoutKeyListener extends KeyAdapter {

    private final BeanCachePropertyEditor.BeanCachePanel panel;

    CacheIdleTimeoutKeyListener(BeanCachePropertyEditor.BeanCachePanel panel) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent e) {
        JTextField textField = (JTextField)e.getSource();
        panel.editor.cacheIdleTimeout = new String(textField.getText());
    }
   
}
