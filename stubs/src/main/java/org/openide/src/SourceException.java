/* Stand-in for the IDE's old Java source model (org.openide.src): a failure to change a source. */
package org.openide.src;

public class SourceException extends Exception {
}
