package com.meltatra.ias.tools.forte.util;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;

/**
 * Short forms for the IDE's message dialogs.
 */
public class NotifyUtil {

    public static void showError(String msg) {
        show(msg, null, NotifyDescriptor.ERROR_MESSAGE);
    }

    public static void showError(String msg, String title) {
        show(msg, title, NotifyDescriptor.ERROR_MESSAGE);
    }

    /**
     * A null title keeps the default title, as in show.
     */
    public static void showInformation(String msg) {
        show(msg, null, NotifyDescriptor.INFORMATION_MESSAGE);
    }

    public static void showInformation(String msg, String title) {
        show(msg, title, NotifyDescriptor.INFORMATION_MESSAGE);
    }

    /** Asks a yes/no question; true only when the user answers yes. */
    public static boolean showConfirmation(String msg) {
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION);
        // Closing the dialog without answering counts as no.
        return TopManager.getDefault().notify(d) == NotifyDescriptor.YES_OPTION;
    }

    /** A null title keeps the dialog's default one. */
    private static void show(String msg, String title, int type) {
        // type is one of the NotifyDescriptor message constants and picks the dialog's kind.
        NotifyDescriptor d = new NotifyDescriptor.Message(msg, type);
        if (title != null)
            d.setTitle(title);
        TopManager.getDefault().notify(d);
    }
}
