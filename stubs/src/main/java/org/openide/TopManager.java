/* Stand-in for the IDE's old org.openide.TopManager: only the members the plug-in uses,
 * each handed on to the served service that does that work now. */
package org.openide;

import java.awt.Component;
import java.awt.Dialog;
import java.net.URL;
import org.openide.awt.HtmlBrowser;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.nodes.NodeOperation;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.Mutex;
import org.openide.util.UserCancelException;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;
import org.openide.windows.WindowManager;
import org.netbeans.core.windows.WindowManagerImpl;

public class TopManager {
    private static final TopManager DEFAULT = new TopManager();

    public static TopManager getDefault() {
        return DEFAULT;
    }

    public void setStatusText(String text) {
        StatusDisplayer.getDefault().setStatusText(text);
    }

    public Object notify(NotifyDescriptor nd) {
        return DialogDisplayer.getDefault().notify(nd);
    }

    public void notifyException(Throwable t) {
        ErrorManager.getDefault().notify(t);
    }

    public Dialog createDialog(DialogDescriptor dd) {
        return DialogDisplayer.getDefault().createDialog(dd);
    }

    /**
     * The served node operations, with the property window opened on the event thread: the IDE
     * runs the plug-in's actions in its action thread, from which the plug-in opens properties.
     */
    public NodeOperation getNodeOperation() {
        final NodeOperation op = NodeOperation.getDefault();
        return new NodeOperation() {
            public boolean customize(Node n) {
                return op.customize(n);
            }
            public void explore(Node n) {
                op.explore(n);
            }
            public void showProperties(Node n) {
                Mutex.EVENT.readAccess(() -> op.showProperties(n));
            }
            public void showProperties(Node[] n) {
                Mutex.EVENT.readAccess(() -> op.showProperties(n));
            }
            public Node[] select(String t, String r, Node root, NodeAcceptor a, Component top) throws UserCancelException {
                return op.select(t, r, root, a, top);
            }
        };
    }

    public ErrorManager getErrorManager() {
        return ErrorManager.getDefault();
    }

    /** A new output tab of that name. */
    public InputOutput getIO(String name) {
        return getIO(name, true);
    }

    public InputOutput getIO(String name, boolean newIO) {
        return IOProvider.getDefault().getIO(name, newIO);
    }

    public OutputWriter getStdOut() {
        return IOProvider.getDefault().getStdOut();
    }

    /** The IDE's window manager: the served one, seen through the core's WindowManagerImpl. */
    public WindowManager getWindowManager() {
        return WindowManagerImpl.getInstance();
    }

    /** The class loader that sees every module's classes. */
    public ClassLoader systemClassLoader() {
        ClassLoader l = Lookup.getDefault().lookup(ClassLoader.class);
        return l != null ? l : Thread.currentThread().getContextClassLoader();
    }

    public void showUrl(URL url) {
        HtmlBrowser.URLDisplayer.getDefault().showURL(url);
    }

    public void showHelp(HelpCtx help) {
        help.display();
    }
}
