/*
 * Shows a modal dialog, built with the NetBeans open API, that asks for a server host, port, user
 * name and password, and publishes the answers through public static fields. The constructor
 * builds the form, opens the dialog and, once the user closes it, copies the entered values into
 * those statics before returning. Callers construct an instance, then check isOkPressed and read
 * the static fields. Because the fields are static, each new instance resets them and the latest
 * dialog wins. Accessibility names and descriptions for the fields and labels come from the same
 * resource bundle as the visible labels.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ServerProp extends javax.swing.JPanel {

  /**
   * Static result fields, shared by all instances: reset at the start of each dialog, then filled
   * on OK or partly nulled on cancel.
   */
  public static String host_name;    
  /**
   * Per-instance flag recording whether this dialog closed with OK; read through isOkPressed.
   */
  private boolean okPressed = false;
  public static String path;
  private JLabel hostNameLabel;
  private JLabel portNoLabel;
  private JLabel pathLabel ;
  private JLabel userNameLabel;
  private JLabel  passwordLabel;
  public static String userName;
  public static String password;
  public static int port_no;
  private JTextField hostName;
  private JTextField userNameField;
  private JPasswordField passwordField;
  private JTextField portNumber;    
  private JTextField adminPath;
  

  /**
   * Returns only after the user closes the dialog, because initComponents shows it modally;
   * accessibility setup follows once the fields exist.
   */
  public ServerProp() {
    initComponents ();     
    initAccessibility();
    HelpCtx.setHelpIDString(this, "S1_config.html");
  }
    
  private void initComponents () 
  {
        // Clear the shared results so values from an earlier dialog never survive; port_no and
        // path keep these defaults on cancel.
        host_name = "";
	userName = "";
        password = "";
        port_no = 0;
        path = "";       
        hostName = new JTextField(15);
        userNameField = new JTextField(15);
        passwordField = new JPasswordField(15);
        passwordField.setEchoChar('*');
        portNumber = new JTextField(15);
        adminPath = new JTextField(15);

        // Prefill the path field from the global install directory setting; a blank value such as
        // three spaces leaves the field empty.
        String path_value = 
            IasGlobalOptionsSettings.getSingleton().
            getIASInstallDirectory().toString();
        if ((path_value.trim() != null) && (!path_value.trim().equals(""))) {
            adminPath.setText(path_value);
        }

        hostNameLabel = new JLabel (NbBundle.getMessage(ServerProp.class,"LBL_HostName"));
	hostNameLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerProp.class,"LBL_HostName_Mnemonic").charAt(0));	  
	portNoLabel = new JLabel (NbBundle.getMessage(ServerProp.class,"LBL_PortNo"));
        portNoLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerProp.class,"LBL_PortNo_Mnemonic").charAt(0));	  
	pathLabel = new JLabel (NbBundle.getMessage(ServerProp.class,"LBL_Path"));
	userNameLabel = new JLabel (NbBundle.getMessage(ServerProp.class,"LBL_username"));
	userNameLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerProp.class,"LBL_username_Mnemonic").charAt(0));	  
	passwordLabel = new JLabel (NbBundle.getMessage(ServerProp.class,"LBL_password"));
	passwordLabel.setDisplayedMnemonic(NbBundle.getMessage(ServerProp.class,"LBL_password_Mnemonic").charAt(0));	  

	JPanel p = new JPanel();    
        p.setLayout ( new GridBagLayout ());
	GridBagConstraints gbc = new GridBagConstraints ();      
	GridBagConstraints gbc1 = new GridBagConstraints ();      
	// Labels take one cell while each field uses REMAINDER, so every label and field pair forms
	// its own grid row.
	gbc1.fill = GridBagConstraints.HORIZONTAL;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridwidth = 1;
	gbc1.anchor = GridBagConstraints.EAST;
	gbc1.gridwidth = GridBagConstraints.REMAINDER;
	// The first row gets a top inset of 20; later rows use 0, so only the top of the form is
	// padded.
	gbc.insets = new Insets (20, 20, 10, 0);
	gbc1.insets = new Insets (20, 20, 10, 20);
	p.add( hostNameLabel ,gbc);
	p.add( hostName, gbc1);
	gbc.insets = new Insets (0, 20, 10, 0);
	gbc1.insets = new Insets (0, 20, 10, 20);
	p.add( portNoLabel,gbc);
	p.add ( portNumber, gbc1);         
	p.add ( userNameLabel,gbc);
	p.add (userNameField,gbc1);
	p.add ( passwordLabel,gbc);
	p.add ( passwordField, gbc1);         

        add(p);

	HelpCtx.setHelpIDString(this, "S1_config.html");

	// Modal dialog with an OK option and the help topic registered above, with this panel as its
	// content.
	DialogDescriptor dd = new DialogDescriptor(
            this, 
            NbBundle.getMessage(ServerProp.class, "LBL_ServerProp"),
            true,
            DialogDescriptor.DEFAULT_OPTION,
            DialogDescriptor.OK_OPTION,
            DialogDescriptor.BOTTOM_ALIGN,
            HelpCtx.findHelp(this), 
            null );

        Dialog d = TopManager.getDefault().createDialog(dd);

        d.setLocation(450, 450);
        // For a modal dialog this call blocks until the dialog is closed, so the code below sees
        // the final input.
        d.setVisible(true);

        d.getAccessibleContext().setAccessibleDescription
            (NbBundle.getMessage(ServerProp.class, "DSC_ServerProp"));

        // Any close other than OK, such as cancel or the window close button, goes to the else
        // branch.
        if (dd.getValue () == NotifyDescriptor.OK_OPTION) 
        {
            okPressed = true;
            host_name = hostName.getText ();
            userName = userNameField.getText ();	
            // getPassword returns a char array, which is copied here into a String.
            password = new String(passwordField.getPassword());
            try {
                // Surrounding spaces are trimmed, so " 80 " gives 80; text that does not parse
                // leaves port_no at the 0 set earlier.
                port_no = Integer.parseInt (portNumber.getText ().trim ());
            }
            catch (Exception ex) {
            }
            path = adminPath.getText ();
	}
        else {
            // Only host, user and password become null here; port_no stays 0 and path stays empty.
            okPressed = false;
            host_name = null;
            userName = null;  
            password = null;
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
    }
    
    public boolean isOkPressed() {
        return okPressed;
    }

    public void initAccessibility()
    {
	hostName.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_HostName"));
	hostName.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_AdminName"));

	userNameField.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_username"));
	userNameField.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_username"));

	passwordField.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_password"));
	passwordField.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_password"));

	portNumber.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_PortNo"));
	portNumber.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_AdminPort"));
    
	adminPath.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_Path"));
	adminPath.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_IASPath"));
    
	// setLabelFor ties each label to its field, so the label's mnemonic moves focus to that field
	// and screen readers announce the two together.
	hostNameLabel.setLabelFor(hostName);
	hostNameLabel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_HostName"));
	
	portNoLabel.setLabelFor(portNumber);
	portNoLabel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_PortNo"));
	
	pathLabel.setLabelFor(adminPath);
	pathLabel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_Path"));
	
	userNameLabel.setLabelFor(userNameField);
	userNameLabel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_username"));
	
	passwordLabel.setLabelFor(passwordField);
	passwordLabel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "LBL_password"));
	
        this.getAccessibleContext().setAccessibleName(NbBundle.getMessage(ServerProp.class, "DSC_ServerProp"));
        this.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(ServerProp.class, "DSC_ServerProp"));
    }
}
