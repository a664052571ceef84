package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.util.NbBundle;

/*
 * RoleTree.java
 *
 * Intended to be the "view" for one section of the RoleMappingDataHolder
 * data that corresponds to each SecurityRole defined in the EJBModule.
 */

class RoleTree {

    //**GETTERS & SETTERS

    /**
     * Passes back the JTree object.
     */
    JTree getJTree() {
        return tree;
    }


    /**
     * Passes back the scroll object.
     */
    JScrollPane getScrollPane() {
        return scrollPane;
    }


    /**
     * Inserts a new Role into the Tree structure, keeping the roles sorted.
     *
     * Also adds this Role to the data.
     */
    void addRole(String roleName, String roleDescription) {

        // Role names must stay unique, since findRole returns the first match and removal, user
        // and group edits all look a role up by its tree label.
        if(findRole(roleName) != null) {
            Reporter.warn("Role already exists: " + roleName);
            NotifyUtil.showError(Utils.getString("WARN_RoleAlreadyExists") +
                ": " + roleName, Utils.getString("SecurityRoleMapping"));
            return;
        }

        Role newRole = new Role(roleName, roleDescription);
        DefaultMutableTreeNode newRoleNode = new DefaultMutableTreeNode(roleName);
        newRoleNode.setAllowsChildren(true);

        // The same index is used for the data Vector and for root's children, so the two stay in
        // step only while every role node sits at the position of its Role in data.
        int insertionPoint = getRoleInsertionIndex(newRole);

        // Data is changed before the model, so listeners fired by insertNodeInto already see the
        // new Role.
        data.insertElementAt(newRole, insertionPoint);
        treeModel.insertNodeInto(newRoleNode,root, insertionPoint);

        // Bring this item to the viewable part of the tree.
        TreeNode[] tnArray = treeModel.getPathToRoot(newRoleNode);
        TreePath treePath = new TreePath(tnArray);
        tree.scrollPathToVisible(treePath);

        // No need to update the GUI -- it will receive the change
        // through the tree-model firing it's TreeNodes event.

    }


    /* Removes the selected node in the Tree.
     *
     * If the selected node is of type LDAPUser, then remove the user or
     * group from the appropriate Role and then update our data & the tree.
     *
     * Otherwise, if the selected node is a Role, then remove the role
     * from the data and the tree.
     */
    void remove() {

        // Null here covers both no selection and the root being selected.
        DefaultMutableTreeNode selection = getSelection();
        if(selection == null)
            return;

        // Nodes are told apart only by allowsChildren: roles allow children, users and groups do
        // not.
        if(isRole(selection))
            removeRole(selection);
        else if(isLDAPUser(selection))
            removeLDAPUser(selection);
        else
            Reporter.error("Internal Error:  Selected node is neither role or LDAPUser.");
    }


    boolean isRoleSelected() {
        DefaultMutableTreeNode selection = getSelection();
        if(selection == null)
            return false;

        if(isRole(selection))
            return true;

        return false;
    }


    boolean isLDAPUserSelected() {
        DefaultMutableTreeNode selection = getSelection();
        if(selection == null)
            return false;

        if(isLDAPUser(selection))
            return true;

        return false;
    }


    /**
     * Add each user from the array as a child of the currently
     * selected Role in the JTree.  If no Role is currently selected, then
     * don't add anything.
     */
    void addUsers(String [] userArray) {

        // The array must be non-null and non-empty; each element then goes through addUser, so a
        // null element is also rejected there.
        Reporter.assertIt(userArray);
        Reporter.assertIt(userArray.length > 0);

        for(int i = 0; i < userArray.length; i++) {
            String user = userArray[i];
            addUser(user);
        }
    }


    /**
     * Add each group from the array as a child of the currently
     * selected Role in the JTree.  If no Role is currently selected, then
     * don't add anything.
     */
    void addGroups(String [] groupsArray) {

        Reporter.assertIt(groupsArray);
        Reporter.assertIt(groupsArray.length > 0);

        for(int i = 0; i < groupsArray.length; i++) {
            String group = groupsArray[i];
            addGroup(group);
        }
    }


