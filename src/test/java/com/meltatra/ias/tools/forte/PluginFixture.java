package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.forte.ejb.IASServer;

import java.nio.file.Files;

import org.netbeans.core.Main;
import org.openide.nodes.Node;

/**
 * Starts the plug-in as the IDE stand-in does: the module manifest names the installer, whose
 * restored() reads the settings and registers the servers. The settings live in a fresh user
 * directory. Each test class runs in its own VM (see the pom), so one start serves a class.
 */
public final class PluginFixture {

    private static Main ide;
    private static Node root;

    private PluginFixture() {
    }

    /** Loads and restores the module once; returns the IDE's runtime root over the registry. */
    public static synchronized Node start() throws Exception {
        if (ide == null) {
            System.setProperty("netbeans.user", Files.createTempDirectory("ide-user").toString());
            ide = new Main();
            ide.loadModules();
            ide.restore();
            // one runtime root, as in the IDE: a node has only one parent
            root = Main.createRuntimeNode();
        }
        return root;
    }

    /** The plug-in's runtime node (the application server's node in the registry). */
    public static Node serverNode() throws Exception {
        start();
        return IASServer.getSingleton().getNode();
    }

    /** Runs close() on the installers, as the IDE does at exit. */
    public static void close() {
        if (ide != null) {
            ide.close();
        }
    }
}
