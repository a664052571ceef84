/*
 * Static helpers for EJB descriptors: getDirectory finds the folder holding a bean's primary file,
 * and isKeyField decides whether a name is a primary key field of an entity bean.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.SourceElement;

public class util {
    /**
     * Asserts each link (bean, data object, primary file, parent) and returns the parent folder of
     * the bean's primary file.
     */
    static FileObject getDirectory(EjbStandardData.Ejb ejb) {
	Reporter.assertIt(ejb);
	MultiDataObject mdo = ejb.getMultiDataObject();
	Reporter.assertIt(mdo);
	FileObject j2eeFile = mdo.getPrimaryFile();
	Reporter.assertIt(j2eeFile);
	FileObject folder = j2eeFile.getParent();
	Reporter.assertIt(folder);
	return folder;
    }

    /**
     * Uses the descriptor's primkey-field when set, otherwise the field names of the primary key
     * class. Returns false on a null candidate, a missing key class or any failure.
     */
    public static boolean isKeyField(String candidate,
      EjbStandardData.EntityEjb beanDD) {
	String value = beanDD.getPrimkeyField();
	FileObject fo = beanDD.getMultiDataObject().getPrimaryFile();
	Reporter.info(value);  // ENTITYDEBUG
	if (null == candidate) {
	    return false;    // no candidate, no match
	}
	// A non-blank primkey-field is compared with both sides trimmed, so " id " matches "id".
	if (null != value && ! value.trim().equals("")) {
	    Reporter.info(candidate + " == " + value);  // ENTITYDEBUG
	    return candidate.trim().equals(value.trim());
	} else {
	    // the primkey-field is not there, we've to do something else
	    String keyClass = beanDD.getPrimKeyClass();
	    ClassElement localCE = beanDD.getPrimaryKeyClassElement();
	    if (null == keyClass) {
		return false;    // again if it isn't there it can't match.
	    } else {
		try {   // try catch around all this extra stuff!
		    // With no class element from the descriptor, searches the bean's file system for the
		    // key class by path, trying source first: com.x.Key becomes com/x/Key.java, then
		    // com/x/Key.class.
		    if (null == localCE) {
			FileSystem fs = fo.getFileSystem();
			FileObject keyClassFO = fs.findResource(keyClass.replace('.', '/') + ".java");
			if (null == keyClassFO) {
			    keyClassFO = fs.findResource(keyClass.replace('.', '/') + ".class");
			}
			if (null != keyClassFO) {
			    DataObject keyClassDO = DataObject.find(keyClassFO);
			    SourceCookie keySource = (SourceCookie) keyClassDO.getCookie(SourceCookie.class);
			    SourceElement keySrcElem = keySource.getSource();
			    localCE = keySrcElem.getClasses()[0];
				// takes the first class of the source, which need not be the key class
			}
		    }
		    if (null == localCE) {
			return false;
		    } else {
			int q;
			FieldElement[] keyFields = localCE.getFields();
			for (q = 0 ; null != keyFields && q < keyFields.length ; q ++) {
			    // Field names are compared exactly, without trimming the candidate.
			    if (keyFields[q].getName().toString().equals(candidate)) {
				return true;
			    }
			}
			return false;   // goes through all, no hit!
		    }
		} catch (Throwable t) {
		    // Any exception is logged and falls through to the final false.
		    Reporter.critical(new StackTrace(t));
		}
	    }
	}
	return false;
    }

}
