package com.meltatra.ias.tools.forte.common.editors;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.forte.util.ui.JndiNameCustomizerPanel;

/** The dialog panel of a resource reference: its JNDI name and default principal. */
public class IASResourceRefPanel extends JndiNameCustomizerPanel {

    /**
     * All editing is in JndiNameCustomizerPanel; this only passes the reference in.
     */
    public IASResourceRefPanel(ResourceRef ref) {
        super(ref);
    }
}
