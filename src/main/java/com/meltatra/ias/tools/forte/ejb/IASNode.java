/*
 * Shows a bean in the IDE's node tree as a BeanNode with a fixed display name from the bundle key
 * "CTL_IAS_Node", the internal name "IAS_Node" and the icon base below.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

import org.openide.nodes.BeanNode;
import org.openide.util.NbBundle;

/**
* Node support for IASNode
*/
public class IASNode extends BeanNode 
    {
    /** base for icons */
    static final String ICON_BASE = "com/meltatra/ias/tools/forte/ejb/resources/sun-cluster_16_pad";

    /** resource bundle */
    private static ResourceBundle bundle = NbBundle.getBundle( 
                        ((IASNode.nodeClass == null) ?
                         (nodeClass = classForName( "com.meltatra.ias.tools.forte.ejb.IASNode" )) :
                        (IASNode.nodeClass)));


    public IASNode( Object bean ) throws IntrospectionException {
        super( bean );
        setDisplayName( bundle.getString("CTL_IAS_Node") );
        setName("IAS_Node");
        
        setIconBase( ICON_BASE );
    }

    static Class nodeClass;
    /**
     * Resolves the class whose bundle is loaded once into nodeClass; a missing class becomes
     * NoClassDefFoundError.
     */
    static Class classForName( String name ) {
        try {
            return Class.forName( name );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
