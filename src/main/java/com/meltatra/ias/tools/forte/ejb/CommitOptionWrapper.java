package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.util.AnEnumeration;

/**
 * Presents the commit option of an entity bean as a choice between B (the bean stays cached
 * between transactions) and C (it is passivated at commit).
 */
public class CommitOptionWrapper implements AnEnumeration {
    Ejb ejb = null;

    public CommitOptionWrapper(Ejb ejb) {
        this.ejb = ejb;
    }

    /**
     * The value is passed on without checking it against the offered values.
     */
    public void setCommitOption(String val) {
        this.ejb.setCommitOption(val);
    }

    public String getCommitOption() {
        return this.ejb.getCommitOption();
    }

    /**
     * This same array is returned every time, so changing it changes the choices.
     */
    private final String[] enumValues = {"B", "C"};

    public String[] getValues() {
        return enumValues;
    }
}
