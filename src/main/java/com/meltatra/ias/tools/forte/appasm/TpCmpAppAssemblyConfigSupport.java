/*
 * Combines the shared default config support with the application-assembly config-support
 * interface and adds no members of its own.
 */
package com.meltatra.ias.tools.forte.appasm;

import com.meltatra.ias.tools.forte.DefaultConfigSupport;

import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;

public class TpCmpAppAssemblyConfigSupport extends DefaultConfigSupport
    implements AppAssemblyConfigSupport {

}
