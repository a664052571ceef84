package com.meltatra.ias.tools.forte.server;

import org.openide.nodes.Node;

/**
 * Marks a node whose icon follows the state of what it shows (a server instance node).
 */
public interface ChangeIconCookie extends Node.Cookie {
}
