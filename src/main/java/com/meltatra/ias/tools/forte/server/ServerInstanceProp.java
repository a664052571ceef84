/*
 * Lays out two labelled text fields in a grid and wraps the panel in a modal OK/Cancel dialog with
 * help. The constructor blocks on that dialog, then copies the field contents into public fields.
 * Callers read inst_name and inst_port only after construction returns.
 */
package com.meltatra.ias.tools.forte.server;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Modal dialog, shown from the constructor, for the name and port of a new server instance. On OK
 * inst_name holds the name as typed and inst_port the port (0 if it is not a number); on cancel
 * inst_name is null.
 */
public class ServerInstanceProp extends JPanel {

    public String inst_name;
    public int inst_port;
    private JTextField nameField;
    private JTextField portField;

    public ServerInstanceProp(JDialog parent) {
        nameField = new JTextField(15);
        portField = new JTextField(15);
        JLabel nameLabel = new JLabel(NbBundle.getMessage(ServerInstanceProp.class, "LBL_InstName"));
        // charAt(0) needs a non-empty mnemonic string in the bundle; an empty one throws
        // StringIndexOutOfBoundsException.
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerInstanceProp.class, "LBL_InstName_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        JLabel portLabel = new JLabel(NbBundle.getMessage(ServerInstanceProp.class, "LBL_PortNo"));
        portLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerInstanceProp.class, "LBL_PortNo_Mnemonic").charAt(0));
        portLabel.setLabelFor(portField);
        nameField.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerInstanceProp.class, "DSC_InstName"));
        portField.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerInstanceProp.class, "DSC_InstPort"));

        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagConstraints gbc1 = new GridBagConstraints();
        // Labels anchor west and fields east. REMAINDER on the field constraints ends each row, so
        // every label and field pair forms one row.
        gbc.fill = gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc1.anchor = GridBagConstraints.EAST;
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        // The first row gets a 20 pixel top inset; from the second row on, the top inset drops to
        // 0.
        gbc.insets = new Insets(20, 20, 10, 0);
        gbc1.insets = new Insets(20, 20, 10, 20);
        p.add(nameLabel, gbc);
        p.add(nameField, gbc1);
        gbc.insets = new Insets(0, 20, 10, 0);
        gbc1.insets = new Insets(0, 20, 10, 20);
        p.add(portLabel, gbc);
        p.add(portField, gbc1);
        add(p);
        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerInstanceProp.class, "DSC_ServerInstanceProp"));
        // The help ID has to be set before HelpCtx.findHelp(this) runs below, or the dialog's help
        // button finds no page.
        HelpCtx.setHelpIDString(this, "S1_instance.html"); //NOI18N

        // The dialog is modal (the true flag) and OK is the default button.
        DialogDescriptor dd = new DialogDescriptor(this,
            NbBundle.getMessage(ServerInstanceProp.class, "LBL_ServerInstanceProp"), true,
            DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION,
            DialogDescriptor.BOTTOM_ALIGN, HelpCtx.findHelp(this), null);
        Dialog d = TopManager.getDefault().createDialog(dd);
        // Modal: returns once the dialog is closed.
        d.setVisible(true);

        // Cancel, or closing the window, leaves some other value here, so inst_name becomes null.
        if (dd.getValue() == DialogDescriptor.OK_OPTION) {
            // The name is stored as typed, untrimmed, and may be empty.
            inst_name = nameField.getText();
            try {
                // The port is trimmed before parsing, so " 8080 " gives 8080 while "abc" falls to
                // 0. Negative numbers are kept as typed.
                inst_port = Integer.parseInt(portField.getText().trim());
            } catch (NumberFormatException e) {
                inst_port = 0;
            }
        } else {
            inst_name = null;
        }
    }
}
