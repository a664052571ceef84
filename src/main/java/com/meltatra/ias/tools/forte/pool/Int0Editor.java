package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/**
 * Editor of a pool property held as a String that must be a whole number from 0 to 2147483647.
 */
public class Int0Editor extends PropertyEditorSupport {

    /** Other text is refused with a message, and the value stays as it was. */
    public void setAsText(String text) {
        // The text itself is stored, not a parsed number, so the property stays a String.
        if (Utils.isValidInt0(text))
            setValue(text);
        else
            NotifyUtil.showError(NbBundle.getMessage(Int0Editor.class, "ERR_Int0", text),
                                 NbBundle.getMessage(Int0Editor.class, "TTL_Input_error"));
    }
}
