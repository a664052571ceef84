package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.openide.DialogDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/*
 * Panel used to display a file chooser to select a directory to export
 * the stubs to. 
 */
public class IASExportStubsPanel extends JPanel {

    private static final ResourceBundle bundle = NbBundle.getBundle(IASExportStubsPanel.class);

    private JFileChooser fc;
    private Dialog dialog;
    private File prevLocation;
    
    File fileToReturn = null;

    /** 
     * Create an IASExportStubsPanel.  
     */
    public IASExportStubsPanel(File prevLocation) {
        super();
        this.prevLocation = prevLocation;
        init();
    }

    /**
     * Initialize the panel.  Layout components and set their properties
     */
    private void init() {
        /** Set up the panel **/
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gridbag);

        /** Layout the components **/
        /** The File Chooser **/
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 2;
        gc.insets = new Insets(0, 5, 3, 5);
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        fc = new JFileChooser();
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);

        gridbag.setConstraints(fc, gc);
       
        fc.setApproveButtonText(bundle.getString("LBL_Export"));
        fc.setApproveButtonMnemonic(bundle.getString("LBL_Export_Mnemonic").charAt(0));

        add(fc);
    }

    /**
     * Get the selected directory from the file chooser.  
     * 
     * - Let the user navigate through the file system
     * until a directory is selected.  The first selected directory is returned.
     * NOTE:  This is a blocking call.  The method does not return until a directory
     * is selected, the Cancel button is pressed or the dialog is closed.
     */
    public File getSelectedFile() {
            
        // Approve keeps the dialog open until handleSelection sets done; cancel always clears the
        // result and ends the loop. Each call adds another listener to the same chooser, so
        // repeated calls stack listeners.
        final ActionListener actListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt)  {
                Reporter.verbose("event : " + evt);
                if (evt.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
                    handleSelection();
                    if (done)  {
                        dialog.hide();
                    }
                } else if (evt.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)) {
                    fileToReturn = null;
                    done = true;
                    dialog.hide();
                }
            }
        };
        fc.addActionListener(actListener);

        // Starts browsing where the previous export went; a null location leaves the chooser at
        // its default directory.
        fc.setCurrentDirectory(prevLocation);

        fc.setDialogTitle(bundle.getString("LBL_ExportStubsTitle"));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // The chooser supplies its own Export and Cancel buttons, so the descriptor gets a single
        // hidden button to suppress the dialog's default option buttons.
        DialogDescriptor dd = new DialogDescriptor(this, bundle.getString("LBL_ExportStubsTitle"));
        JButton invisibleButton = new JButton();
        invisibleButton.setVisible(false);
        Object[] dummy = { invisibleButton };
        dd.setOptions(dummy);
        dialog = TopManager.getDefault().createDialog(dd);

        // Closing the window counts as a cancel, so the loop below ends and null is returned.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent wEvt) {
                fileToReturn = null;
                done = true;
            }
        });

        // show() blocks for a modal dialog, and any hide without done set (an approve on a
        // non-directory) reopens it.
        done = false;
        while (!done) {
            dialog.show();
        }
        return fileToReturn;
    }

    boolean done;
    /**
     * Builds the path from the current directory and the selected name and sets done only when
     * that path is an existing directory. fileToReturn is set even when it is not, but then the
     * dialog stays open.
     */
    private void handleSelection() {
        File currDir = fc.getCurrentDirectory();
        File selFile = fc.getSelectedFile();
        Reporter.verbose("selected directory : " + currDir.getAbsolutePath());
        // For example, current directory /tmp with selection "stubs" gives /tmp/stubs.
        File tempFile = new File(currDir.getAbsolutePath()+File.separator+selFile.getName());
        String jarFileName = tempFile.getAbsolutePath();
        Reporter.verbose("selected file : " + jarFileName);
        fileToReturn = new File(jarFileName);
        if (!fileToReturn.isDirectory()) {
            return;
        }
        
        done = true;
        return;
    }
    
    /**
     * Accepts directories only; the description is empty.
     */
    private static class JarFilter extends FileFilter{
         
        public JarFilter(){
            super();
        }

        public String getDescription(){
            return "";
        }
        
        public boolean accept(File f){
            if (f.isDirectory()) return true;
            else {
                    return false;
                }
        }
    } 
}