    /**
     * Add the user argument as a child of the currently
     * selected Role in the JTree.  If no Role is currently selected, then
     * don't add anything.
     */
    void addUser(String user) {
        Reporter.assertIt(user);
        addUserOrGroup(user, true);
    }


    /**
     * Add the group argument as a child of the currently
     * selected Role in the JTree.  If no Role is currently selected, then
     * don't add anything.
     */
    void addGroup(String group) {
        Reporter.assertIt(group);
        addUserOrGroup(group, false);
    }


    //**PRIVATES


        /**Removes the selected role and any children in the Tree.
         *
         * Doesn't check the selection, so its the caller's responsibility
         * to make sure the selection is a Role and not an LDAPUser.
         *
         * Also removes the role in our RoleMappingData (Vector of Roles)
         */
        private void removeRole(DefaultMutableTreeNode selection) {

            // A role node's user object is the plain role name, with no prefix, so it can be
            // matched against Role.getName.
            String roleName= (String) selection.getUserObject();
            Role role = findRole(roleName);

            if(role == null) {
                Reporter.error("Corrupt Data -- can't find the selected role (" + roleName +
                    ") in the data model.");
                return;
            }

            // The Role leaves data before its node leaves the tree, keeping the index match
            // between data and root's children.
            data.removeElement(role);
            treeModel.removeNodeFromParent(selection);
        }


        /**
         * Removes the selected LDAPUser (or group) in the Tree.
         * The selected LDAPUser is a child of a Role.
         *
         * Doesn't check the selection, so its the caller's responsibility
         * to make sure the selection is an LDAPUser and not a Role.
         *
         * Also removes the user/group from our internal data, namely the
         * Role's internal Vectors.
         */
        private void removeLDAPUser(DefaultMutableTreeNode selection) {

            DefaultMutableTreeNode parentRole =
                (DefaultMutableTreeNode) selection.getParent();

            if(parentRole == null) {
                Reporter.error("Internal Error:  Selected LDAPUser-node has no parent node");
                return;
            }

            String parentName = (String) parentRole.getUserObject();
            Role role = findRole(parentName);

            if(role == null) {
                Reporter.error("Corrupt Data -- can't find the selected LDAPUser's Role (" +
                    parentName + ") in the data model.");
                return;
            }

            String LDAPUserName = (String) selection.getUserObject();
            // Leaf labels carry a "U " or "G " prefix; it is stripped to get the stored name, so a
            // user and a group with the same name stay distinct.
            if(LDAPUserName.startsWith(userPrepend)) {
                LDAPUserName = LDAPUserName.substring(userPrepend.length());
                removeUser(role, LDAPUserName);
            } else if(LDAPUserName.startsWith(groupPrepend)) {
                LDAPUserName = LDAPUserName.substring(groupPrepend.length());
                removeGroup(role, LDAPUserName);
            } else {
                // The node is still removed from the tree even when its label has no known prefix.
                Reporter.critical("Bad user or group name stored in Tree Model");
            }

            // The node is removed even when removeUser or removeGroup found no match, so the tree
            // can end up with fewer entries than the Role.
            treeModel.removeNodeFromParent(selection);
        }


        /**
         * Internal-only method to remove the named user from the role.
         */
        private void removeUser(Role role, String userName) {

            // This edits the Vector that getUsers returns, so the Role's own list must be handed
            // back for the removal to take effect.
            Vector users = role.getUsers();
            int index = users.indexOf(userName);
            if(index < 0) {
                Reporter.error("Couldn't find the User: " + userName + " in the role: " + role.getName());
                return;
            }

            users.removeElementAt(index);
        }


        /**
         * Internal-only method to remove the named group from the role.
         */
        private void removeGroup(Role role, String groupName) {

            Vector groups = role.getGroups();
            int index = groups.indexOf(groupName);
            if(index < 0) {
                Reporter.error("Couldn't find the Group: " + groupName + " in the role: " + role.getName());
                return;
            }

            groups.removeElementAt(index);
        }


