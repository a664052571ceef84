/*
 * Builds a form of labelled text fields for a reference bean: a read-only reference name, an
 * editable JNDI name and, for resource references, a default principal's name and password. Each
 * public constructor passes its bean's name getter to the private constructor, which lays out the
 * shared rows. Every editable field has a document listener, so each keystroke goes straight into
 * the bean with no commit step.
 */
package com.meltatra.ias.tools.forte.util.ui;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/**
 * Edits a reference's JNDI name, and a resource reference's default principal, straight into the
 * bean as the user types. Callers hand it a copy when the edit may be cancelled.
 */
public class JndiNameCustomizerPanel extends JPanel implements CustomDialogPanel {

    /**
     * Next free grid row: addField uses it and then increments it, so rows start at 0 and appear
     * in call order.
     */
    private int row;

    public JndiNameCustomizerPanel(EjbRef ref) {
        this(ref, ref.getEjbRefName());
    }

    public JndiNameCustomizerPanel(ResourceEnvRef ref) {
        this(ref, ref.getResourceEnvRefName());
    }

    /** A principal that is emptied is removed, so no empty default-resource-principal is written. */
    public JndiNameCustomizerPanel(final ResourceRef ref) {
        this(ref, ref.getResRefName());
        DefaultResourcePrincipal p = ref.getDefaultResourcePrincipal();
        // With no stored principal both fields start empty, because setText with null clears the
        // field.
        final JTextField name = addField("LBL_PrincipalName", new JTextField(), p == null ? null : p.getName());
        final JTextField password = addField("LBL_PrincipalPassword", new JPasswordField(), p == null ? null : p.getPassword());
        DocumentListener principal = new Edits() {
            void changed() {
                String n = name.getText(), pw = password.getText();
                // When both fields are empty the principal is removed rather than kept with empty
                // values, for example when the last character of the name is deleted while the
                // password is already empty.
                if (n.length() == 0 && pw.length() == 0) {
                    ref.setDefaultResourcePrincipal(null);
                    return;
                }
                // The first character typed into either field creates the principal; after that,
                // both values are copied on every edit.
                if (ref.getDefaultResourcePrincipal() == null)
                    ref.setDefaultResourcePrincipal(new DefaultResourcePrincipal());
                ref.getDefaultResourcePrincipal().setName(n);
                ref.getDefaultResourcePrincipal().setPassword(pw);
            }
        };
        name.getDocument().addDocumentListener(principal);
        password.getDocument().addDocumentListener(principal);
    }

    /**
     * Rows 0 and 1 are shared by every reference type; the JNDI name is read and written through
     * the bean's generic JndiName property.
     */
    private JndiNameCustomizerPanel(final BaseBean ref, String refName) {
        super(new GridBagLayout());
        // The reference name identifies the reference, so it is shown and cannot be edited.
        addField("LBL_RefName", new JTextField(), refName).setEditable(false);
        final JTextField jndiName = addField("LBL_JndiName", new JTextField(), (String) ref.getValue("JndiName"));
        jndiName.getDocument().addDocumentListener(new Edits() {
            void changed() {
                // Writes on every insert and removal, so typing "abc" sets the bean to "a", "ab",
                // then "abc".
                ref.setValue("JndiName", jndiName.getText());
            }
        });
    }

    public Component getPanel() {
        return this;
    }

    /** Adds a labelled field on the next row. */
    private JTextField addField(String labelKey, JTextField field, String text) {
        // The label text comes from the bundle by key, and setLabelFor ties the label to its field
        // for mnemonics and accessibility.
        JLabel label = new JLabel(NbBundle.getMessage(JndiNameCustomizerPanel.class, labelKey));
        label.setLabelFor(field);
        field.setColumns(25);
        field.setText(text);
        Insets in = new Insets(6, 6, 0, 6);
        // Column 0 holds the label at its preferred size; column 1 holds the field, which fills
        // horizontally and takes all extra width (weightx 1).
        add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
        // The post-increment comes after the label used the same row value, so the label and its
        // field share one row.
        add(field, new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
        return field;
    }

    /** Calls changed() on each edit of a field's text. */
    private abstract static class Edits implements DocumentListener {
        /**
         * Attribute changes count too, so all three events lead to the same rewrite of the bean.
         */
        public void insertUpdate(DocumentEvent e) { changed(); }
        public void removeUpdate(DocumentEvent e) { changed(); }
        public void changedUpdate(DocumentEvent e) { changed(); }
        abstract void changed();
    }
}
