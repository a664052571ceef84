package com.meltatra.ias.tools.forte.mail;

import com.meltatra.ias.tools.common.dd.datasource.MailResource;
import com.meltatra.ias.tools.common.dd.datasource.Otherproperty;
import com.meltatra.ias.tools.common.dd.datasource.Resources;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.io.FileOutputStream;

//=========================================================================

public class MailXmlUtil {


public MailXmlUtil() {}
/**
 * Writes one mail resource, wrapped in a new Resources document, to the file fname, replacing any
 * existing content. Failures are logged and rethrown to the caller.
 */
public static void beanToXml(MailResourceBean bn, String fname) throws Exception {
	try {
	
		// instantiate a new bean node and fill it with data
		MailResource jr = new MailResource();
		jr.setDescription(bn.getDescription());
		jr.setAttributeValue("jndi-name", bn.getJndiName());
		
		jr.setAttributeValue("store-protocol", bn.getStoreProtocol());
		jr.setAttributeValue("store-protocol-class", bn.getStoreProtocolClass());

		jr.setAttributeValue("transport-protocol", bn.getTransportProtocol());
		jr.setAttributeValue("transport-protocol-class", bn.getTransportProtocolClass());
		jr.setAttributeValue("host", bn.getHost());
		jr.setAttributeValue("user", bn.getUser());
		jr.setAttributeValue("from", bn.getFrom());
		jr.setAttributeValue("debug", bn.getDebug());
		jr.setAttributeValue("enabled", bn.getEnabled());

		// now add the extended props
		NameValuePair[] params = bn.getExtParams();
		// With null or empty parameters, no Otherproperty elements are written.
		if ( params != null && params.length > 0) {
			for (int i=0; i<params.length; i++) {
				Otherproperty prop = new Otherproperty();
				prop.setAttributeValue("name", (params[i].getParamName()));
				prop.setAttributeValue("value", (params[i].getParamValue()));
				prop.setDescription(((params[i].getParamDescription())));
				jr.addOtherproperty(prop);
			}
		}

		Resources res = new Resources();
		res.addMailResource(jr);

		// The full document is logged before it is written.
		Reporter.info(res.dumpBeanNode());
		res.write(new FileOutputStream(fname));

	} catch (Exception ex) {
		Reporter.error(new StackTrace(ex));
		throw ex;
	}
}
}
