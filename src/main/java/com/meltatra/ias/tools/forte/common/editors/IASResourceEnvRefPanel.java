package com.meltatra.ias.tools.forte.common.editors;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.forte.util.ui.JndiNameCustomizerPanel;

/** The dialog panel of a resource environment reference: its JNDI name. */
public class IASResourceEnvRefPanel extends JndiNameCustomizerPanel {

    /**
     * All editing is in JndiNameCustomizerPanel; this only passes the reference in.
     */
    public IASResourceEnvRefPanel(ResourceEnvRef ref) {
        super(ref);
    }
}
