/*
 * Logs each WebChangeEvent it receives through a Reporter: a separator, the event, a readable
 * event/data type line, then the web data, the data and the source. The no-argument constructor
 * keeps the Reporter.get() default, and so does passing null to the other constructor.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.ReporterImpl;

import org.netbeans.modules.j2ee.server.datamodel.WebChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeListener;

public class WebChangeMonitor implements WebChangeListener {
    private ReporterImpl localReporter = Reporter.get();

    public WebChangeMonitor(ReporterImpl lr) {
        if (null != lr) {
            localReporter = lr;
        }
    }

    public WebChangeMonitor() {
    }

    public void fireWebChangeEvent (WebChangeEvent wce) {
        localReporter.info("**********************************");
        localReporter.info("wce: " + wce);
        localReporter.info(new PrintType(wce.getEventType(),wce.getDataType()));
        localReporter.info(wce.getWebData());
        localReporter.info(wce.getData());
        localReporter.info(wce.getSource());
    }

    class PrintType {
        private int t = 0;
        private int d = 0;

        public PrintType(int type, int data) {
            t = type;
            d = data;
        }

        /**
         * Maps the two int codes to names, with BOGUS for any unlisted value. For example, type 2
         * with data 5 gives "Event: CHANGE on a JAR".
         */
        public String toString() {
            String retVal = "Event: ";

            // two valid types
            if (t == 2) {
                retVal += "CHANGE";
            } else if (t == 1) {
                retVal += "DELETE";
            } else {
                retVal += "BOGUS";
            }

            retVal += " on a ";

            if (d == 4) {
                retVal += "CLASS";
            } else if (d == 6) {
                retVal += "DESCRIPTOR";
            } else if (d == 5) {
                retVal += "JAR";
            } else if (d == 1) {
                retVal += "JSP";
            } else if (d == 2) {
                retVal += "SERVLET";
            } else if (d == 3) {
                retVal += "STATIC";
            } else {
                retVal += "BOGUS";
            }

            return retVal;
        }
    }
}
