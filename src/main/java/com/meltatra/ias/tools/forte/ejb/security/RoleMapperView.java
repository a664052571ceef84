/*
 * Builds a Swing panel that edits a RoleMapperModel, with the role tree on the left and the user
 * and group LDAPList lists on the right. The constructor stores the model, then creates the
 * widgets, then lays them out; layout depends on the widgets already existing. Each button press
 * goes through actionPerformed to a private add or delete method that changes a list or the tree.
 * Every selection or action event then re-runs enableButtons so that the buttons follow the
 * current selection. getPropertyValue returns whatever model.saveData builds from the edited
 * state.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/**
 * Property editor panel for mapping security roles to users and groups. <p>
 *
 */
public class RoleMapperView extends JPanel
    implements EnhancedCustomPropertyEditor, 
	    ActionListener, 
	    TreeSelectionListener,
	    ListSelectionListener
{
    /**
     * Static, so every instance shares it; it supplies the help ID strings for the panel and for
     * the input dialogs that getStringFromUser opens.
     */
    final static ResourceBundle bundle = 
	    ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    /**
     * Constructor
     */
    public RoleMapperView(RoleMapperModel m) {
	// The one-argument form always turns role adding off, and it sets the help ID only after the
	// chained constructor has built the widgets; the two-argument form sets no help ID.
	this(m, false);
	HelpCtx.setHelpIDString(this, bundle.getString("map_security_roles"));
    }

    /**
     * Constructor
     */
    public RoleMapperView(RoleMapperModel m, boolean allowRoleManagement) {
	// This must be set before createWidgets and layoutWidgets run, because both read it through
	// allowRoleNameManagement to decide whether addRoleButton is created and placed at all.
	bAllowRoleNameManagement = allowRoleManagement;

	// The model must be in place before createWidgets, which fills the lists and tree from
	// model.getUsers, getGroups and getRoles.
	setModel(m);
	createWidgets();
	layoutWidgets();
	}

    public Object getPropertyValue() throws IllegalStateException {
	// The property sheet calls this under the EnhancedCustomPropertyEditor contract to collect the
	// edited value, so the result is exactly what saveData builds from the model.
	return model.saveData();
	}

    ///////////////////////////////////////////////
    // *** TreeSelectionListener Interface *** ////
    public void valueChanged(TreeSelectionEvent event) {
	enableButtons();
	}

    ////////////////////////////////////////////////
    // *** ListSelectionListener Interface *** ////
    public void valueChanged(ListSelectionEvent event) {
	enableButtons();
	}

    //////////////////////////////////////////////
    // *** ActionListener Interface *** ////
    public void actionPerformed(ActionEvent event) {
	// Dispatch compares the source by identity against each button field, so only these button
	// instances are handled.
	Object source = event.getSource();

	if (source == addUserButton)
	    addUser();
	else if (source == addGroupButton)
	    addGroup();
	else if (allowRoleNameManagement() && source == addRoleButton)
	    addRole();
	else if (source == deleteUserButton)
	    deleteUser();
	else if (source == deleteGroupButton)
	    deleteGroup();
	else if (source == deleteRoleButton)
	    deleteRole();
	else if (source == addUserToRoleButton)
	    addUserToRole();
	else if (source == addGroupToRoleButton)
	    addGroupToRole();
	// Runs after every action, because adding or removing entries can change what is selected and
	// so which buttons should be enabled.
	enableButtons();
	}

    RoleTree getRoleTree() { return roleTree; }
    JTree getRoleJTree() { return roleTree.getJTree(); }

    //////////////////////////////////////////////////////
    // *** Private Methods *** ////
    private void enableButtons() {

	// Gathers the four selection states from the lists and the tree. Nothing here touches
	// addUserButton, addGroupButton or addRoleButton, so they stay enabled.
	boolean userSelected = userList.hasSelections();
	boolean groupSelected = groupList.hasSelections();
	boolean roleSelected = roleTree.isRoleSelected();
	boolean LDAPUserSelected = roleTree.isLDAPUserSelected();

	    // Removal from the tree is allowed for a selected role only when role management is on,
	    // but it is always allowed for a selected entry that isLDAPUserSelected reports.
	    if ((allowRoleNameManagement() && roleSelected) || LDAPUserSelected)
		deleteRoleButton.setEnabled(true);
	    else
		deleteRoleButton.setEnabled(false);

	    // Moving users or groups into a role needs a selection on both sides, for example one user
	    // in the list and one role in the tree.
	    if ((userSelected && roleSelected))
		addUserToRoleButton.setEnabled(true);
	    else
		addUserToRoleButton.setEnabled(false);

	    if ((groupSelected && roleSelected))
		addGroupToRoleButton.setEnabled(true);
	    else
		addGroupToRoleButton.setEnabled(false);

	    if (userSelected)
		deleteUserButton.setEnabled(true);
	    else
		deleteUserButton.setEnabled(false);

	    if (groupSelected)
		deleteGroupButton.setEnabled(true);
	    else
		deleteGroupButton.setEnabled(false);
	}

    private void addUser() {
	// getStringFromUser already turns cancel and empty input into null, so the guard below lets
	// only non-empty names reach the list.
	String s = getStringFromUser(Utils.getString("PromptForUserName"),
		bundle.getString("map_security_role_add_principal"));
	if (null == s || s.length() <= 0)
	    return;

	Reporter.verbose("new user: " + s);
	userList.add(s);
	}

    private void addGroup() {
	String s = getStringFromUser(Utils.getString("PromptForGroupName"),
		bundle.getString("map_security_role_add_group"));
	if (null == s || s.length() <= 0)
	    return;

	Reporter.verbose("new group: " + s);
	groupList.add(s);
	}

    private void addRole() {
	addRoleInfo();
	}

    private void deleteUser() {
	userList.remove();
	}

    private void deleteGroup() {
	groupList.remove();
	}

    private void deleteRole() {
	roleTree.remove();
	}

    private void addUserToRole() {
	// An empty selection leaves the tree untouched.
	String[] users = userList.getSelections();
	if (null == users || users.length <= 0) return;
	roleTree.addUsers(users);
	}

    private void addGroupToRole() {
	String[] groups = groupList.getSelections();
	if (null == groups || groups.length <= 0) return;
	roleTree.addGroups(groups);
	}

    private void setModel(RoleMapperModel m) {
	model = m;
	Reporter.assertIt(model);
	}

    private void createWidgets() {

	// Without role management addRoleButton stays null, and every later use of it is guarded by
	// the same flag.
	if (allowRoleNameManagement()) {
	    addRoleButton = new JButton(Utils.getString("BUTTON_AddRole"));
	    addRoleButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_AddRole"));
	} else {
	    addRoleButton = null;
	}

	deleteRoleButton = new JButton(Utils.getString("BUTTON_Remove"));
	// Each mnemonic is the first character of its resource string, so an empty string there would
	// throw StringIndexOutOfBoundsException.
	deleteRoleButton.setMnemonic(Utils.getString("BUTTON_Remove_Mnemonic").charAt(0));	
        deleteRoleButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_Remove"));

        addUserButton = new JButton(Utils.getString("BUTTON_AddUser"));
	addUserButton.setMnemonic(Utils.getString("BUTTON_AddUser_Mnemonic").charAt(0));	
	addUserButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_AddUser"));
        deleteUserButton = new JButton(Utils.getString("BUTTON_DeleteUser"));
	deleteUserButton.setMnemonic(Utils.getString("BUTTON_DeleteUser_Mnemonic").charAt(0));	
	deleteUserButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_DeleteUser"));
        addGroupButton = new JButton(Utils.getString("BUTTON_AddGroup"));
	addGroupButton.setMnemonic(Utils.getString("BUTTON_AddGroup_Mnemonic").charAt(0));
	addGroupButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_AddGroup"));
        deleteGroupButton = new JButton(Utils.getString("BUTTON_DeleteGroup"));
	deleteGroupButton.setMnemonic(Utils.getString("BUTTON_DeleteGroup_Mnemonic").charAt(0));
	deleteGroupButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_DeleteGroup"));

        addUserToRoleButton = new JButton(Utils.getString("BUTTON_AddUserToRole"));
	addUserToRoleButton.setMnemonic(Utils.getString("BUTTON_AddUserToRole_Mnemonic").charAt(0));
	addUserToRoleButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_AddUserToRole"));
        addGroupToRoleButton = new JButton(Utils.getString("BUTTON_AddGroupToRole"));
	addGroupToRoleButton.setMnemonic(Utils.getString("BUTTON_AddGroupToRole_Mnemonic").charAt(0));
	addGroupToRoleButton.getAccessibleContext().setAccessibleDescription(Utils.getString("BUTTON_AddGroupToRole"));

        userLabel = new JLabel(Utils.getString("LABEL_Users"));
	userLabel.setDisplayedMnemonic(Utils.getString("LABEL_Users_Mnemonic").charAt(0));
	userLabel.getAccessibleContext().setAccessibleDescription(Utils.getString("LABEL_Users"));

        groupLabel = new JLabel(Utils.getString("LABEL_Groups"));
	groupLabel.setDisplayedMnemonic(Utils.getString("LABEL_Groups_Mnemonic").charAt(0));
	groupLabel.getAccessibleContext().setAccessibleDescription(Utils.getString("LABEL_Groups"));

        roleMappingLabel = new JLabel(Utils.getString("LABEL_RoleMappings"));
	roleMappingLabel.setDisplayedMnemonic(Utils.getString("LABEL_RoleMappings_Mnemonic").charAt(0));
	roleMappingLabel.getAccessibleContext().setAccessibleDescription(Utils.getString("LABEL_RoleMappings"));
 
	// The lists and tree are built from the model's data; they must exist before the label links
	// and listener registration below.
	userList = new LDAPList(model.getUsers());
	groupList = new LDAPList(model.getGroups());
	roleTree = new RoleTree(model.getRoles());

	// the lists must exist before the labels can point at them
	userLabel.setLabelFor(userList);
	groupLabel.setLabelFor(groupList);

	// This panel listens to both lists and to the tree's JTree, so any selection change reaches
	// enableButtons.
	userList.addListSelectionListener(this);
	groupList.addListSelectionListener(this);
	roleTree.getJTree().addTreeSelectionListener(this);

	// Nothing is selected at start, so the role-related buttons begin disabled. The delete user
	// and delete group buttons stay enabled until the first enableButtons call.
	addUserToRoleButton.setEnabled(false);
	addGroupToRoleButton.setEnabled(false);
	deleteRoleButton.setEnabled(false);

	addUserButton.addActionListener(this);
	addGroupButton.addActionListener(this);
	deleteUserButton.addActionListener(this);
	deleteGroupButton.addActionListener(this);
	deleteRoleButton.addActionListener(this);
	addUserToRoleButton.addActionListener(this);
	addGroupToRoleButton.addActionListener(this);

	if (allowRoleNameManagement())
	    addRoleButton.addActionListener(this);
	}

    private void layoutWidgets() {
	final int both = GridBagConstraints.BOTH;
	final int none = GridBagConstraints.NONE;
	final int hori = GridBagConstraints.HORIZONTAL;
	final int vert = GridBagConstraints.VERTICAL;
	// Weights of 100 or 0 decide which cells grow. The tree and both list scroll panes get 100 in
	// both directions, so extra space is split among them, while labels and buttons stay at their
	// preferred size.
	final int resize = 100;
	final int nosize = 0;

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	setLayout(gbl);
	// The grid has the role label in row 0 and the tree in rows 1 to 19 across columns 0 to 3,
	// with the role buttons in row 20. The transfer buttons sit in column 4, and users (rows 0 to
	// 9) and groups (rows 11 to 20) fill columns 5 and 6.
	add(roleMappingLabel,         gbc, both ,nosize,nosize,0, 0, 4, 1);
	add(roleTree.getScrollPane(), gbc, both, resize,resize,0, 1, 4, 19);

	if (allowRoleNameManagement())
	    add(addRoleButton,        gbc, both, nosize,nosize,0, 20, 2, 1);

        add(deleteRoleButton,         gbc, both, nosize,nosize,2, 20, 2, 1);

        // The transfer buttons use fill NONE and are lined up with the user list (row 3) and the
        // group list (row 14).
        add(addUserToRoleButton,   gbc, none, resize,nosize,4, 3, 1, 1);
        add(addGroupToRoleButton,  gbc, none, resize,nosize,4, 14, 1, 1);

        add(userLabel,                gbc, both, nosize,nosize,5, 0, 2, 1);
        add(userList.getScrollPane(), gbc, both, resize,resize,5, 1, 2, 8);
        add(addUserButton,            gbc, both, nosize,nosize,5, 9, 1, 1);
        add(deleteUserButton,         gbc, both, nosize,nosize,6, 9, 1, 1);

        add(groupLabel,                gbc, both, nosize,nosize,5, 11, 2, 1);
        add(groupList.getScrollPane(), gbc, both, resize,resize,5, 12, 2, 8);
        add(addGroupButton,            gbc, both, nosize,nosize,5, 20, 1, 1);
        add(deleteGroupButton,         gbc, both, nosize,nosize,6, 20, 1, 1);
  
	this.getAccessibleContext().setAccessibleName(Utils.getString("TTL_SecurityRolePropertySupport"));
	this.getAccessibleContext().setAccessibleDescription(Utils.getString("DESC_SecurityRolePropertySupport"));
    	}

    private void add (Component c, GridBagConstraints gbc, int fill, 
	int weightx, int weighty, int x, int y, int w, int h) {
	    // One GridBagConstraints is reused for every call. This works because GridBagLayout stores
	    // a copy when the component is added. Fields this helper doesn't set, such as insets and
	    // anchor, keep their defaults.
	    gbc.fill = fill;
	    gbc.weightx = weightx;
	    gbc.weighty = weighty;
	    gbc.gridx = x;
	    gbc.gridy = y;
	    gbc.gridwidth = w;
	    gbc.gridheight = h;
	    add(c, gbc);
	    }	    

    private String getStringFromUser(String prompt, String helpID) {
	JOptionPane jop = new JOptionPane(prompt, 
		JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

	// The dialog is modal and owned by this panel, so show() below blocks until the user closes
	// it.
	JDialog d = jop.createDialog(this, Utils.getString("TTL_GET_INPUT"));

	d.getAccessibleContext().setAccessibleDescription(Utils.getString("DESC_SecurityRolePropertySupport"));

	HelpCtx.setHelpIDString(jop, helpID);

	jop.setWantsInput(true);
	d.pack();
	d.show();

	// Any outcome other than a non-empty String comes back as null, so callers only ever receive
	// usable text. That covers a value never set (UNINITIALIZED_VALUE), null, a non-String value
	// and an empty string.
	Object val = jop.getInputValue();
	if (null == val)
	    return null;
	if (val == JOptionPane.UNINITIALIZED_VALUE)
	    return null;
	if (!(val instanceof String)) {
	    Reporter.info("This is a strange val: " + val);
	    return null;
	    }

	String s = (String) val;
	if (null == s || s.length() <= 0)
	    return null;

	return s;
	}

    private boolean allowRoleNameManagement() {
	return bAllowRoleNameManagement;
	}

    //////////////////////////////////////////////////////////
    // *** Instance Variables *** ////

    boolean invalidNewName = true;
    private RoleTree roleTree;
    private LDAPList userList, groupList;
    private JButton addRoleButton, deleteRoleButton;
    private JButton addUserButton, deleteUserButton;
    private JButton addGroupButton, deleteGroupButton;
    private JButton addUserToRoleButton, addGroupToRoleButton;
    private JLabel userLabel, groupLabel, roleMappingLabel;

    private RoleMapperModel model;

    /**
     * Asks for a role name and a description and adds the role to the tree. It keeps re-showing
     * the dialog while OK is pressed with a blank name.
     */
    private void addRoleInfo() {
	invalidNewName = true;

	String title = new String(Utils.getString("ESR_Text_EnterRoleName"));
	JLabel nameLbl =
	    new JLabel(new String(Utils.getString("CTL_nameLabel")));
	final JTextField nameTxt = new JTextField(40);
	nameLbl.setLabelFor(nameTxt);
	nameLbl.setDisplayedMnemonic(Utils.getString("LBL_Name_Mnemonic").charAt(0));

	JLabel descLbl =  new JLabel(new String(Utils.getString("EEO_Label_Description")));
	final JTextArea descTxt = new JTextArea(3, 40);
	descLbl.setLabelFor(descTxt);
	descLbl.setDisplayedMnemonic(Utils.getString("EEO_Label_Description_Mnemonic").charAt(0));

	descTxt.setLineWrap(true);
	descTxt.setWrapStyleWord(true);
	JScrollPane descArea = new JScrollPane(descTxt);
	descArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	JPanel panel = new JPanel();
	panel.setLayout(gridbag);

	// The rows alternate a label with weightx 0 and a field spanning REMAINDER with weightx 1, so
	// only the fields widen.
	c.gridwidth = 1;
	c.fill   = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(12, 6, 1, 1);
	c.weightx = 0.0;
	gridbag.setConstraints(nameLbl, c);
	panel.add(nameLbl);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.EAST;
	c.insets = new Insets(12, 1, 1, 1);
	c.weightx = 1.0;
	gridbag.setConstraints(nameTxt, c);
	panel.add(nameTxt);

	c.gridwidth = 1;
	c.fill   = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(3, 6, 1, 1);
	c.weightx = 0.0;
	gridbag.setConstraints(descLbl, c);
	panel.add(descLbl);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill   = GridBagConstraints.BOTH;
	c.anchor = GridBagConstraints.EAST;
	c.insets = new Insets(3, 1, 0, 1);
	c.weightx = 1.0;
	// Only the description area gets weighty 1, so it takes any extra height.
	c.weighty = 1.0;
	gridbag.setConstraints(descArea, c);
	panel.add(descArea);

	// The dialog is modal, offers OK and Cancel with OK as the default, and calls the listener
	// when a button is pressed.
	DialogDescriptor dd = 
		new DialogDescriptor(panel, title, true,
			NotifyDescriptor.OK_CANCEL_OPTION,
			DialogDescriptor.OK_OPTION,
			new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
				// The name is trimmed, so "  admin " becomes "admin" and an all-blank entry counts
				// as empty.
				String newRoleName = nameTxt.getText().trim();
				if (evt.getSource() ==
					NotifyDescriptor.OK_OPTION) {
                                    if (null != newRoleName &&
					    newRoleName.length() > 0) {
					Reporter.verbose("new role: " +
						newRoleName);
					roleTree.addRole(newRoleName,
						descTxt.getText());
					invalidNewName = false;
					}
				    else
					invalidNewName = true;
				    }
				else
				    invalidNewName = false;
				}
			    }); 

        // The dialog is created once and re-shown on each pass of the loop, so the typed text
        // survives a rejected attempt.
        Dialog d = TopManager.getDefault().createDialog(dd);
	// Reset after building the descriptor so the loop always runs at least once.
	invalidNewName = true;
	// keep showing the dialog until a valid name is entered or it is cancelled
	while(invalidNewName) {
	    // show() blocks until a button is pressed or the window is closed.
	    d.show();
	    // closing the window without OK or Cancel ends the loop as well
	    if (dd.getValue() != DialogDescriptor.OK_OPTION)
		invalidNewName = false;
	    }
	}

    //////////////////////////////////////////////////////////
    // *** Instance Variables *** ////
    private boolean bAllowRoleNameManagement = false;

    private static final boolean bAllowRoleNameManagementDefault = false;
}
