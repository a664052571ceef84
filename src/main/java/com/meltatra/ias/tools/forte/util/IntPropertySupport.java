package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.PropertySupport;

/** This class exists so the range of possible values can be limited.
 *  By default any integer is accepted. If it is desired to set
 *  these limits to an arbitrary range, use the other constructor.
 */
public class IntPropertySupport extends PropertySupport.Reflection {

    /**
     * Both bounds are inclusive. The defaults cover every int, so the three-argument constructor
     * accepts any value.
     */
    private int minVal = Integer.MIN_VALUE;
    private int maxVal = Integer.MAX_VALUE;
    private String errMessageName = null;

    private ResourceBundle bundle = null;

    boolean reported = false; // toggles so the error is shown only every other time

    public IntPropertySupport(Object instance, ResourceBundle bundle,
        String name)
        throws NoSuchMethodException
    {
        super(instance, int.class, name);
        PropertySupportUtils.setNames(this, bundle, name);
        // The bundle must hold ERRMSG_<name> and TTL_ERRMSG_<name> for the range-error dialog. For
        // example, name port needs ERRMSG_port and TTL_ERRMSG_port.
        errMessageName = "ERRMSG_" + name;
        this.bundle = bundle;

    }

    public IntPropertySupport(Object instance, ResourceBundle bundle,
        String name, int minValue, int maxValue)
        throws NoSuchMethodException
    {
        this(instance, bundle, name);
        minVal = minValue; // override
        maxVal = maxValue;
    }

    /** This method will notify the user if his value is out of range and
        return without setting the value.
    */
    public void setValue(Object inVal)
        throws IllegalAccessException, InvocationTargetException
    {
        // inVal must be a non-null Integer, or the cast or intValue call fails.
        Integer iVal = (Integer) inVal; // set as integer
        int i = iVal.intValue();

        // Example: with bounds 1 and 10, both 1 and 10 are stored, while 0 and 11 are rejected.
        if(i>=minVal && i<=maxVal) // okay
        {
            super.setValue(inVal); // Integer
        }
        else
        { // report an out-of-range value only on every other call
            if(!reported) {
                try {
                    TopManager.getDefault().notify(
                    new NotifyDescriptor(bundle.getString(errMessageName),
                                         bundle.getString("TTL_" + errMessageName),
                                         -1, 0, null, null
                                         )
                                         );
                }
                catch (Throwable t) {
                    // Any failure while showing the dialog, including a missing bundle key, is
                    // only logged, and the toggle below still flips.
                    Reporter.critical(t);
                    Reporter.verbose(new StackTrace(t));
                }
                reported = true;
            }
            else { // toggle now + show each other time
                reported = false;
            }
        }
    }
}
