package com.meltatra.ias.tools.forte.util.ui;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.function.Consumer;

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
        final JTextField name = addField("LBL_PrincipalName", new JTextField(), p == null ? null : p.getName(), null);
        final JTextField password = addField("LBL_PrincipalPassword", new JPasswordField(), p == null ? null : p.getPassword(), null);
        Consumer<String> principal = text -> {
            String n = name.getText(), pw = password.getText();
            if (n.length() == 0 && pw.length() == 0) {
                ref.setDefaultResourcePrincipal(null);
                return;
            }
            if (ref.getDefaultResourcePrincipal() == null)
                ref.setDefaultResourcePrincipal(new DefaultResourcePrincipal());
            ref.getDefaultResourcePrincipal().setName(n);
            ref.getDefaultResourcePrincipal().setPassword(pw);
        };
        listen(name, principal);
        listen(password, principal);
    }

    private JndiNameCustomizerPanel(final BaseBean ref, String refName) {
        super(new GridBagLayout());
        addField("LBL_RefName", new JTextField(), refName, null).setEditable(false);
        addField("LBL_JndiName", new JTextField(), (String) ref.getValue("JndiName"),
                 text -> ref.setValue("JndiName", text));
    }

    public Component getPanel() {
        return this;
    }

    /** Adds a labelled field on the next row; onChange, when given, gets the text on each edit. */
    private JTextField addField(String labelKey, JTextField field, String text, Consumer<String> onChange) {
        JLabel label = new JLabel(NbBundle.getMessage(JndiNameCustomizerPanel.class, labelKey));
        label.setLabelFor(field);
        field.setColumns(25);
        field.setText(text);
        Insets in = new Insets(6, 6, 0, 6);
        add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
        add(field, new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
        if (onChange != null)
            listen(field, onChange);
        return field;
    }

    private static void listen(final JTextField field, final Consumer<String> onChange) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { onChange.accept(field.getText()); }
            public void removeUpdate(DocumentEvent e) { onChange.accept(field.getText()); }
            public void changedUpdate(DocumentEvent e) { onChange.accept(field.getText()); }
        });
    }
}
