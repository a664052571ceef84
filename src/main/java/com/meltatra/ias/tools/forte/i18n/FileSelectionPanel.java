/*
 * A Swing panel for browsing directories and choosing files, with a path field and up button above
 * a scrolling directory list, and a filter field below that defaults to *.jsp. A DirectoryModel
 * holds the current directory, and the list shows its contents. Pressing Enter in either field, or
 * clicking up, changes the model. The model then fires a "currentDirectory" property change, which
 * this panel uses to keep the path field and the up button in step. Callers read the result
 * through getSelectedFiles and getFilterPattern.
 */
package com.meltatra.ias.tools.forte.i18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FileSelectionPanel
    extends JPanel
    implements ActionListener, PropertyChangeListener {

  JLabel mLabTitle;
  JButton mUpButton;
  JTextField mDirField;
  JTextField mFilterField;
  MDirList mDirPane;

  /**
   * The model created in createControls and given to the directory list; filter changes are
   * applied to it through this field.
   */
  private DirectoryModel dm = null;

  /**
   * The whole widget tree is built here, so the panel is usable as soon as it is constructed.
   */
  public FileSelectionPanel(String title) {
    createControls(title);
  }

  /**
   * Internal method for creating all the controlling widgets
   */
  void createControls(String title) {

    // Border with the caller's title, drawn at the top left.
    Border fileselBorder = new TitledBorder(null,
        title,
        TitledBorder.
        LEFT, TitledBorder.TOP, null);
    setBorder(fileselBorder);

    setLayout(new BorderLayout());

    // Directory display pane
    mDirPane = new MDirList(dm = new DirectoryModel());
    mDirPane.
        setDoubleClickCommand("double-click");

    ((DirectoryModel)mDirPane.getModel()).addPropertyChangeListener(this);

    JScrollPane scroller = new JScrollPane(mDirPane);
    scroller.setBorder(BorderFactory.createLoweredBevelBorder());
    add("Center", scroller);

    // Consists of the label, directory entry field and up button
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BorderLayout(10, 8));
    topPanel.add("West",
                 new JLabel(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").
                                                    getString("lbLookIn")));
    topPanel.add("South", Box.createVerticalStrut(5));
    // Starts with the absolute path of the model's initial current directory.
    mDirField = new JTextField(
        ( (DirectoryModel) mDirPane.getModel()).getCurrentDirectory().
        getAbsolutePath());

    mDirField.
        setToolTipText(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").
                       getString("enterDirToExpand"));
    mDirField.
        getAccessibleContext().setAccessibleName("Directoryname");
    // Pressing Enter here reaches actionPerformed with this field as the event source.
    mDirField.addActionListener(this);
    topPanel.add("Center", mDirField);

    // initialize graphics for this feature
	ImageIcon upFolderIcon = new ImageIcon(getClass().getResource("/com/meltatra/ias/tools/forte/i18n/resources/updir.gif"));
    mUpButton = new JButton(upFolderIcon);
    mUpButton.setMargin(new Insets(0,0,0,0));
    mUpButton.setFocusPainted(false);
    mUpButton.
        setToolTipText(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").getString("upOneLevel"));
    mUpButton.
        getAccessibleContext().setAccessibleName("Up");
    // actionPerformed matches this exact command string to handle the up click.
    mUpButton.setActionCommand("Go up");
    mUpButton.addActionListener(this);
    topPanel.add("East", mUpButton);

    // Sets the button's first enabled state; propertyChange updates it only after later directory
    // changes.
    checkButton();

    add("North", topPanel);

    // Each of these is aligned to the left edge, but expands to fill available space on the right
    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout(10, 8));

    bottomPanel.add("West",
                    new JLabel(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").
                               getString("lbFilter")));
    bottomPanel.add("South", Box.createVerticalStrut(5));
    bottomPanel.add("North", Box.createVerticalStrut(5));
    bottomPanel.add("East", Box.createHorizontalStrut(10));
    String strFilter = "*.jsp";
    mFilterField = new JTextField(strFilter);

    mFilterField.
        setToolTipText(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").
                       getString("enterFilterExpr"));
    mFilterField.
        getAccessibleContext().setAccessibleName("FilterExpression");
    mFilterField.addActionListener(this);

    bottomPanel.add("Center", mFilterField);

    add("South", bottomPanel);

    // Index 0 is the shared-folder type and index 1 is the name filter, which is the type shown.
    // actionPerformed rebuilds the same pair whenever the filter changes.
    FileType[] types = new FileType[2];
    types[0] = FileType.SharedFolder;
    types[1] = new FilterFileType(strFilter);

    dm.setKnownFileTypes(types);
    dm.setShownType(types[1]);

  }

  /**
   * If the parent of the current directory is null, then disable the Go UP button.
   * Otherwise, enable the button if it is disabled.
   */
  private void checkButton() {
    if ( ( (DirectoryModel) mDirPane.getModel()).canGoUp()) {
      mUpButton.setEnabled(true);
    }
    else {
      mUpButton.setEnabled(false);
    }
  }

  /**
   * Returns the file pattern filter currently in use.
   */
  public String getFilterPattern() {
    // Returns the raw field text, which may not yet be applied if the user has not pressed Enter.
    return mFilterField.getText();
  }

  /** ActionListener interface abstract method implementation */
  public void actionPerformed(ActionEvent e) {

    String command = e.getActionCommand();
    // A null command becomes an empty string so the equals test below cannot throw.
    if (command == null)
      command = "";

    // The source is tested before the command. Text typed as "Go up" in either field is therefore
    // still handled as a path or filter, not as an up click.
    if (e.getSource() == mDirField) {

      // directory entered in Jtextfield
      // update the displayed files

      File newDir = new File(mDirField.getText());
      // Only an existing directory is accepted. For a path to a plain file or a missing path, the
      // field reverts to the current directory and the model is left unchanged.
      if (newDir.isDirectory()) {
        ( (DirectoryModel) mDirPane.getModel()).setCurrentDirectory(newDir);
      }
      else {
        mDirField.setText( ( (DirectoryModel) mDirPane.getModel()).
                          getCurrentDirectory().getAbsolutePath());
      }
    }
    else if (e.getSource() == mFilterField) {

      // a new filter pattern entered in Jtextfield

      String filter = mFilterField.getText();
      // An empty entry restores the *.jsp filter and writes it back into the field. For example,
      // "*.html" yields the pair SharedFolder and FilterFileType("*.html").
      if(filter!=null&&filter.length()>0)
      {
        // update this file's filter to the selected value
        FileType[] types = new FileType[2];
        types[0] = FileType.SharedFolder;
        types[1] = new FilterFileType(filter);
        dm.setKnownFileTypes(types);
        dm.setShownType(types[1]);
      }
      else
      {
        // revert to *.jsp as file filter
        FileType[] types = new FileType[2];
        types[0] = FileType.SharedFolder;
        types[1] = new FilterFileType("*.jsp");
        mFilterField.setText("*.jsp");
        dm.setKnownFileTypes(types);
        dm.setShownType(types[1]);
      }

    }
    else if (command.equals("Go up")) {

      // Go up button pressed

      DirectoryModel dm = (DirectoryModel) mDirPane.getModel();
      if (dm.canGoUp()) {
        // Selection is cleared first so no entries from the old listing stay selected after the
        // model moves to the parent.
        mDirPane.clearSelection();
        dm.goUp();
      }

    }

  }

  /** PropertyChangeListener interface abstract method implementation */
  public void propertyChange(PropertyChangeEvent e) {

    // Only "currentDirectory" changes are handled; any other property from the model is ignored.
    if (e.getPropertyName().equals("currentDirectory")) {
      checkButton();
      mDirField.setText( ( (DirectoryModel) mDirPane.getModel()).
                        getCurrentDirectory().getAbsolutePath());

    }
  }

  /**
    * Returns the files currently selected in the pane
    */
  public File[] getSelectedFiles() {
   // Delegates to the directory list.
   return  mDirPane.getSelectedFiles();
  }

  /**
   * Main test program
   */
  public static void main(String[] args) {
    try {
      String vers = System.getProperty("java.version");
      // This is a plain string comparison, so "1.0.2" sorts below "1.1.2" and only the warning is
      // printed; the test frame is still built.
      if (vers.compareTo("1.1.2") < 0) {
        System.out.println(
            ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").
            getString(
            "msgFSPtestWarning"));
      }
      JFrame frame = new JFrame();
      frame.setTitle(ResourceBundle.getBundle(
          "com/meltatra/ias/tools/forte/i18n/Bundle").getString("titleFSPtestFrame"));
      frame.setBackground(Color.lightGray);
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add("Center", new FileSelectionPanel(ResourceBundle.getBundle(
        "com/meltatra/ias/tools/forte/i18n/Bundle").getString("labelFSPselect")));
      frame.addWindowListener(new AppCloser());
      frame.pack();
      // The fixed 400 by 550 size replaces the size computed by pack.
      frame.setSize(400, 550);
      frame.setVisible(true) ;
    }
    catch (Throwable t) {
      // Any error while building the frame is reported with a localized prefix and a stack trace
      // instead of being thrown.
      System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgFSPtestErr") + t);
      t.printStackTrace();
    }
  }

  /**
   * Ends the JVM when the test frame's window is closed.
   */
  protected final static class AppCloser
      extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      System.exit(0);
    }
  }
}
