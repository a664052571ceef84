/*
 * A JList over a DirectoryModel that shows each File with an icon picked by its name, lets a
 * double-click on a directory browse into it through the model, and turns a double-click on any
 * other entry into an ActionEvent with the "ApproveSelection" command. Listeners are kept in the
 * JComponent's listenerList, and getSelectedFiles maps the current selection back to File objects.
 * The model's elements are always cast to File, so it must hold only File values.
 */
package com.meltatra.ias.tools.forte.i18n;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;

class MDirList extends JList {

    String doubleClickCommand;
    public final static String APPROVE_SELECTION = "ApproveSelection";
    public final static int APPROVE_OPTION = 0;

    MDirList(DirectoryModel dm) {
        super(dm);
        setCellRenderer(new FileRenderer(this));
        addMouseListener(new DoubleClickListener(this, this));

    }


    public void approveSelection() {
        fireActionPerformed(APPROVE_SELECTION);
    }


    /**
     * Stored under the ActionListener class key, so fireActionPerformed can pick these entries out
     * of listeners of other types held in the same list.
     */
    public synchronized void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }


    public synchronized void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }


    /**
     * The event is built only when at least one ActionListener is found, and that one instance is
     * shared by all of them; listeners run in reverse order of registration.
     */
    protected void fireActionPerformed(String command) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        ActionEvent e = null;
        // The array alternates class and listener, so even indices hold keys and i+1 the listener;
        // with two ActionListeners and nothing else, length 4 gives i = 2 and then 0.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ActionListener.class) {
                // Lazily create the event:
                if (e == null)
                    e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                        command);
                ((ActionListener)listeners[i+1]).actionPerformed(e);
            }
        }
    }


    /**
     * Fires a "doubleClickCommand" property change carrying both the old and new values.
     */
    public void setDoubleClickCommand(String command) {
        String oldCommand = doubleClickCommand;
        doubleClickCommand = command;
        firePropertyChange("doubleClickCommand", oldCommand, command);
    }


    public String getDoubleClickCommand() {
        return doubleClickCommand;
    }


    /**
     * Files come back in the order of getSelectedIndices, and the array is empty when nothing is
     * selected.
     */
    File[] getSelectedFiles() {
        DirectoryModel dm = (DirectoryModel)getModel();
        int[] sel = getSelectedIndices();
        if (sel == null)
            return null;
        File[] flist = new File[sel.length];
        for (int i = 0; i<sel.length; i++) {
            flist[i] = (File)dm.getElementAt(sel[i]);
        }
        return flist;
    }

    protected static class DoubleClickListener extends MouseAdapter {

        public DoubleClickListener(MDirList outer, JList list) {
            this.list = list;
            this.outer = outer;
        }
        /**
         * Only a second click acts; a single click is left to the JList's own selection handling.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                int index = list.locationToIndex(e.getPoint());
                // locationToIndex gives -1 when the list is empty, so a click then does nothing.
                if ( index >= 0 ) {
                    File f = (File)((DirectoryModel)list.getModel()).getElementAt(index);
                    if (f.isDirectory()) {
                        // The selection is cleared before the model changes so old indices cannot
                        // mark entries in the new directory's listing.
                        list.clearSelection();
                        ((DirectoryModel)list.getModel()).setCurrentDirectory(f);
                        list.repaint();
                    } else {
                        outer.approveSelection();
                    }
                }
            }
        }
        JList list;
        private final MDirList outer;
    }

    protected static class FileRenderer extends DefaultListCellRenderer {

        FileRenderer(MDirList outer) {
            fileIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" + "resources/file.gif"));
            directoryIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/dir.gif"));
            templateIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/tmplfile.gif"));
            jspIcon = new
                ImageIcon(getClass().getResource("/com/meltatra/ias/tools/forte/i18n/resources/jsp16.gif"));
            gxmIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/projfile.gif"));
            javaIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/agntfile.gif"));
            classIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/classfile.gif"));
            queryIcon = new
                ImageIcon(getClass().getResource("/" + "com/meltatra/ias/tools/forte/i18n/" +"resources/qryfile.gif"));
            this.outer = outer;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The superclass call applies selection and focus colours; text and icon are then
            // replaced for the File.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            File file = (File)value;
            String fileName = file.getName();
            setText(fileName);
            Icon icon = file.isDirectory() ? directoryIcon : fileIcon;
            // Matching uses the lowercased name and plain suffixes with no dot, so "Index.HTML"
            // becomes "index.html" and gets templateIcon, and a name ending in "xhtml" matches
            // too.
            String fileStr = file.getName().toLowerCase();
            // Directories are tested first, so a folder named "a.java" still gets directoryIcon;
            // the earlier choice of icon is always overwritten by this chain.
            if (file.isDirectory())
                icon = directoryIcon;
            else if (fileStr.endsWith("html"))
                icon = templateIcon;
            else if (fileStr.endsWith("jsp"))
                icon = jspIcon;
            else if (fileStr.endsWith("java"))
                icon = javaIcon;
            else if (fileStr.endsWith("class"))
                icon = classIcon;
            else if (fileStr.endsWith("gxq"))
                icon = queryIcon;
            else if (fileStr.endsWith("gxm") || fileStr.endsWith("iab"))
                icon = gxmIcon;
            else
                icon = fileIcon;
            setIcon(icon);
            return this;
        }
        private final MDirList outer;
        ImageIcon fileIcon, directoryIcon, templateIcon, jspIcon, gxmIcon, javaIcon, classIcon, queryIcon;
    }
}
