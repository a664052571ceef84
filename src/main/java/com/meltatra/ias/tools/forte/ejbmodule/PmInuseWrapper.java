/*
 * Adapter that presents a PmDescriptors element's descriptors as choice strings of identifier and
 * version joined by a space, and records one choice in its PmInuse element. getValues lists the
 * choices and getPmInUse reports the current one. setPmInUse maps a chosen string back to a
 * descriptor and copies its identifier and version into PmInuse, creating and attaching that
 * element first if none exists. The pmInuse field carries the element between these calls.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.dd.ejb.PmDescriptor;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptors;
import com.meltatra.ias.tools.common.dd.ejb.PmInuse;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.AnEnumeration;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class PmInuseWrapper implements AnEnumeration {
    PmDescriptors pmDescriptors = null;
    PmInuse pmInuse = null;

    private static java.util.ResourceBundle bundle = NbBundle.getBundle(PmInuseWrapper.class);

    /** Creates a new instance of PmInuseWrapper */
    public PmInuseWrapper(PmDescriptors pmDescriptors) {
        this.pmDescriptors = pmDescriptors;
        // pmInuse is read once here; setPmInUse writes into it, made when missing.
        pmInuse = pmDescriptors.getPmInuse();
    }


    public void setPmInUse(String pk) {
        Reporter.verbose(pk);

        int count = pmDescriptors.sizePmDescriptor();
        PmDescriptor pmDescriptor = null;
        String identifier = null;
        String subStr = null;
        String version = null;

        int returnValue = -1;

        for (int i = 0; i < count; i++) {
            pmDescriptor = pmDescriptors.getPmDescriptor(i);
            identifier = pmDescriptor.getPmIdentifier();

            // indexOf looks for the identifier anywhere in pk; the text after the identifier's
            // length is then trimmed and compared with the version. For example, pk "PD1 2" with
            // identifier "PD1" gives "2". If no descriptor matches, the loop ends on the last one,
            // and that one is recorded.
            returnValue = pk.indexOf(identifier);
            if (returnValue != -1) {
                int length = identifier.length();
                // values are "identifier version"; drop the separating space
                subStr = pk.substring(length).trim();
                version = pmDescriptor.getPmVersion();
                if (version.equals(subStr))
                    break;
            }
        }

        if (null == pmDescriptor) // no descriptors to choose from
            return;
        if (null == pmInuse) // none chosen yet
            pmDescriptors.setPmInuse(pmInuse = new PmInuse());
        pmInuse.setPmIdentifier(pmDescriptor.getPmIdentifier());
        pmInuse.setPmVersion(pmDescriptor.getPmVersion());
    }

    public String getPmInUse() {
        // Re-read on every call, so a PmInuse set or cleared outside this wrapper is seen. With no
        // PmInuse, the first descriptor's string is reported without being stored, or DESC_None
        // when the list is empty.
        pmInuse = pmDescriptors.getPmInuse();
        if (null == pmInuse) {
            int count = pmDescriptors.sizePmDescriptor();

            if (count == 0) {
                return bundle.getString("DESC_None");//NOI18N
            }
            PmDescriptor pmDescriptor = pmDescriptors.getPmDescriptor(0);
            String identifier = pmDescriptor.getPmIdentifier();
            String version = pmDescriptor.getPmVersion();
            return concat(identifier, version);
        }

        String identifier= pmInuse.getPmIdentifier();
        String version = pmInuse.getPmVersion();
        Reporter.verbose("");

        return concat(identifier, version);
    }


    public String[] getValues() {
        Reporter.verbose("");

        int count = pmDescriptors.sizePmDescriptor();
        PmDescriptor pmDescriptor = null;
        String identifier = null;
        String version = null;

        // Always returns at least one element, so an empty descriptor list still offers the
        // DESC_None choice.
        if (count == 0) {
            String[] strArray = new String[1];
            strArray[0] = bundle.getString("DESC_None");//NOI18N
            return strArray;
        }

        String[] strArray = new String[count];
        for (int i = 0; i < count; i++) {
            pmDescriptor = pmDescriptors.getPmDescriptor(i);
            identifier = pmDescriptor.getPmIdentifier();
            version = pmDescriptor.getPmVersion();

            strArray[i] = identifier.concat(" ").concat(version);  //NOI18N
        }
        return strArray;
    }


        /**
         * Adds the space and version only when version is non-empty: "PD1" and "2" give "PD1 2",
         * while "PD1" and "" stay "PD1".
         */
        private String concat(String identifier, String version) {
            if (version.length() > 0) {
            Reporter.verbose(identifier);
            Reporter.verbose(version);

            identifier = identifier.concat(" "); //NOI18N
            identifier = identifier.concat(version); //NOI18N

        }
        Reporter.verbose(identifier);
        return identifier;
    }

}
