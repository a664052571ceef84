/* Stand-in for the IDE core's window manager, the one TopManager.getWindowManager() hands out:
 * each call goes on to the served WindowManager.getDefault(); it adds the old TopComponentListener
 * support, fed from the served TopComponent registry. */
package org.netbeans.core.windows;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;
import javax.swing.Action;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

public class WindowManagerImpl extends WindowManager {
    private static WindowManagerImpl instance;

    public static synchronized WindowManagerImpl getInstance() {
        if (instance == null) {
            instance = new WindowManagerImpl();
        }
        return instance;
    }

    private static WindowManager wm() {
        return WindowManager.getDefault();
    }

    /** Tells the listener of top components opened, closed, activated and of the selected nodes. */
    public void addTopComponentListener(final TopComponentListener l) {
        final TopComponent.Registry r = wm().getRegistry();
        r.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String p = e.getPropertyName();
                if (TopComponent.Registry.PROP_TC_OPENED.equals(p)) {
                    l.topComponentOpened(new TopComponentChangedEvent(WindowManagerImpl.this, (TopComponent) e.getNewValue()));
                } else if (TopComponent.Registry.PROP_TC_CLOSED.equals(p)) {
                    l.topComponentClosed(new TopComponentChangedEvent(WindowManagerImpl.this, (TopComponent) e.getNewValue()));
                } else if (TopComponent.Registry.PROP_ACTIVATED.equals(p)) {
                    l.topComponentActivated(new TopComponentChangedEvent(WindowManagerImpl.this, r.getActivated()));
                } else if (TopComponent.Registry.PROP_ACTIVATED_NODES.equals(p)) {
                    l.selectedNodesChanged(new SelectedNodesChangedEvent(WindowManagerImpl.this));
                }
            }
        });
    }

    public TopComponent.Registry getRegistry() { return wm().getRegistry(); }
    public Mode findMode(String name) { return wm().findMode(name); }
    public Mode findMode(TopComponent tc) { return wm().findMode(tc); }
    public Set<? extends Mode> getModes() { return wm().getModes(); }
    public Frame getMainWindow() { return wm().getMainWindow(); }
    public void updateUI() { wm().updateUI(); }
    public Workspace createWorkspace(String name, String displayName) { return wm().createWorkspace(name, displayName); }
    public Workspace findWorkspace(String name) { return wm().findWorkspace(name); }
    public Workspace[] getWorkspaces() { return wm().getWorkspaces(); }
    public void setWorkspaces(Workspace[] ws) { wm().setWorkspaces(ws); }
    public Workspace getCurrentWorkspace() { return wm().getCurrentWorkspace(); }
    public TopComponentGroup findTopComponentGroup(String name) { return wm().findTopComponentGroup(name); }
    public TopComponent findTopComponent(String id) { return wm().findTopComponent(id); }
    public void addPropertyChangeListener(PropertyChangeListener l) { wm().addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { wm().removePropertyChangeListener(l); }

    // A top component talks to the served manager itself; these pass a request on through it
    // and leave the change notifications to the component.
    protected WindowManager.Component createTopComponentManager(TopComponent tc) { return null; }
    protected void topComponentOpen(TopComponent tc) { tc.open(); }
    protected void topComponentClose(TopComponent tc) { tc.close(); }
    protected void topComponentRequestActive(TopComponent tc) { tc.requestActive(); }
    protected void topComponentRequestVisible(TopComponent tc) { tc.requestVisible(); }
    protected boolean topComponentIsOpened(TopComponent tc) { return tc.isOpened(); }
    protected Action[] topComponentDefaultActions(TopComponent tc) { return tc.getActions(); }
    /**
     * preferredID is ignored in this stub, which returns whatever ID the served window manager has
     * for tc; the IDE's window manager uses preferredID as the base when it makes a new unique ID
     * for a component that has none.
     */
    protected String topComponentID(TopComponent tc, String preferredID) { return wm().findTopComponentID(tc); }
    protected void topComponentDisplayNameChanged(TopComponent tc, String name) { }
    protected void topComponentHtmlDisplayNameChanged(TopComponent tc, String name) { }
    protected void topComponentToolTipChanged(TopComponent tc, String tip) { }
    protected void topComponentIconChanged(TopComponent tc, Image icon) { }
    protected void topComponentActivatedNodesChanged(TopComponent tc, Node[] nodes) { }
}