        /**
         * Add the name argument as a user or group child of the currently
         * selected Role in the JTree.  If no Role is currently selected, then
         * don't add anything.
         */
        private void addUserOrGroup(String name, boolean addingUser) {
            Reporter.assertIt(name);
            String prepend = null;

            DefaultMutableTreeNode selection = getSelection();

            if(addingUser)
                prepend = userPrepend;
            else
                prepend = groupPrepend;

            // The prefix is picked first but nothing is added unless a role node is selected; a
            // selected user or group is ignored without any message.
            if(selection == null)
                return;

            if(!isRole(selection))
                return;

            String roleName= (String) selection.getUserObject();
            Role role = findRole(roleName);

            if(role == null) {
                Reporter.error("Corrupt Data -- can't find the selected role (" + roleName +
                    ") in the data model.");
                return;
            }

            // We're OK with the selected node.  Now, is the user already in
            // the role?
            if(addingUser && role.hasUser(name)) {
                messageAlreadyExists(name);
                return;
            }

            if(!addingUser && role.hasGroup(name)) {
                messageAlreadyExists(name);
                return;
            }

            // Nonexistent, add this user or group to our data, and then actually
            // add a node to the tree.
            int insertionPoint = selection.getChildCount();

             if(addingUser)
                role.addUser(name);
            else
                role.addGroup(name);

            DefaultMutableTreeNode userNode = new DefaultMutableTreeNode(prepend + name);
            userNode.setAllowsChildren(false);
            treeModel.insertNodeInto(userNode, selection, insertionPoint);

            // Bring this item to the viewable part of the tree.
            TreeNode[] tnArray = treeModel.getPathToRoot(userNode);
            TreePath treePath = new TreePath(tnArray);
            tree.scrollPathToVisible(treePath);

            // No need to update the GUI -- it will receive the change
            // through the tree-model firing it's TreeNodes event.

        }


        /**
         * Finds a role by the name arg.  Iterates over the local
         * RoleMappingDataHolder data and compares strings.
         *
         * @return returns null if the name arg isn't found, or the Role object
         */
        private Role findRole(String roleName) {

            // A linear scan; with duplicate names only the first Role is ever found.
            for(Enumeration e = data.elements(); e.hasMoreElements() ;) {
                Role role = (Role) e.nextElement();
                if(role.getName().equals(roleName))
                    return role;
            }

            return null;
        }


        /**
         * Builds root and treeModel, which the constructor needs before it can create the JTree.
         */
        protected synchronized void initTreeData() {
            //Create a TreeModel from the initial data (set of Roles)
            root = new DefaultMutableTreeNode(
                NbBundle.getMessage(RoleTree.class, "LBL_RoleMapping"));
            treeModel = new DefaultTreeModel(root);

            // for each role, add it, and then add the users and groups
            //in that role.
            for(Enumeration e = data.elements(); e.hasMoreElements() ;) {
                Role role = (Role) e.nextElement();
                // Calls the private addRole(Role), which adds nodes straight to root and fires no
                // model events; that is fine because no view exists yet.
                addRole(role);
            }
        }


        /**
         * Updates our local Model from the local Vector of Roles.
         */
        protected synchronized void updateData() {

            // Each pass removes child 0, so the count is read once before the loop; indexing by i
            // would skip every second child as the list shrinks.
            int numKids = treeModel.getChildCount(root);

            for(int i=0; i < numKids; i++) {
                DefaultMutableTreeNode kid;
                kid = (DefaultMutableTreeNode) treeModel.getChild(root, 0);
                if(kid != null)
                    treeModel.removeNodeFromParent(kid);
            }

            Reporter.verbose("Removed all of Root's children");
            // for each role, add it, and then add the users and groups
            //in that role.
            for(Enumeration e = data.elements(); e.hasMoreElements() ;) {
                Role role = (Role) e.nextElement();
                addRole(role);
            }

            // addRole(Role) adds through root.add and fires no events, so reload is required for
            // the view to show the rebuilt children.
            treeModel.reload();
        }


