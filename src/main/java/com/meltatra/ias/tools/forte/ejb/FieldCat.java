/*
 * Keeps the shadow CMP classes of one entity bean in step with that bean's cmp-field list, across
 * every module the bean belongs to. getInstance creates one instance per bean, caches it by the
 * bean's primary file and attaches PropChangeListener objects to the bean and to its field
 * category. Those listeners turn property-change events into remove, rename, key-field and
 * key-class calls, and each call loops over the modules list and edits the shadow class of each
 * module through TpCmpShadowFileManager. The modules list is filled only by ejbAddedToModule and
 * ejbRemovedFromModule, so changes that arrive while it is empty touch no shadow class.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;

public class FieldCat extends DefaultCustomData implements EjbCustomData.CmpFieldCategory {

    /**
     * The entity bean whose shadow classes are maintained; the constructor casts to EntityEjb, so
     * passing a non-entity Ejb throws ClassCastException.
     */
    EjbStandardData.EntityEjb ejbSD;
    /**
     * Modules holding this bean, as EjbModuleStandardData.Module objects; a module added twice is
     * visited twice, and one removal drops only its first occurrence.
     */
    List modules = new ArrayList();

    /**
     * Only the bean is kept; parentCategory and topItem are not stored, and in this class only
     * getInstance calls the constructor.
     */
    private FieldCat(
            EjbStandardData.Ejb ejb
            , EjbStandardData.CmpFieldCategory parentCategory
            , IASEJBTopItem topItem) {
        ejbSD = (EjbStandardData.EntityEjb) ejb;

    }

    /**
     * Registry of instances keyed by makeKey; every read and write synchronizes on the map itself.
     */
    private static Map cage = new HashMap();


    /**
     * Builds a new instance on each call and replaces any earlier entry for the same key; the
     * fresh listeners on the category and the bean point at the new instance.
     */
    static FieldCat getInstance(EjbStandardData.Ejb ejb
                                , EjbStandardData.CmpFieldCategory parentCategory
                                , IASEJBTopItem topItem) {
        FieldCat inst = null;

        synchronized (cage) {
            Object key = makeKey(ejb);
            inst = new FieldCat(ejb, parentCategory, topItem);
            parentCategory.addPropertyChangeListener(new PropChangeListener(inst));
            ejb.addPropertyChangeListener(new PropChangeListener(inst));
            cage.put(key, inst);
        }
        return inst;
    }


    /**
     * Returns null when no instance has been registered for this bean's primary file.
     */
    static FieldCat getInstance(EjbStandardData.Ejb ejb) {
        FieldCat retVal = null;

        synchronized (cage) {
            Object key = makeKey(ejb);
            retVal = (FieldCat) cage.get(key);
        }
        return retVal;
    }

    /**
     * Keyed by the primary file, so two Ejb objects backed by the same file share one registry
     * entry.
     */
    private static Object makeKey(EjbStandardData.Ejb candidate) {
        return candidate.getMultiDataObject().getPrimaryFile();
    }

    // EjbCustomData.CmpFieldCategory
    public EjbCustomData.CmpField addChild(
            EjbStandardData.CmpFieldCategory parent
            , EjbStandardData.CmpField child) {
        // For each module, adds a shadow field for the child's field element, with null for every
        // other attribute; a new Field item is returned even when there are no modules.
        Iterator iter = modules.iterator();

        Reporter.verbose("addChild called on " + this + " for " + ejbSD.getEjbName());
        while (iter.hasNext()) {
            EjbModuleStandardData.Module m = (EjbModuleStandardData.Module) iter.next();
            Reporter.verbose("   Calling against module: " + m);
            TpCmpShadowFileManager.addShadowField(ejbSD, m
                    , child.getFieldElement()
                    , null
                    , null
                    , null
                    , null
                    , null
                    , null
                            );
        }
        Reporter.verbose("done");

        return new Field();
    }

    public void removeChild(
            EjbStandardData.CmpFieldCategory parent
            , EjbStandardData.CmpField child
            , EjbCustomData.CmpField childItem) {
        // Delegates by field name so that this path and the listener's removal path share one
        // implementation.
        removeChild(parent, child.getFieldElement().getName(), childItem);
    }

    /**
     * A null array means the category shows no property sheet of its own.
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj) {
        return (Sheet.Set[])null;
    }

    private void removeChild(
            EjbStandardData.CmpFieldCategory parent
            , Identifier fname
            , EjbCustomData.CmpField childItem) {
        // Modules that have no shadow class, or whose shadow class lacks the named field, are
        // skipped, so removing an absent name does nothing.
        Iterator iter = modules.iterator();
        Reporter.verbose("removeChild called on " + this + " for " + ejbSD.getEjbName());
        while (iter.hasNext()) {
            EjbModuleStandardData.Module m = (EjbModuleStandardData.Module) iter.next();
            Reporter.verbose("   Calling against module: " + m);
            ClassElement ce = TpCmpShadowFileManager.getClassElement(ejbSD, m);
            FieldElement fe = null;
            if (null != ce) {
                fe = ce.getField(fname);
                if (null != fe) {
                    TpCmpShadowFileManager.removeField(fe);
                }
            }
        }

        Reporter.verbose("done");
    }

    private void renameChild(Identifier oldName, String newName) {
        // Looks the field up by its old name in each module's shadow class and renames it only
        // where it is found.
        Iterator iter = modules.iterator();
        Reporter.verbose("renameChild called on " + this + " for " + ejbSD.getEjbName());
        while (iter.hasNext()) {
            EjbModuleStandardData.Module m = (EjbModuleStandardData.Module) iter.next();
            Reporter.verbose("   Calling against module: " + m);
            ClassElement ce = TpCmpShadowFileManager.getClassElement(ejbSD, m);
            FieldElement fe = null;
            if (null != ce) {
                fe = ce.getField(oldName);
                if (null != fe) {
                    TpCmpShadowFileManager.renameField(fe, newName);
                }
            }
        }

    }

    private void changeKeyField(String newValue) {
        // newValue the name of the new key field in tpCMP.
        // newValue may be null if the key field is an bean managed
        // field in BMP
        Iterator iter = modules.iterator();
        Reporter.verbose("changeKeyField called on " + this + " for " + ejbSD.getEjbName());
        while (iter.hasNext()) {

            EjbModuleStandardData.Module m = (EjbModuleStandardData.Module) iter.next();
            Reporter.verbose("   Calling against module: " + m);
            // With a name, the key field changes only in modules whose shadow class declares that
            // field; with null, the overload taking bean and module is used instead.
            ClassElement ce = TpCmpShadowFileManager.getClassElement(ejbSD, m);
            if (null != ce) {
                FieldElement fe = null;
                if (null != newValue) {
                    fe = ce.getField(Identifier.create(newValue));
                    if (null != fe) {
                        TpCmpShadowFileManager.changeKeyField(fe);
                    }
                } else {
                    // key = BMP
                    TpCmpShadowFileManager.changeKeyField(ejbSD, m);
                }
            }
        }

    }

    private void changeKeyClass(String newValue) {
        // newValue the new key class name.
        Iterator iter = modules.iterator();
        Reporter.verbose("changeKeyClass called on " + this + " for " + ejbSD.getEjbName());
        while (iter.hasNext()) {

            EjbModuleStandardData.Module m = (EjbModuleStandardData.Module) iter.next();
            Reporter.verbose("   Calling against module: " + m);
            ClassElement ce = TpCmpShadowFileManager.getClassElement(ejbSD, m);
            if (null != ce) {
                FieldElement fe = null;
                // The key class element comes from the bean's current primary key, not from
                // newValue; modules are skipped while the bean has no key class element.
                ClassElement newClass = ejbSD.getPrimaryKeyClassElement();
                if (null != newClass) {
                    TpCmpShadowFileManager.changeKeyClass(newClass, ejbSD, m);
                }
            }
        }
    }


    /**
     * Called when the bean joins a module, so that later field changes also reach that module's
     * shadow class; existing fields are not copied here.
     */
    void ejbAddedToModule(EjbModuleStandardData.Module m) {
        Reporter.verbose("Added " + ejbSD.getEjbName() + " to " + m);
        modules.add(m);
    }

    void ejbRemovedFromModule(EjbModuleStandardData.Module m) {
        Reporter.verbose("Added " + ejbSD.getEjbName() + " to " + m);
        modules.remove(m);
    }


    /**
     * The item handed back for each added cmp-field: it has no children, sheet or customizer, and
     * it reports the IASServer singleton as its server.
     */
    class Field implements EjbCustomData.CmpField {
        public Field() {
        }

        public Node[] getChildren(StandardData dataobj) {
            return new Node[0];
        }

        public Sheet.Set[] createSheetSets(StandardData dataobj) {
            return (Sheet.Set[])null;
        }


        public java.awt.Component createCustomizer(StandardData dataobj) {
            return null;
        }

        public boolean forServer(Server theServer) {
            // Identity comparison against the singleton, not equals.
            return (theServer == IASServer.getSingleton());
        }

        public Server getServer() {
            return IASServer.getSingleton();
        }
    }


    /**
     * Static, so it reaches the FieldCat only through the instance passed in; one listener is
     * attached to the category and one to the bean.
     */
    static class PropChangeListener implements PropertyChangeListener {

        FieldCat inst;

        public PropChangeListener(FieldCat inst) {
            this.inst = inst;
        }
        public void propertyChange(PropertyChangeEvent pce) {

            // Diagnostic dump of the event, including the runtime class of each value.
            Reporter.verbose("pce: " + pce + "  on " + inst);
            Reporter.verbose("    source: " + pce.getSource());
            Reporter.verbose("    prop: " + pce.getPropertyName());
            Reporter.verbose("    old: " + pce.getOldValue());
            if (null != pce.getOldValue()) {
                Reporter.verbose("[" + pce.getOldValue().getClass() + "]");
            } else {
                Reporter.verbose("");
            }
            Reporter.verbose("    new: " + pce.getNewValue());
            if (null != pce.getNewValue()) {
                Reporter.verbose("[" + pce.getNewValue().getClass() + "]");
            } else {
                Reporter.verbose("");
            }

            Object oldv = pce.getOldValue();
            Object newv = pce.getNewValue();
            Object src = pce.getSource();
            String propName = pce.getPropertyName();

            // Only the first matching branch runs. For example, an old CmpField with a null new
            // value removes by its getFieldName, passing null for the parent and item that the
            // private removeChild ignores.
            if (null == newv && null != oldv && oldv instanceof CmpField) {
                // remove cmp-field
                String fname = ((CmpField) oldv).getFieldName();
                inst.removeChild(null, Identifier.create(fname), null);
            }
            // Rename cmp-field.
            else if (newv instanceof String && oldv instanceof String && src instanceof CmpField
                    && propName.endsWith("FieldName")) {
                // For example, a CmpField source firing a property ending in "FieldName" from
                // "price" to "cost" calls renameChild with Identifier "price" and "cost".
                inst.renameChild(Identifier.create((String) oldv), (String) newv);
            }
            // Change primkey field
            else if (propName.endsWith("PrimkeyField")) {
                // Suffix matching is case-sensitive, so "PrimkeyField" and "PrimKeyClass" must
                // match the event names exactly; a non-null value that is not a String is ignored.
                if (null != newv && newv instanceof String) {
                    inst.changeKeyField((String) newv);
                } else if (null == newv) {
                    // we still need to call changeKey field
                    // in case the key goes from cmp -> bmp!
                    inst.changeKeyField(null);
                }
            }
            // Change Primkey class
            else if (propName.endsWith("PrimKeyClass") && newv instanceof String) {
                // Only String values trigger a key class change; the string itself is not used by
                // changeKeyClass.
                inst.changeKeyClass((String) newv);
            }
        }
    }

}
