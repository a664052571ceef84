/* Stand-in for the IDE core's output tab: a top component that is an InputOutput
 * (setCloseOperation comes from TopComponent). */
package org.netbeans.core.output;

import org.openide.windows.InputOutput;
import org.openide.windows.TopComponent;

public abstract class OutputTabTerm extends TopComponent implements InputOutput {
}
