/* Stand-in for the IDE core's output window: the IOProvider whose tabs are OutputTabTerm top
 * components (a text area each) opened in the served WindowManager. Only what the plug-in uses. */
package org.netbeans.core.output;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputListener;
import org.openide.windows.OutputWriter;

public class OutputWindowProvider extends IOProvider {
    private final Map<String, Tab> tabs = new HashMap<>();

    /** The tab of that name; a new one if newIO or none is open under that name. */
    public synchronized InputOutput getIO(String name, boolean newIO) {
        Tab t = tabs.get(name);
        if (newIO || t == null || t.closed) {
            tabs.put(name, t = new Tab(name));
        }
        return t;
    }

    public OutputWriter getStdOut() {
        return getIO("Output", false).getOut();
    }

    /** One output tab: shown on the first text written or on select(); closed once the user closes it. */
    static class Tab extends OutputTabTerm {
        final JTextArea area = new JTextArea();
        volatile boolean closed, shown;
        private final OutputWriter out = new OutputWriter(new Writer() {
            public void write(char[] c, int off, int len) {
                String s = new String(c, off, len);
                SwingUtilities.invokeLater(() -> { showTab(false); area.append(s); });
            }
            public void flush() {
            }
            public void close() {
            }
        }) {
            // The listener is ignored, so the line is plain text. The IDE's output window makes
            // such a line a link that tells the listener of its clicks.
            public void println(String s, OutputListener l) {
                println(s);
            }
            public void reset() {
                SwingUtilities.invokeLater(() -> area.setText(""));
            }
        };

        Tab(String name) {
            setName(name);
            setDisplayName(name);
            setLayout(new BorderLayout());
            area.setEditable(false);
            add(new JScrollPane(area), BorderLayout.CENTER);
            setPreferredSize(new Dimension(700, 350));
        }

        /** On the event thread: opens the tab once, and brings it to front if asked. */
        void showTab(boolean front) {
            if (!shown && !closed) {
                shown = true;
                open();
                // the served window manager gives each tab a frame at 0,0, not always sized to the
                // tab: beside the explorer instead, at the tab's size
                Window w = SwingUtilities.getWindowAncestor(this);
                if (w != null) {
                    w.setBounds(490, 0, 700, 350);
                }
            }
            if (front && isOpened()) {
                requestActive();
            }
        }

        protected void componentClosed() {
            closed = true;
        }

        public int getPersistenceType() {
            return PERSISTENCE_NEVER;
        }

        public OutputWriter getOut() {
            return out;
        }

        /**
         * Errors go to the output's own writer, into the same text. The IDE's output window writes
         * them apart from the output.
         */
        public OutputWriter getErr() {
            return out;
        }

        public Reader getIn() {
            return new StringReader("");
        }

        public Reader flushReader() {
            return getIn();
        }

        public void closeInputOutput() {
            SwingUtilities.invokeLater(this::close);
        }

        public boolean isClosed() {
            return closed;
        }

        public void select() {
            SwingUtilities.invokeLater(() -> showTab(true));
        }

        public void setOutputVisible(boolean v) {
        }

        public void setErrVisible(boolean v) {
        }

        public void setInputVisible(boolean v) {
        }

        public boolean isErrSeparated() {
            return false;
        }

        public void setErrSeparated(boolean v) {
        }

        public boolean isFocusTaken() {
            return false;
        }

        public void setFocusTaken(boolean v) {
        }
    }
}
