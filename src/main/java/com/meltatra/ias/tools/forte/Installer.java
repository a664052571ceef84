package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.io.File;

import org.netbeans.modules.j2ee.server.ServerRegistry;

/**
 * The module installer the manifest names. On top of TpCmpInstaller's work (the Tp/CMP server and
 * the shadow file systems) it registers the application server in the IDE's ServerRegistry, reads
 * the settings at start and saves them at exit, and knows the server's install directory.
 */
public class Installer extends TpCmpInstaller {

    /**
     * "" means no install directory is known.
     */
    private static String iasHome = "";
    private static boolean iasClassesLoaded = false;

    public void restored() {
        Reporter.info(STRING_ENTER);
        try {
            // Settings are read first, so the install directory is set before the server is
            // registered.
            IasGlobalOptionsSettings settings = IasGlobalOptionsSettings.getSingleton();
            settings.readSettings();
            String dir = settings.getIASInstallDirectory().getPath();
            // An empty directory leaves the server classes counted as not loaded.
            if (dir.length() != 0)
                loadIasClasses(dir);
            ServerRegistry.getServerRegistry().add(getServer());
        } catch (Throwable t) {
            // As in TpCmpInstaller: reported, so the module goes on loading.
            Reporter.critical(new StackTrace(t));
        }
        // Runs even when the steps above failed, because the catch takes every Throwable.
        super.restored();
    }

    public void close() {
        // The parent closes first, and the settings are saved after it.
        super.close();
        IasGlobalOptionsSettings.getSingleton().saveSettings();
    }

    /** True once loadIasClasses was given an existing install directory. */
    public static boolean isIasClassesLoaded() {
        return iasClassesLoaded;
    }

    /**
     * Takes dir as the server's install directory. The admin client and the JMX classes it needs
     * come with the plug-in and the JDK, so the classes count as loaded when dir is a directory.
     */
    public static void loadIasClasses(String dir) {
        setIASDirectory(dir);
        // The directory is stored even when it does not exist; only the flag reflects whether it
        // does.
        iasClassesLoaded = dir.length() != 0 && new File(dir).isDirectory();
    }

    /** Sets the install directory; "" forgets it, and the server classes with it. */
    public static void setIASDirectory(String dir) {
        iasHome = dir;
        // Only "" clears the flag. Any other directory keeps the previous flag until
        // loadIasClasses sets it.
        if (dir.length() == 0)
            iasClassesLoaded = false;
    }

    public static String getIASHome() {
        return iasHome;
    }

    /**
     * The directory that holds the settings file (options.ser): "ias" in the IDE's user directory
     * (netbeans.user, else ~/.netbeans); made if missing.
     */
    public static String getLocationFilePath() {
        String userDir = System.getProperty("netbeans.user", // NOI18N
            new File(System.getProperty("user.home"), ".netbeans").getPath()); // NOI18N
        File dir = new File(userDir, "ias"); // NOI18N
        // The path is returned whether or not the directory could be made.
        dir.mkdirs();
        return dir.getPath();
    }

    /** The application server this plug-in registers. */
    public static IASServer getServer() {
        return IASServer.getSingleton();
    }
}
