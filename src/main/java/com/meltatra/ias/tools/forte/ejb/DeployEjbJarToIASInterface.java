package com.meltatra.ias.tools.forte.ejb;

import org.openide.nodes.Node;

// The interface class which allows other modules to call us...
public interface DeployEjbJarToIASInterface
{
    /** Deploys the EJB module of the selected node.
     */
    void  performAction(Node[] nodes);
}
