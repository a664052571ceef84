/*
 * Adapts a schema2beans BaseBean to the jar packager's ArchiveEntry under a fixed entry name.
 * createInputStream writes the bean into memory on each call and returns a stream over those
 * bytes.
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;

public class ArchiveEntryImplementation implements ArchiveEntry 
{
   
    	private String         name;
        private BaseBean dd;
        

	public ArchiveEntryImplementation(String entryName, BaseBean dd) {
		this.name = entryName;
                this.dd = dd;
        }
   
	public InputStream createInputStream()
		throws IOException {
		try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    dd.write(out); 
                    // The written bytes are decoded as UTF-8 and encoded again as UTF-8 before
                    // being wrapped in the returned stream.
                    return new ByteArrayInputStream(out.toString("UTF8").getBytes("UTF8"));
                } catch (RuntimeException re) {
                    // Runtime failures are reported as critical with their stack trace, then
                    // rethrown unchanged.
                    Reporter.critical(new StackTrace(re));
                    throw re;
                }
  	}

	public String getName() {
		return name;
	}

}
