package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * One OneServerInstanceNode per server instance of an admin server in the settings (those named
 * "instance(adminName)"), while the admin server runs; follows the settings.
 */
public class ServerInstancesChildren extends Children.Keys implements PropertyChangeListener {

    private final AdminInstanceBean admin;

    public ServerInstancesChildren(AdminInstanceBean admin) {
        this.admin = admin;
    }

    protected void addNotify() {
        // The keys are loaded first, and after that the listener keeps them in step with the
        // settings.
        refreshKeys(admin.getName());
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }

    protected void removeNotify() {
        IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
        // The listener is removed before the keys are cleared, so no settings change can fill them
        // again while the node is hidden.
        setKeys(Collections.EMPTY_SET);
    }

    /** No node while the admin server is down or the instance cannot be shown. */
    protected Node[] createNodes(Object key) {
        try {
            // This is checked again here because the admin server may go down between refreshKeys
            // and node creation.
            if (!admin.adminRunning())
                return null;
            Node n = new OneServerInstanceNode(key, admin.getName());
            // none for an instance the admin server doesn't know (dropped from the settings)
            return OneServerInstanceNode.noTarget ? null : new Node[] { n };
        } catch (Exception e) {
            // A failure while building one node hides that instance instead of breaking the whole
            // list.
            return null;
        }
    }

    /** Shows the instances of the admin server adminName, none while it is down. */
    public void refreshKeys(String adminName) {
        List keys = new ArrayList();
        if (admin.adminRunning()) {
            // For example, adminName "host:4848" gives the suffix "(host:4848)", which matches
            // "server1(host:4848)" but not "server1(host:4849)".
            String suffix = "(" + adminName + ")";
            for (Iterator it = IasGlobalOptionsSettings.getSingleton().getServerInstances().iterator(); it.hasNext();) {
                ServerInstanceBean sb = (ServerInstanceBean) it.next();
                if (sb.getName().endsWith(suffix))
                    keys.add(sb);
            }
        }
        setKeys(keys);
    }

    /** Drops the instance nodes of that admin server, which went down. */
    public void remove(Object adminBean) {
        // Notices about other admin servers are ignored. An argument that is not an
        // AdminInstanceBean throws ClassCastException.
        if (((AdminInstanceBean) adminBean).getName().equals(admin.getName()))
            setKeys(Collections.EMPTY_SET);
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Every settings property change rebuilds the whole key list, whichever property changed.
        refreshKeys(admin.getName());
    }
}
