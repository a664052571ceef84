package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/**
 * Editor of a pool property held as a String that must be a whole number from 0 to 9223372036854775807.
 */
public class LongEditor extends PropertyEditorSupport {

    /** Other text is refused with a message, and the value stays as it was. */
    public void setAsText(String text) {
        // Only text that passes the check is stored, and it is kept as a String; the message names
        // the refused text.
        if (Utils.isValidLong0(text))
            setValue(text);
        else
            NotifyUtil.showError(NbBundle.getMessage(LongEditor.class, "ERR_Long0", text),
                                 NbBundle.getMessage(LongEditor.class, "TTL_Input_error"));
    }
}
