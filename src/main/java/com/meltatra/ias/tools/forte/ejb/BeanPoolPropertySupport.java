package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.BeanPool;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/** Property support for the bean pool of an EJB, edited with a BeanPoolPropertyEditor.
 */
public class BeanPoolPropertySupport extends PropertySupport.Reflection {

    private Ejb ejb = null;

    /* @param instance the Ejb whose bean pool is edited.
     * @param name property name.
     */
    public BeanPoolPropertySupport(Object instance, String name)
    throws NoSuchMethodException {
        // Reflection finds the accessors by name on instance. If they are missing,
        // NoSuchMethodException is thrown.
        super(instance, BeanPool.class, name);
        // The instance must be an Ejb, or the cast fails.
        ejb = (Ejb)instance;
        setName(NbBundle.getMessage(BeanPoolPropertySupport.class, "TTL_bean_pool"));
        setDisplayName(NbBundle.getMessage(BeanPoolPropertySupport.class, "TTL_bean_pool"));
    }

    public PropertyEditor getPropertyEditor() {
        return new BeanPoolPropertyEditor();
    }

    /**
     * A missing pool is created and attached to the ejb, and its unset fields get defaults, so the
     * editor always finds every field set.
     */
    public Object getValue()
    throws IllegalAccessException, InvocationTargetException {
        BeanPool beanPool = ejb.getBeanPool();
        if (null == beanPool) {
            beanPool = new BeanPool();
            initializeBeanPool(beanPool);
            // The pool is attached so the editor's in-place changes reach the descriptor.
            ejb.setBeanPool(beanPool);
        } else {
            // Reading the property alone writes defaults into an existing pool's unset fields.
            initializeBeanPool(beanPool);
        }
        return beanPool;
    }

    /* Does nothing: the editor changes the pool in place.
     */
    public void setValue(Object val)
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
    }

    /**
     * Only null fields get defaults: 32 steady, 16 resize, 64 maximum, 600 s idle timeout and a
     * 60000 ms maximum wait.
     */
    private void initializeBeanPool(BeanPool beanPool) {
        // Values are kept as strings.
        if (null == beanPool.getSteadyPoolSize()) {
            beanPool.setSteadyPoolSize("32");
        }
        if (null == beanPool.getResizeQuantity()) {
            beanPool.setResizeQuantity("16");
        }
        if (null == beanPool.getMaxPoolSize()) {
            beanPool.setMaxPoolSize("64");
        }
        if (null == beanPool.getPoolIdleTimeoutInSeconds()) {
            beanPool.setPoolIdleTimeoutInSeconds("600");
        }
        if (null == beanPool.getMaxWaitTimeInMillis()) {
            beanPool.setMaxWaitTimeInMillis("60000");
        }
    }
}
