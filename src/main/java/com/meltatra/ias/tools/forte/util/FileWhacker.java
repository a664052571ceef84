package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.IOException;
import java.util.Enumeration;

import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;

/* A utility class to delete files
**/

public class FileWhacker {

    /**
     * Deletes fo after emptying it. Lock or delete failures are logged through Reporter, not
     * thrown.
     */
    public static void whack(FileObject fo) {

        whackKids(fo);
        /**
         * In case some subclass overrides deleting functionality
         * and assumes that the caller might want to delete even if
         * there's data inside, I (yuck) delete the children here.
         **/
        try {
            FileLock lock = fo.lock();
            fo.delete(lock);

        }
        catch (FileAlreadyLockedException e) {
            Reporter.error("Can't lock "+(fo!=null?fo.getName():"")+" -- "+e);
        }
        catch (IOException e) {
            Reporter.error("Can't delete "+
                           (fo!=null?fo.getName():"")+" -- "+e);
        }
    }

    /**
     * Deletes every descendant of parent, depth first. A child that cannot be locked or deleted is
     * logged, and the loop goes on with its siblings.
     */
    public static void whackKids(FileObject parent) {

        /** iterate
        * through the data objects recursively deleting each
        **/

        Enumeration kids = parent.getChildren(false);

        while (kids.hasMoreElements()) {

            FileObject fo = null;
            try {
                Object o = kids.nextElement();
                Reporter.assertIt( o instanceof FileObject );
                fo = (FileObject)o;

                // A folder is emptied before its own delete is tried.
                if(fo.isFolder()) {
                    whackKids(fo);
                }
                FileLock lock = fo.lock();
                fo.delete(lock);

            }
            catch (FileAlreadyLockedException e) {
                Reporter.error("Can't lock "+(fo!=null?fo.getName():"")+" -- "+e);
            }
            catch (IOException e) {
                Reporter.error("Can't delete "+
                               (fo!=null?fo.getName():"")+" -- "+e);
            }
        }
    }
}
