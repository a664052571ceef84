/*
 * Supplies an in-memory source model holding one public class, named by the caller, and a public
 * static class Oid whose equals returns false and whose hashCode returns 0. The constructor builds
 * both class elements, and finish then nests Oid inside the named class, so finish has to run
 * after construction. Apart from the package, the imports and these two classes, the interface
 * methods only log an entry message through Reporter and return null or do nothing.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Modifier;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.Task;

/**
 * Implementation of SourceElement.Impl. This is a fake
 * in-memory version of this impl class.
 */
class MemorySourceImpl implements SourceElement.Impl, DefaultConstants {
  /**
   * Stays null when the constructor is given a null package string, so getPackage then returns
   * null.
   */
  Identifier packageVal;

  /**
   * Starts empty and is replaced whole by changeImports; getImports hands back that same array.
   */
  private Import[] imports = new Import[0];

  ClassElement keyClass;
  ClassElement implClass;
  
  /**
   * constructor that takes the package val as string
   * @param pack 
   */
  MemorySourceImpl (String pack, String name, String keyField) {
    if(null != pack) {
      packageVal  = Identifier.create(pack);
    }
    // Any failure while building the elements is caught and printed, so keyClass or implClass can
    // be left null or only partly built, and getClasses or getAllClasses can then return null
    // entries.
    try {
      keyClass = new ClassElement();
      keyClass.setName(Identifier.create("Oid"));
      keyClass.setModifiers(Modifier.STATIC | Modifier.PUBLIC);
  
      MethodElement eq = new MethodElement();
      eq.setReturn(Type.BOOLEAN);
      eq.setModifiers(Modifier.PUBLIC);
      MethodParameter args[] = new MethodParameter[1];
      // The equals parameter is typed from java.lang.Object, which is resolved once through
      // loadClass and cached in objectClass.
      args[0] = new MethodParameter("foo", Type.createFromClass((objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass),false);
      eq.setParameters(args);
      eq.setName(Identifier.create("equals"));
      eq.setBody("return false;");
      keyClass.addMethod(eq);
      
      MethodElement hc = new MethodElement();
      hc.setModifiers(Modifier.PUBLIC);
      hc.setName(Identifier.create("hashCode"));
      hc.setReturn(Type.INT);
      hc.setBody("return 0;");
      keyClass.addMethod(hc);
      
      implClass = new ClassElement();
      implClass.setModifiers(Modifier.PUBLIC);
      implClass.setName(Identifier.create(name));
    }    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Called by the source after the MemorySource is created
   * and initialized.
   */
  public void finish() {
    try {
      // The null check skips nesting when keyClass was never created; a null implClass raises an
      // exception here that the catch prints.
      if(null != keyClass) {
        implClass.addClass(keyClass);
      }
    }    catch (Throwable t) {
      t.printStackTrace();
    }


  }
  
  public int getStatus() {
    Reporter.info("enter");
    return 3;
  }
  
  public ClassElement getClass(Identifier identifier) {
    Reporter.info("enter");
    return null;
  }
  
  public void changeClasses(ClassElement[] classes, int mode) throws SourceException {
    Reporter.info("enter");
  }


  public Object readResolve() {
    Reporter.info("enter");
    return null;
  }
  
  public void markCurrent(boolean b) {
    Reporter.info("enter");
  }
  
  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    Reporter.info("enter");
  }

  public Identifier getPackage() {
    Reporter.info("enter");
    return packageVal;
  }

  public ClassElement[] getAllClasses() {
    Reporter.info("enter");
    // Lists the named class first and Oid second, even though finish has also nested Oid inside
    // the named class; getClasses returns only the named class.
    ClassElement[] classes = new ClassElement[2];
    classes[0] = implClass;
    classes[1] = keyClass;
    return classes;
  }
  public void changeImports(Import[] newImports, int mode) 
    throws SourceException
  {
    Reporter.info("enter");
    // The mode argument is ignored: the given array replaces the current imports, so a null array
    // makes getImports return null.
    imports = newImports;
  }
  
  public void setPackage(Identifier identifier) 
    throws SourceException
  {
    Reporter.info("enter");
  }
  
  public ClassElement[] getClasses() {
    Reporter.info("enter");
    ClassElement[] classes = new ClassElement[1];
    classes[0] = implClass;
    return classes;
  }
  
  public void runAtomicAsUser(java.lang.Runnable runnable) 
    throws SourceException
  {
    Reporter.info("enter");
  }
   
  public Import[] getImports() {
    Reporter.info("enter");
    return imports;
  }
  
  public void attachedToElement(Element element) {
    Reporter.info("enter");
  }
  
  public Task prepare() {
    Reporter.info("enter");
    return null;
  }
  
  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    Reporter.info("enter");
  }
  
  public void runAtomic(java.lang.Runnable runnable) {
    Reporter.info("enter");
  }
  
  public Node.Cookie getCookie(Class c) {
    Reporter.info ("enter" + c.toString());
    return null;
  }

    static Class objectClass;
 /**
  * Turns a missing class into NoClassDefFoundError, so the lazy lookup in the constructor needs no
  * checked exception handling.
  */
 static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
