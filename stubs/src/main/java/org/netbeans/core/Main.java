/*
 * Stand-in for the IDE as a program: it does the host's part for the plug-in and no more.
 * It finds the plug-in's installer in the module manifest (OpenIDE-Module-Install in
 * META-INF/MANIFEST.MF), runs restored() at start and close() at exit, and shows the
 * runtime explorer over the nodes of the servers held in the ServerRegistry.
 */
package org.netbeans.core;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class Main {
    /** The manifest attribute naming the module's installer. */
    public static final String INSTALL = "OpenIDE-Module-Install";

    private final List installers = new ArrayList();

    /** Reads every module manifest on the class path and creates the installers they name. */
    public List loadModules() throws Exception {
        Enumeration en = Main.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (en.hasMoreElements()) {
            URL url = (URL) en.nextElement();
            Manifest mf;
            try (InputStream in = url.openStream()) {
                mf = new Manifest(in);
            }
            String install = mf.getMainAttributes().getValue(INSTALL);
            if (install == null) {
                continue;
            }
            String name = install.trim();
            if (name.endsWith(".class")) {
                name = name.substring(0, name.length() - 6);
            }
            name = name.replace('/', '.');
            installers.add((ModuleInstall) Class.forName(name).getDeclaredConstructor().newInstance());
        }
        return installers;
    }

    /** Starts the modules: restored() on each installer, as the IDE does at start. */
    public void restore() {
        for (Iterator it = installers.iterator(); it.hasNext();) {
            ((ModuleInstall) it.next()).restored();
        }
    }

    /** Stops the modules: closing(), then close() on each installer, as the IDE does at exit. */
    public void close() {
        // Each installer's close() runs as soon as its own closing() returns true, and a refusal
        // stops nothing. The IDE calls close() only after every module's closing() has agreed, and
        // any refusal cancels the exit.
        for (Iterator it = installers.iterator(); it.hasNext();) {
            ModuleInstall mi = (ModuleInstall) it.next();
            if (mi.closing()) {
                mi.close();
            }
        }
    }

    /** The runtime tab's root: one child for the node of each registered server. */
    public static Node createRuntimeNode() {
        Children.Array ch = new Children.Array();
        for (Iterator it = ServerRegistry.getServerRegistry().getServers().iterator(); it.hasNext();) {
            Node n = ((Server) it.next()).getNode();
            if (n != null) {
                ch.add(new Node[] { n });
            }
        }
        AbstractNode root = new AbstractNode(ch);
        root.setName("Runtime");
        return root;
    }

    private void showWindow() {
        final JFrame frame = new JFrame("IDE - Runtime");
        ExplorerPanel panel = new ExplorerPanel();
        Node root = createRuntimeNode();
        panel.getExplorerManager().setRootContext(root);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        if (root.getChildren().getNodesCount() == 0) {
            frame.getContentPane().add(new JLabel("No server plug-in is loaded yet."), BorderLayout.NORTH);
        }
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                close();
                System.exit(0);
            }
        });
        frame.setSize(480, 600);
        frame.setVisible(true);
    }

    /** The runtime explorer: a tree of nodes, with their actions in the context menu. */
    static class ExplorerPanel extends JPanel implements ExplorerManager.Provider, Lookup.Provider {
        private final ExplorerManager manager = new ExplorerManager();
        /** The selected nodes and the explorer's delete, for the actions of the context menu. */
        private final Lookup lookup;

        ExplorerPanel() {
            super(new BorderLayout());
            getActionMap().put("delete", ExplorerUtils.actionDelete(manager, true)); // NOI18N
            lookup = ExplorerUtils.createLookup(manager, getActionMap());
            add(new BeanTreeView(), BorderLayout.CENTER);
        }

        public Lookup getLookup() {
            return lookup;
        }

        public ExplorerManager getExplorerManager() {
            return manager;
        }
    }

    public static void main(String[] args) throws Exception {
        final Main ide = new Main();
        ide.loadModules();
        ide.restore();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ide.showWindow();
            }
        });
        if (args.length > 0) // Main <module>: opens a J2EE module (a folder or an archive)
            ModuleExplorer.open(new java.io.File(args[0]));
    }
}
