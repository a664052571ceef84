package com.meltatra.ias.tools.forte.common.editors;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.forte.util.ui.JndiNameCustomizerPanel;

/** The dialog panel of an EJB reference: its JNDI name. */
public class IASEJBRefPanel extends JndiNameCustomizerPanel {

    /**
     * All editing is in JndiNameCustomizerPanel; this only passes the reference in.
     */
    public IASEJBRefPanel(EjbRef ref) {
        super(ref);
    }
}
