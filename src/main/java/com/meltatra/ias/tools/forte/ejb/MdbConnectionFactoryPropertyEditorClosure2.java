package com.meltatra.ias.tools.forte.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Copies the typed principal name into the editor. */
class MdbConnectionFactoryPropertyEditorClosure2 extends KeyAdapter {

    private final MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel;

    MdbConnectionFactoryPropertyEditorClosure2(MdbConnectionFactoryPropertyEditor.MdbConnectionFactoryPanel panel) {
        this.panel = panel;
    }


    public void keyReleased(KeyEvent e) {
        panel.editor.name = ((JTextField)e.getSource()).getText();
    }
}
