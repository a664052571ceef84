package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed password into the editor. */
class MdbConnectionFactoryPropertyEditorClosure3 extends KeyAdapter {

    private final MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel;

    MdbConnectionFactoryPropertyEditorClosure3(MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel) {
        this.panel = panel;
    }


    public void keyReleased(KeyEvent e) {
        panel.editor.password = ((JTextField)e.getSource()).getText();
    }
}
