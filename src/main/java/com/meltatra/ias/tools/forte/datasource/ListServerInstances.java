/*
 * Shows a non-modal dialog that lists the configured server instances by name. When the register
 * button is pressed, it asks the chosen instance's bean to create a resource from the file name
 * given to the constructor. The constructor checks that the server classes are loaded, then
 * initComponents builds the list, button and read-only status field on this frame's content pane
 * and hands that pane to a DialogDescriptor for the IDE to show. Selecting an entry updates the
 * status field through valueChanged. The button passes the captured file name to
 * jButton1ActionPerformed, which looks up the bean by the selected name, calls createResource, and
 * reports success or each failure kind through status text and a message box.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFResourceException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.ConfigXml;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ListServerInstances extends JFrame
	implements ListSelectionListener, FocusListener {

    public static final String JDBC_RESOURCE = "jdbc-resource";
    public static final String JDBC_CONNECTION_POOL = "jdbc-connection-pool";
    public static final String JMS_RESOURCE = "jms-resource";
    public static final String PERSISTENCE_MANAGER_FACTORY_RESOURCE = "persistence-manager-factory-resource";
    public static final String MAIL_RESOURCE = "mail-resource";

	AppServerInstance		serv_inst;
	ServerInstanceManager	serv_manager;

	private JButton			jButton1;
	private JList	 		jList1;
	private JPanel			jPanel1;
	private JPanel			jPanel2;
	private JTextField      value;

	/**
	 * Component given focus when the window first opens; it is set to the list in initComponents
	 * and cleared after use, so focus is requested only once.
	 */
	Component initialFocusOwner = null;
    /**
     * Class objects cached on first use and passed to NbBundle.getMessage, which reads the message
     * bundle from the package of the given class; ServerInstanceBean's supplies the
     * missing-installation message, and this class's supplies every other text.
     */
    static Class classServerInstanceBean;
    static Class classListServerInstances;
	/** Creates new form ListServerInstances */

	public ListServerInstances(String fname) {
               // Without the server classes nothing is built and only an error is shown, so fname
               // is ignored; the help ID is set again here although initComponents already set it.
               if (Installer.isIasClassesLoaded()) {
            initComponents(fname);
            HelpCtx.setHelpIDString(getRootPane(), "S1_register.html");
        } else {
            NotifyUtil.showError(NbBundle.getMessage(classServerInstanceBean == null ? (classServerInstanceBean = loadClass("com.meltatra.ias.tools.forte.server.ServerInstanceBean")) : classServerInstanceBean, "Msg_NoIasHome"));
        }
    }

	private void initComponents(final String fname) {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jButton1 = new JButton();

		// Read-only field at the bottom of the window that shows the current selection; only
		// valueChanged writes to it.
		value = new JTextField(15);
		value.setEditable(false);
		value.getAccessibleContext().setAccessibleName(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_SelectedServer"));
		value.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_SelectedServer"));


		// Names are kept in the order of the configured instance list, and registration later
		// looks a bean up again by the selected name, not by its index.
		Vector names=new Vector();


		setTitle(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_ListServers"));
getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "DSC_ListServers"));
		// On the first open, focus moves to the list; closing the window goes through closeDialog.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent event) {
				if (initialFocusOwner != null) {
					initialFocusOwner.requestFocus();
					initialFocusOwner = null;
				}
			}

			public void windowClosing(WindowEvent event) {
				closeDialog();
			}
		});

		//List and Panel for list
		List test = IasGlobalOptionsSettings.getSingleton().getServerInstances();
		// Every element must be a ServerInstanceBean or the cast throws ClassCastException; an
		// empty list gives an empty JList, and the button then reports that no server is selected.
		for(int i = 0; i < test.size(); i++){
			ServerInstanceBean si = (ServerInstanceBean)test.get(i);
			names.addElement(si.getName());
		}
		jList1 = new JList(names);
		jList1.setSelectionForeground(Color.red);
		jList1.addListSelectionListener(this);
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one index is selected and the
		// loops over selected indices see zero or one entry.
		jList1.setSelectionMode(0);
		jList1.getAccessibleContext().setAccessibleName(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_ListServers"));
		jList1.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "DSC_ListServers"));
		jPanel1.setLayout(new BorderLayout());

		jPanel1.setPreferredSize(new Dimension(200, 100));
		jPanel1.add(new JScrollPane(jList1));

		getContentPane().add(jPanel1, BorderLayout.NORTH);


		//Panel for button
		jPanel2.setLayout(new FlowLayout());

		jPanel2.setPreferredSize(new Dimension(200, 30));
		jButton1.setText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_Register"));
		// The mnemonic is the first character of the bundle string; an empty string would throw
		// StringIndexOutOfBoundsException here.
		jButton1.setMnemonic(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_Register_Mnemonic").charAt(0));
jButton1.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_Register"));

		Dimension di = jButton1.getPreferredSize();
		// Grows the preferred size by two pixels each way before the bevel border is set, so 80x25
		// becomes 82x27.
		di.setSize(di.getWidth()+2, di.getHeight()+2);
		jButton1.setPreferredSize(di);

		jButton1.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The anonymous listener captures fname, which is how the constructor's argument reaches
		// the registration code.
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt, fname);
			}
		});

		jPanel2.add(jButton1);
		initialFocusOwner = jList1;
		getContentPane().add(jPanel2, BorderLayout.CENTER);

		getContentPane().add(value,BorderLayout.SOUTH);

		HelpCtx.setHelpIDString(getRootPane(), "S1_register.html");

		// The frame's content pane, not the frame itself, goes into a non-modal DialogDescriptor
		// with OK as its initial value and no button listener, so the dialog returned by
		// TopManager is what the user sees.
		DialogDescriptor dd = new DialogDescriptor(getContentPane(), NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "LBL_ListServers"),
			false, -1, DialogDescriptor.OK_OPTION,
			0, HelpCtx.findHelp(getContentPane()),null);

		Dialog d = TopManager.getDefault().createDialog(dd);

		//Set the dialog size and placement.
		d.setSize(500, 270);
		d.setLocation(450, 450);
		d.setVisible(true);
