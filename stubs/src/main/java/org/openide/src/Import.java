/* Stand-in for the IDE's old Java source model (org.openide.src): an import of a source; the plug-in only passes arrays of them. */
package org.openide.src;

import java.io.Serializable;

public final class Import implements Serializable {
}