        private void addRole(Role role) {

            DefaultMutableTreeNode roleNode = new DefaultMutableTreeNode(
                    role.getName());
            roleNode.setAllowsChildren(true);

            // Appends in the order of data, so the tree is only sorted if data already is; only
            // addRole(String, String) inserts in sorted order.
            root.add(roleNode);
            // Now add the Users and Groups for this Role.

            for(Enumeration e = role.getUsersEnum() ; e.hasMoreElements() ;) {
                String userName = (String) e.nextElement();
                DefaultMutableTreeNode roleUser = new DefaultMutableTreeNode(
                    userPrepend + userName);
                roleUser.setAllowsChildren(false);
                roleNode.add(roleUser);
            }

            for(Enumeration e1 = role.getGroupsEnum() ; e1.hasMoreElements() ;) {
                String groupName = (String) e1.nextElement();
                DefaultMutableTreeNode roleGroup = new DefaultMutableTreeNode(
                    groupPrepend + groupName);
                roleGroup.setAllowsChildren(false);
                roleNode.add(roleGroup);
            }
        }

        /**Returns the selection, or null if nothing or the root
             * (as in the "Role Mapping") is selected.
             */
        private DefaultMutableTreeNode getSelection() {
            DefaultMutableTreeNode selection =
                (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

            if(selection == null)
                return null;

            if(selection == root)
                return null;

            return selection;
        }


        /**
         * Returns true if the selected node is a Role.  However,
         * its the caller's responsibility to make sure the node isn't
         * null.
         */
        private boolean isRole(DefaultMutableTreeNode node) {
            // Correct only because every role node is created with setAllowsChildren(true) and
            // every user or group node with false.
            return node.getAllowsChildren();
        }


        /**
         * Returns true if the selected node is a LDAPUser.  However,
         * its the caller's responsibility to make sure the node isn't
         * null.
         */
        private boolean isLDAPUser(DefaultMutableTreeNode node) {
            return !node.getAllowsChildren();
        }


        /**
         * Searches our data for the insertionPoint of this new role.
         */
        private int getRoleInsertionIndex(Role newRole) {

            int insertionPoint = 0;

            for(Enumeration e = data.elements(); e.hasMoreElements() ;) {
                Role role = (Role) e.nextElement();
                if(newRole.compareTo(role) < 0)
                    return insertionPoint;
                else
                    insertionPoint++;
            }
            // It's the biggest one, so we stick it at the end.
            return insertionPoint;
        }


        private void messageAlreadyExists(String name) {
            NotifyUtil.showError(Utils.getString("WARN_RoleAlreadyContains") +
                " " + name, Utils.getString("SecurityRoleMapping"));
        }



    //**CONSTRUCTORS

    RoleTree(Vector data) {
        this.data = data;
        initTreeData();

        // The model must exist before the JTree is built; initTreeData is called first.
        tree = new JTree(treeModel);
        scrollPane = new JScrollPane(tree);

        tree.putClientProperty("JTree.lineStyle", "Angled");
        // Without this the view asks isLeaf, so an empty role would be drawn as a leaf and not as
        // a folder.
        treeModel.setAsksAllowsChildren(true);

        TreeSelectionModel tsm = tree.getSelectionModel();
        // Single selection, so getLastSelectedPathComponent is the only selected node and remove
        // and add act on just that node.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    }



    //**DATA MEMBERS

    private DefaultMutableTreeNode root = null;
    private DefaultTreeModel treeModel = null;
    private JTree tree = null;
    private Vector data = null;
    private JScrollPane scrollPane = null;

    /**
     * Leaf labels are this prefix plus the name; removeLDAPUser reads the same prefixes back, so
     * both must stay in step.
     */
    private static final String userPrepend = "U ";
    private static final String groupPrepend = "G ";


}
