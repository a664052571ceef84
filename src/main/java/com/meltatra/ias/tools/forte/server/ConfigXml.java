/*
 * Dialog that tells the user a server instance's configuration XML has changed and offers two
 * buttons: one starts ApplyManualConfigThread, the other ApplyOverwriteConfigThread, each working
 * on the ServerInstanceBean looked up by instance name. The constructor builds the components,
 * wraps the content pane in a DialogDescriptor and shows it through the IDE's dialog factory
 * before accessibility names are set. The worker threads share the package-visible jLabel2 and
 * report success by rewriting its text, while failures go to the status bar. Once either button is
 * pressed, both are disabled so neither choice can be made again.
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ConfigXml extends JDialog implements ActionListener
{

    private JPanel jPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    /**
     * Package-visible because the worker threads replace its text with the result message after
     * their server call succeeds.
     */
    JLabel jLabel2;

    
    public ConfigXml( Dialog parent, boolean modal, final String serv_inst)
    {

        // The bean is looked up by instance name in the global options singleton and cast; it is
        // captured by both button listeners and passed on to the worker threads.
        final ServerInstanceBean server = (ServerInstanceBean)IasGlobalOptionsSettings.getSingleton().getServerInstanceBean(serv_inst);
        // initComponents ends by showing the dialog, so initAccessibility below runs only once
        // that setVisible call returns.
        initComponents( server, modal );
        initAccessibility();
        HelpCtx.setHelpIDString( getRootPane(), "S1_instance.html" ); //NOI18N
    }
    
    
    private void initComponents(final ServerInstanceBean server, boolean modal )
    {
        
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new JLabel();
        // Accumulates the padded preferred widths of both buttons; it is later widened to the
        // widest label and used to size the dialog.
        double totalwidth=0;
        
        setTitle( org.openide.util.NbBundle.getMessage(ConfigXml.class, "TTL_ConfigXml" )); //NOI18N
        
        
        
        
        jPanel1.setLayout( new FlowLayout());
        
        jPanel1.setPreferredSize( new Dimension(200,50));
      
        jButton1.setText( org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlApply" )); //NOI18N
        Dimension di = jButton1.getPreferredSize();
        // Pads the button's preferred size by 2 pixels in each direction before its width is added
        // to totalwidth.
        di.setSize( di.getWidth()+2, di.getHeight()+2);
        totalwidth = totalwidth+ di.getWidth();
        jButton1.setPreferredSize( di );
        jButton1.setBorder ( new BevelBorder (BevelBorder.RAISED));
        // The mnemonic is the first character of the bundle string.
        jButton1.setMnemonic(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlApply_Mnemonic" ).charAt(0) ); //NOI18N

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt,server);
                // Both buttons are disabled after the worker thread has been started, so neither
                // action can be started again from this dialog.
                jButton1.setEnabled( false);
                jButton2.setEnabled( false);
            }
        }
        );
                    
        jPanel1.add( jButton1 );
        jButton2.setText( org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlDiscard" )); //NOI18N
        jButton2.setMnemonic(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlDiscard_Mnemonic" ).charAt(0) ); //NOI18N
        
        Dimension di2 = jButton2.getPreferredSize();
        di2.setSize( di2.getWidth()+2, di2.getHeight()+2);
        jButton2.setPreferredSize( di2 );
        totalwidth= totalwidth+ di2.getWidth();
        
        jButton2.setBorder ( new BevelBorder (BevelBorder.RAISED));
        
        
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt,server);
               jButton2.setEnabled( false);
               jButton1.setEnabled( false);
            }
        }
        );
        jPanel1.add( jButton2);
        getContentPane().add( jPanel1, java.awt.BorderLayout.SOUTH );
        
        // The server's name is the single argument filled into the bundle pattern; the same text
        // is reused as the label's accessible name and description.
        jLabel1.setText(MessageFormat.format(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChanged" ),new String[]{(server.getName())})); //NOI18N
        jLabel1.getAccessibleContext().setAccessibleName(
            MessageFormat.format(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChanged" ),new String[]{(server.getName())})); //NOI18N
        jLabel1.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChanged" ),new String[]{(server.getName())})); //NOI18N
        jLabel1.setFont( new Font ( "Dialog", Font.PLAIN, 17 ) ); //NOI18N
        jLabel1.setHorizontalAlignment( SwingConstants.CENTER );
        jLabel1.setBorder( new EmptyBorder( new Insets( 1,1,1,1) ));
        
        getContentPane().add( jLabel1, java.awt.BorderLayout.NORTH );
        
        jLabel2.setText(NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChoices")); //NOI18N
        jLabel2.setFont( new Font ( "Dialog", Font.PLAIN, 16 ) ); //NOI18N
        jLabel2.setHorizontalAlignment( SwingConstants.CENTER );
        jLabel2.setBorder( new EmptyBorder( new Insets( 1,1,1,1) ));
        
        getContentPane().add( jLabel2, java.awt.BorderLayout.CENTER);
        
        
        jButton1.setEnabled(true);
        jButton2.setEnabled(true);
       
        
        HelpCtx.setHelpIDString( getRootPane(), "S1_instance.html" ); //NOI18N
        
    	
        // The content pane, not this JDialog, is handed to the descriptor; the window actually
        // shown is the one the IDE creates from it.
        DialogDescriptor dd = new DialogDescriptor(getContentPane(),
						org.openide.util.NbBundle.getMessage(ConfigXml.class, "TTL_ConfigXml"),//NOI18N
						modal,
						DialogDescriptor.DEFAULT_OPTION,
						NotifyDescriptor.OK_OPTION,
						DialogDescriptor.DEFAULT_ALIGN,
						HelpCtx.findHelp(getContentPane()),
						null
						);
	getContentPane().requestFocus();
		
        
        
        Dialog d = TopManager.getDefault().createDialog(dd);
        
        d.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ConfigXml.class, "TTL_ConfigXml" ) ); //NOI18N
        d.getAccessibleContext().setAccessibleDescription(org.openide.util.NbBundle.getMessage(ConfigXml.class, "ACSD_ConfigXml" ) ); //NOI18N
        // Dialog width is the larger of the summed button widths and each label's preferred width,
        // plus 50; for example buttons of 82 and 92 give 174, a label 300 wide raises it to 300,
        // and the dialog becomes 350 by 250 at 450,450.
        if(totalwidth<jLabel1.getPreferredSize().getWidth()) totalwidth = jLabel1.getPreferredSize().getWidth();
        if(totalwidth<jLabel2.getPreferredSize().getWidth()) totalwidth = jLabel2.getPreferredSize().getWidth();
        totalwidth=totalwidth+50;
        d.setSize((int)totalwidth, 250);
        d.setLocation(450,450);
        d.setVisible( true );
        
    }
    
    
    /**
     * Starts the manual-configuration worker and returns at once; the catch only covers creating
     * or starting the thread, since an AFException from the server call is handled inside the
     * thread.
     */
    private void jButton1ActionPerformed(ActionEvent evt, final ServerInstanceBean server) {
       
        try{
         ApplyManualConfigThread t = new ApplyManualConfigThread(ConfigXml.this,server);
         t.start();
        }catch(Exception e) {
            TopManager.getDefault().setStatusText(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Err_ConXml"));
         }
    }   
    
    /**
     * Same as the other handler but starts the overwrite worker; a failure while starting the
     * thread yields the same Err_ConXml status message.
     */
    private void jButton2ActionPerformed(ActionEvent evt,final ServerInstanceBean server) {
             
        try {
           
            ApplyOverwriteConfigThread t = new ApplyOverwriteConfigThread(ConfigXml.this,server);
            t.start();
        } catch(Exception e) {
        
            TopManager.getDefault().setStatusText(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Err_ConXml"));
         }
    }
   

   
     /**
      * Sets accessible names and descriptions from the bundle; the button texts and the choices
      * message each serve as both name and description.
      */
     public void initAccessibility() {
                
        jButton1.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlApply" ) ); //NOI18N
        jButton1.getAccessibleContext().setAccessibleDescription(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlApply" ) ); //NOI18N
        jButton2.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlDiscard" ) ); //NOI18N
        jButton2.getAccessibleContext().setAccessibleDescription(org.openide.util.NbBundle.getMessage(ConfigXml.class, "LBL_ConfigXmlDiscard" ) ); //NOI18N
        jLabel2.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChoices" ) ); //NOI18N
        jLabel2.getAccessibleContext().setAccessibleDescription(org.openide.util.NbBundle.getMessage(ConfigXml.class, "Msg_ConfigXmlChoices" ) ); //NOI18N
 
                
        this.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(ConfigXml.class, "TTL_ConfigXml" ) ); //NOI18N
        this.getAccessibleContext().setAccessibleDescription(org.openide.util.NbBundle.getMessage(ConfigXml.class, "ACSD_ConfigXml" ) ); //NOI18N
        
    }

    /** Closes the dialog.
     */
    private void closeDialog() {
        setVisible( false );
        dispose();
    }

    /**
     * Hides and disposes this JDialog, whatever the event.
     */
    public void actionPerformed(ActionEvent ap) {
        
        
        setVisible( false  );
        dispose();
    }
    
}

// End of ConfigXml.java
