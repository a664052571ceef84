/* Stand-in for the IDE's J2EE module data model: one item of an opened module (the module, a bean,
 * a category of references, a reference ...) with its standard properties, its children and each
 * server's custom data, shown as a node. Only what the plug-in calls and the IDE stand-in shows. */
package org.netbeans.modules.j2ee.impl;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DataItem implements StandardData {
    public final String name;
    /** What the node says the item is, e.g. "Session Bean". */
    protected final String kind;
    final DataItem parent;
    /** Standard properties shown read-only on the node, by name. */
    public final Map props = new LinkedHashMap();
    public final List children = new ArrayList();
    /** Each server's custom data of the item. */
    public final Map custom = new LinkedHashMap();
    /** Custom data the item's node shows besides its own (a bean's item in its module). */
    public final List shownToo = new ArrayList();
    /** Actions of the node. */
    public final List actions = new ArrayList();
    boolean modified;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private Node node;

    public DataItem(DataItem parent, String name, String kind) {
        this.parent = parent;
        this.name = name;
        this.kind = kind;
        if (parent != null)
            parent.children.add(this);
    }

    public CustomData getCustomData(Server server) {
        return (CustomData) custom.get(server);
    }

    /** Marks the module (the top item) modified, to be saved. */
    public void itemModified() {
        if (parent != null)
            parent.itemModified();
        else
            modified = true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    /** The custom data the node shows: the servers' and shownToo. */
    public List allCustom() {
        List l = new ArrayList(custom.values());
        l.addAll(shownToo);
        return l;
    }

    /** Shows cd with the item; false when there is none. */
    public boolean show(CustomData cd) {
        if (cd != null)
            shownToo.add(cd);
        return cd != null;
    }

    protected Lookup lookup() {
        return Lookup.EMPTY;
    }

    /** The item's node: its standard properties then each custom data's sheet sets; its children
     * then each custom data's child nodes; a dialog action for custom data edited in dialogs. */
    public Node getNode() {
        if (node != null)
            return node;
        Children.Array ch = new Children.Array();
        for (Iterator i = children.iterator(); i.hasNext();)
            ch.add(new Node[] {((DataItem) i.next()).getNode()});
        final List cds = allCustom();
        for (Iterator i = cds.iterator(); i.hasNext();) {
            Node[] n = ((CustomData) i.next()).getChildren(this);
            if (n != null)
                ch.add(n);
        }
        for (Iterator i = cds.iterator(); i.hasNext();) {
            final Object cd = i.next();
            if (cd instanceof CustomDialogData)
                actions.add(new AbstractAction(((CustomData) cd).getServer().getShortName() + " Settings...") {
                    public void actionPerformed(ActionEvent e) {
                        editInDialog((CustomDialogData) cd);
                    }
                });
        }
        node = new AbstractNode(ch.getNodesCount() == 0 ? Children.LEAF : ch, lookup()) {
            protected Sheet createSheet() {
                Sheet sheet = new Sheet();
                Sheet.Set std = Sheet.createPropertiesSet();
                for (Iterator i = props.entrySet().iterator(); i.hasNext();) {
                    final Map.Entry e = (Map.Entry) i.next();
                    std.put(new PropertySupport.ReadOnly((String) e.getKey(), String.class, (String) e.getKey(), null) {
                        public Object getValue() {
                            return e.getValue();
                        }
                    });
                }
                sheet.put(std);
                for (Iterator i = cds.iterator(); i.hasNext();) {
                    CustomData cd = (CustomData) i.next();
                    Sheet.Set[] sets = cd.createSheetSets(DataItem.this);
                    for (int k = 0; sets != null && k < sets.length; k++) {
                        if (sets[k] == null)
                            continue;
                        if (sheet.get(sets[k].getName()) != null) // a set of another server's, of the same name
                            sets[k].setName(sets[k].getName() + " (" + cd.getServer().getShortName() + ")");
                        sheet.put(sets[k]);
                    }
                }
                return sheet;
            }

            public Action[] getActions(boolean context) {
                Action[] a = (Action[]) actions.toArray(new Action[0]);
                for (int i = 0; i < a.length; i++)
                    if (a[i] instanceof ContextAwareAction)
                        a[i] = ((ContextAwareAction) a[i]).createContextAwareInstance(Lookups.singleton(this));
                return a;
            }
        };
        node.setName(name);
        node.setDisplayName(kind == null ? name : name + " (" + kind + ")");
        return node;
    }

    /** The IDE's dialog of an item: the server's panel over a copy, applied back on OK. */
    public void editInDialog(CustomDialogData cd) {
        CustomDialogData copy = cd.getCopy(this);
        DialogDescriptor dd = new DialogDescriptor(copy.getPanel(this).getPanel(), name);
        if (DialogDisplayer.getDefault().notify(dd) == DialogDescriptor.OK_OPTION) {
            cd.updateFromCopy(this, copy);
            itemModified();
        }
    }
}
