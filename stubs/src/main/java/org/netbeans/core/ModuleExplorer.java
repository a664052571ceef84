/*
 * Stand-in for the IDE's J2EE module views: a window over a module opened from the command line
 * (Main <module>): the module's nodes in a tree, with the servers' property sheets of the selected
 * node beside it, and each node's actions (Save, Package, the plug-ins' commands) in its context menu.
 */
package org.netbeans.core;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.view.BeanTreeView;

public class ModuleExplorer extends JPanel implements ExplorerManager.Provider {
    private final ExplorerManager manager = new ExplorerManager();
    public final OpenedModule module;

    public ModuleExplorer(OpenedModule module) {
        super(new BorderLayout());
        this.module = module;
        final PropertySheet sheet = new PropertySheet();
        manager.setRootContext(module.getNode());
        manager.addPropertyChangeListener(e -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName()))
                sheet.setNodes(manager.getSelectedNodes());
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new BeanTreeView(), sheet);
        split.setDividerLocation(290);
        add(split, BorderLayout.CENTER);
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    /** Opens the module (a folder or an archive) and shows it in a window of its own, built on the event thread. */
    public static void open(File file) throws Exception {
        final OpenedModule module = OpenedModule.open(file);
        SwingUtilities.invokeLater(() -> {
            Thread.currentThread().setContextClassLoader(module.loader);
            ModuleExplorer view = new ModuleExplorer(module);
            JFrame frame = new JFrame("IDE - " + module.getNode().getDisplayName());
            frame.getContentPane().add(view);
            frame.setSize(720, 700);
            frame.setLocation(480, 0);
            frame.setVisible(true);
        });
    }
}
