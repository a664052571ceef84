package com.meltatra.ias.tools.forte.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/** Base class for the reference entries (EJB, resource, resource environment)
 * in the Sun specific DDs. The Sun DD bean and the corresponding standard
 * data object are passed to a constuctor. It uses these 
 * to implement customization routines.
 *
 */
public abstract class SunRef implements CustomData,
				     CustomDialogData {

    StandardData refDO;
    CustomData parent;
    BaseBean theRef;
    private static final ResourceBundle bundle = NbBundle.getBundle(SunRef.class);
  
    public SunRef(CustomData par, 
                  StandardData genericRef, 
                  BaseBean ref) {
          parent=par;    
          refDO = genericRef;
          theRef = ref;
          // Registered for the life of the object and never removed, so the data object keeps this
          // item reachable.
          refDO.addPropertyChangeListener(new RefPropListener());
    }

    /**
     * Return an array of nodes representing the children of this
     * object, or null if there are none. 
     */
    public Node [] getChildren(StandardData dataobj) {
      return null;
    }

    /**
     * If your object contains properties, return a sheetset array representing
     * these properties. If not, return null 
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
      return null;
    }

    /**
     * If your object wishes to provide its own property window, return a Component
     * and it will be used, in place of the default property window 
     */
    public Component createCustomizer(StandardData dataobj) {
      return null;
    }

    /** is this object for the server passed? return true. If not, false. */
    public boolean forServer(Server server) {
      return parent.forServer(server);
    }

    public Server getServer() {
       return parent.getServer();
    }

    public abstract  String typeName();
    public abstract  SunRef createCopy(CustomData parent, 
                           StandardData ref, 
                           BaseBean copy);
    public abstract int addRefToDD(BaseBean theRef);
    public abstract int removeRefFromDD(BaseBean theRef);
    public abstract CustomDialogPanel getPanel(BaseBean theRef);

    public abstract String getPropNameForName();
    public abstract String getPropNameForDelete();
    public abstract String getRefName(BaseBean ref);
    public abstract void setRefName(BaseBean ref, String name);

    
/**
 * Return a copy of this object, made from a clone of the referenced bean.
 * If this object already refers to a copy, it is returned itself.
 */
    public CustomDialogData getCopy(StandardData data) {
	// A bean with no parent is treated as a copy. A detached bean can be edited directly, since it
	// is not yet part of the DD tree.
	if (isCopy()) {
            // if this is a temp bean, it is not a problem to use it
            // directly rather than an explicit copy.
	    return this;
        }
	// The clone has no parent, so isCopy is true on the returned item.
	BaseBean copy = (BaseBean)theRef.clone();
	SunRef rval = createCopy(parent, refDO, copy);
	return rval;
    }

/**
 * <b>Only</b> Intended to be used in conjunction with getCopy. Return true if
 * the referenced bean has no parent, i.e. it is a copy
 */
    public boolean isCopy() {
      if (theRef.parent() == null) {
        return true;
      }
      else {
        return false;
      }
    }

/**
 * <b>Only</b> Intended to be used in conjunction with getCopy. Copies are used
 * during property value editing. If changes to the entries are approved, they
 * are merged into the real data. Failure to approve the change will result in the
 * copy being garbage collected.
 * @param theCopy the object whose modifications are to retained in the DDBeans tree
 */
    public void updateFromCopy(StandardData data, CustomDialogData theCopy) {

        // A detached bean gets appended to the DD, and an attached one absorbs the copy's edits by
        // merge. The theCopy argument is ignored in the first case.
        if (isCopy()) {
            // if this is a temp bean, it was used directly and does not have to be merged, just added.
	    addRefToDD(theRef);    
        } else {

	  SunRef copy = (SunRef)theCopy;
	  // theCopy must be a SunRef, or the cast throws ClassCastException.
	  theRef.merge(copy.theRef);
        }

    }

/** 
 * Return a panel that can be used to view and edit the contents of the item
 */
    public CustomDialogPanel getPanel(StandardData data) {
       CustomDialogPanel panel = getPanel(theRef);
       // getPanel(BaseBean) must not return null, or this line throws NullPointerException.
       panel.getPanel().setName(bundle.getString("TTL_TabName"));
       return panel;
    }    
    
/**
 * Return the bean referenced by this instance
 */
    public BaseBean getTheRef() {
       return theRef;
    }

    class RefPropListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
     
            int index;
            String propName = evt.getPropertyName();
            Object oldValue = evt.getOldValue();
            if (propName == null) {
               return;
            }
            // A rename is mirrored when the event comes from our own data object, or when the old
            // value equals our bean's name, with null matching null. The name test runs first
            // because the delete property name is a prefix of the name property.
            if (  (propName.indexOf(getPropNameForName())) != -1 
                  && ( (refDO == evt.getSource())  
                       || (  (null != oldValue) 
                       &&  (oldValue.equals(getRefName(theRef))) ) 
                       ||  (  (null == oldValue) 
                       &&  (null == getRefName(theRef))) ) ) {
                setRefName(theRef, (String)evt.getNewValue());
            } else if ( (index = propName.indexOf(getPropNameForDelete())) != -1) {
                // check if this refers to me
                if ( (null != oldValue) 
                     && (evt.getNewValue() == null) 
                     && (propName.indexOf("/",index) == -1)) {
                 if (parent != null) {                  
                  BaseBean oldWebRef = (BaseBean) oldValue;
                  // Assumes the old value is a BaseBean that carries the name property; otherwise
                  // the cast throws.
                  String oldName = (String) oldWebRef.getValue(getPropNameForName());
                  if (oldName != null && oldName.equals( getRefName(theRef))) {
                        removeRefFromDD(theRef);
                    }                   
                 }
                }
            }

        }       
    
    }


    static Class class$ (String className) {
        try {
            return Class.forName (className);  
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }    

}