d.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "DSC_ListServers"));
	}//GEN-END:initComponents

	public void valueChanged(ListSelectionEvent sel){
		// Events fired while the selection is still changing are skipped, so the text updates once
		// per finished selection.
		if (sel.getValueIsAdjusting()) {
          return;
        }
		int[] index;

		index = jList1.getSelectedIndices();
		String s;
		// With single selection this runs at most once; an emptied selection leaves the previous
		// text in the field.
		for(int i=0; i<index.length; i++){
			s = (String)jList1.getModel().getElementAt(index[i]);
			value.setText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_Selection")+s);
		}
	}

	public void jButton1ActionPerformed(ActionEvent le, String fname){
		int[] index;

		index = jList1.getSelectedIndices();
		// Starts empty and ends as the last selected name, so an empty string here means nothing
		// is selected; an entry whose name is itself empty is treated the same way.
		String s = "";
		for(int i=0; i<index.length; i++){
			s = (String)jList1.getModel().getElementAt(index[i]);
		}
		if(s.equals("") && s != null){
			TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_SelectServer")));
		}else{
			try{
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegDS"));
				// The bean is looked up by the selected name through the global settings
				// singleton, and createResource receives the file name passed to the constructor.
				ServerInstanceBean sb = (ServerInstanceBean)IasGlobalOptionsSettings.getSingleton().getServerInstanceBean(s);
				sb.createResource(fname);
				// Success is shown both in the status bar and as a message box.
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegDone"));
				TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegDone")));
			}catch(AFTargetNotFoundException  aft){
				// A missing target sets its own status text; the handlers below set a failure text
				// followed by the server name, and each shows the exception message in a box.
				aft.printStackTrace();
                                // Only this handler and the deployment handler also pass the
                                // exception to Reporter.
                                Reporter.info(aft);
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Err_NoTarget"));
				TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_receiveException") + "\n" +aft.getMessage()));
			}catch(AFResourceException  afe){
				afe.printStackTrace();
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegFailure")+"  " + s);

				TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_receiveException") + "\n" +afe.getMessage()));
			}catch(DeploymentException  dpe){
				dpe.printStackTrace();
                                Reporter.info(dpe);
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegFailure")+"  " + s);

				TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_receiveException") + "\n" +dpe.getMessage()));
			}catch(AFException afe2){
				afe2.printStackTrace();
				TopManager.getDefault().setStatusText(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_RegFailure")+"  " + s);

				TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(classListServerInstances == null ? (classListServerInstances = loadClass("com.meltatra.ias.tools.forte.datasource.ListServerInstances")) : classListServerInstances, "Msg_receiveException") + "\n" +afe2.getMessage()));

            } catch(AFRuntimeStoreException afre) {
                  // A runtime-store failure shows no message; instead a ConfigXml is built from a
                  // new JDialog, false, and the server name.
                  ConfigXml cfg = new ConfigXml(new JDialog(),false,s);
            }
        }
	}

	/**
	 * Required by FocusListener; both focus callbacks do nothing.
	 */
	public void focusLost(FocusEvent focusEvent) {
	}

	public void focusGained(FocusEvent focusEvent) {
	}

	/**
	 * Closes the dialog
	 */
	final void closeDialog() {
		// Hides the frame and then releases its native resources; under AWT rules a disposed frame
		// can be shown again, which rebuilds them.
		setVisible(false);
		dispose();
	}
    /**
     * Resolves a class by name for the cached bundle classes; a ClassNotFoundException is rethrown
     * as NoClassDefFoundError, an unchecked error, so the inline callers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
