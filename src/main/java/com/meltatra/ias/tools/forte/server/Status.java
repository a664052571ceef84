/*
 * Builds a server status dialog with start, stop and debug-start buttons and two labels, then
 * shows it through a dialog that TopManager creates from a DialogDescriptor wrapping this content
 * pane. The constructor does all the work: it looks up the admin bean by name and calls
 * initComponents, which lays out the components, starts ServerStatThread to fill in the state, and
 * shows the dialog. Each button hands this dialog and the server to a start, stop or debug-start
 * thread, and its listener then disables the buttons that must not be pressed again.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class Status extends JDialog implements ActionListener {

    public boolean server_stat;
    int db_port;
    /**
     * The window the user sees; only this JDialog's content pane is placed in it.
     */
    Dialog d;
    private JPanel jPanel1;
    /**
     * The buttons and jLabel2 are package-private so ServerStatThread can update them.
     */
    JButton jButton1;
    JButton jButton2;
    JButton jButton3;
    private JLabel jLabel1;
    JLabel jLabel2;

    /** Creates new form status */
    public Status(Dialog parent, boolean modal, ServerInstanceBean server, String bName) {
        
        // The admin bean comes from the global settings singleton, keyed by bName.
        AdminInstanceBean bn = (AdminInstanceBean) IasGlobalOptionsSettings.getSingleton().getAdminInstanceBean(bName);
        initComponents(server, bn);
        initAccessibility();
        HelpCtx.setHelpIDString(getRootPane(), "S1_instance.html");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(final ServerInstanceBean server, final AdminInstanceBean admin_bn) {
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        // Sum of the three buttons' enlarged widths; used to size d.
        double totalwidth = 0.0;

        setTitle(NbBundle.getMessage(Status.class, "LBL_Title"));
        jPanel1.setLayout(new FlowLayout());
        jPanel1.setPreferredSize(new Dimension(200, 50));
        jButton1.setText(NbBundle.getMessage(Status.class, "LBL_ServerStart")); //NOI18N
        // The mnemonic is the first character of the bundle entry, so an empty entry would throw
        // StringIndexOutOfBoundsException.
        jButton1.setMnemonic(NbBundle.getMessage(Status.class, "LBL_ServerStart_Mnemonic").charAt(0)); //NOI18N
        Dimension di = jButton1.getPreferredSize();
        // Each button's preferred size grows by 2 pixels in both directions before its width is
        // added to totalwidth.
        di.setSize(di.getWidth() + 2.0, di.getHeight() + 2.0);

        totalwidth += di.getWidth();
        jButton1.setPreferredSize(di);
        jButton1.setBorder(new BevelBorder(BevelBorder.RAISED));
        // After a start, the start and debug-start buttons are disabled; only other code can
        // enable them again.
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    com.meltatra.ias.tools.forte.server.Status.this.jButton1ActionPerformed(evt, admin_bn, server);
                    jButton1.setEnabled(false);
                    jButton3.setEnabled(false);
                }
            });

        jPanel1.add(jButton1);
        jButton2.setText(NbBundle.getMessage(Status.class, "LBL_ServerStop")); //NOI18N
        jButton2.setMnemonic(NbBundle.getMessage(Status.class, "LBL_ServerStop_Mnemonic").charAt(0)); //NOI18N
        di = jButton2.getPreferredSize();
        di.setSize(di.getWidth() + 2.0, di.getHeight() + 2.0);

        totalwidth += di.getWidth();
        jButton2.setPreferredSize(di);
        jButton2.setBorder(new BevelBorder(BevelBorder.RAISED));
        // Stopping disables only the stop button.
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    com.meltatra.ias.tools.forte.server.Status.this.jButton2ActionPerformed(evt, admin_bn, server);
                    jButton2.setEnabled(false);
                }
            }
        );
        jPanel1.add(jButton2);
        jButton3.setText(NbBundle.getMessage(Status.class, "LBL_StartServerDebug")); //NOI18N
        jButton3.setMnemonic(NbBundle.getMessage(Status.class, "LBL_StartServerDebug_Mnemonic").charAt(0)); //NOI18N
        di = jButton3.getPreferredSize();
        di.setSize(di.getWidth() + 2.0, di.getHeight() + 2.0);

        totalwidth += di.getWidth();
        jButton3.setPreferredSize(di);
        jButton3.setBorder(new BevelBorder(BevelBorder.RAISED));
        // A debug start disables itself and the plain start button, as a normal start does.
        jButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    com.meltatra.ias.tools.forte.server.Status.this.jButton3ActionPerformed(evt, admin_bn, server);
                    jButton3.setEnabled(false);
                    jButton1.setEnabled(false);
                }
            }
        );
        jPanel1.add(jButton3);
        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        jLabel1.setText(MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_Server"), new Object[] {server.getName()}));
        jLabel1.getAccessibleContext().setAccessibleName(MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_Server"), new Object[] {server.getName()}));
        jLabel1.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_Server"), new Object[] {server.getName()}));
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 18));
        jLabel1.setHorizontalAlignment(JLabel.CENTER);
        jLabel1.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 16));
        jLabel2.setHorizontalAlignment(JLabel.CENTER);
        jLabel2.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        getContentPane().add(jLabel2, java.awt.BorderLayout.CENTER);
        // All buttons start disabled and the label shows Msg_CheckServer until ServerStatThread
        // has checked the state.
        jButton1.setEnabled(false);
        jButton2.setEnabled(false);
        jButton3.setEnabled(false);
        jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_CheckServer"));

        HelpCtx.setHelpIDString(getRootPane(), "S1_instance.html");

        // The descriptor is built non-modal with only an OK option and no button listener; d is
        // made modal below.
        DialogDescriptor dd = new DialogDescriptor(getContentPane(), NbBundle.getMessage(Status.class, "LBL_Title"), false,
                                                   NotifyDescriptor.DEFAULT_OPTION,
                                                   NotifyDescriptor.OK_OPTION,
                                                   0,
                                                   HelpCtx.findHelp(getContentPane()),
                                                   null);

        this.getContentPane().requestFocus();
        d = TopManager.getDefault().createDialog(dd);
        d.setModal(true);

        // Width is the larger of the summed button widths and each label's width, plus 70. Buttons
        // of 80, 90 and 100 give 270; with labels of 220 and 150 that stays 270, so d is 340 by
        // 300.
        if (totalwidth < jLabel1.getPreferredSize().getWidth()) {
            totalwidth = jLabel1.getPreferredSize().getWidth();
        }

        if (totalwidth < jLabel2.getPreferredSize().getWidth()) {
            totalwidth = jLabel2.getPreferredSize().getWidth();
        }

        totalwidth += 70;
        d.setSize((int)(totalwidth), 300);
        // A fixed screen position, not relative to any parent.
        d.setLocation(350, 250);
        // The state check runs off the event thread so the dialog can appear while the admin and
        // server are queried; it starts once d is set, as it may hide d.
        new ServerStatThread(this, admin_bn, server).start();
        // As d is modal, this call returns only when d is hidden, so the accessible settings
        // below, and initAccessibility in the constructor, are applied after that.
        d.setVisible(true);
        d.getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "LBL_Title"));

        d.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(Status.class, "ACSD_Title"));
    }

    /**
     * Starts the server on a StartThread; the label and status bar show Msg_StartServ first.
     */
    private void jButton1ActionPerformed(ActionEvent evt, AdminInstanceBean ad_bean, ServerInstanceBean server) {

        server_stat = false;

        try {
            jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_StartServ"));
            TopManager.getDefault().setStatusText(NbBundle.getMessage(Status.class, "Msg_StartServ"));

            StartThread t = new StartThread(this, server);
            t.start();
        } catch (Exception e) {
            final String msg = MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_StartFail"), new Object[] {e.toString()});
            TopManager.getDefault().setStatusText(msg);
        }
    }

    /**
     * Stops the server on a StopThread, following the same pattern as the start handler, with
     * Msg_StopServ and Msg_StopFail.
     */
    private void jButton2ActionPerformed(ActionEvent evt, AdminInstanceBean ad_bean, ServerInstanceBean server) {

        server_stat = false;

        try {
            jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_StopServ"));
            TopManager.getDefault().setStatusText(NbBundle.getMessage(Status.class, "Msg_StopServ"));

            StopThread t = new StopThread(this, server);
            t.start();
        } catch (Exception e) {
            final String msg = MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_StopFail"), new Object[] {e.toString()});
            TopManager.getDefault().setStatusText(msg);
        }
    }

    /**
     * Starts the server in debug mode on a StartDebugThread. Unlike the start and stop handlers,
     * it leaves server_stat unchanged, and it reports failure with Msg_StartFail.
     */
    private void jButton3ActionPerformed(ActionEvent evt, AdminInstanceBean ad_bean, ServerInstanceBean server) {

        try {
            jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_StartServDebug"));
            TopManager.getDefault().setStatusText(NbBundle.getMessage(Status.class, "Msg_StartServDebug"));

            StartDebugThread st = new StartDebugThread(this, server);
            st.start();
        } catch (Exception e) {
            final String msg = MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_StartFail"), new Object[] {e.toString()});
            TopManager.getDefault().setStatusText(msg);
        }
    }

    /**
     * The buttons' accessible names and descriptions reuse their visible label keys. jLabel2 gets
     * ACS_StatAcc, and the dialog gets LBL_Title and ACSD_Title.
     */
    public void initAccessibility() {

        jButton1.getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "LBL_ServerStart"));

        jButton1.getAccessibleContext()
                .setAccessibleDescription(NbBundle.getMessage(Status.class, "LBL_ServerStart"));

        jButton2.getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "LBL_ServerStop"));

        jButton2.getAccessibleContext()
                .setAccessibleDescription(NbBundle.getMessage(Status.class, "LBL_ServerStop"));

        jButton3.getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "LBL_StartServerDebug"));

        jButton3.getAccessibleContext()
                .setAccessibleDescription(NbBundle.getMessage(Status.class, "LBL_StartServerDebug"));

        jLabel2.getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "ACS_StatAcc"));

        jLabel2.getAccessibleContext()
               .setAccessibleDescription(NbBundle.getMessage(Status.class, "ACS_StatAcc"));

        getAccessibleContext().setAccessibleName(NbBundle.getMessage(Status.class, "LBL_Title"));

        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(Status.class, "ACSD_Title"));
    }

    /**
     * Hides and disposes this Status window itself, not d.
     */
    public void actionPerformed(ActionEvent ap) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Shows exMsg in the status bar and label, then opens ConfigXml for serverName. Once ConfigXml
     * is constructed, the label goes back to Msg_AdminUp and the status text is cleared.
     */
    public void callConfigXML(String serverName, String exMsg) {
        TopManager.getDefault().setStatusText(exMsg);
        jLabel2.setText(exMsg);

        new ConfigXml(new JDialog(), true, serverName);
        jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_AdminUp"));
        TopManager.getDefault().setStatusText("");
    }
}
