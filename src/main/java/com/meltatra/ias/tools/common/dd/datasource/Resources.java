/*
 * Builds and edits a schema2beans bean tree whose root is a "resources" XML element holding five
 * repeatable child lists: JDBC resources, mail resources, JMS resources,
 * persistence-manager-factory resources and JDBC connection pools. Each construction path first
 * runs initOptions, which registers the root, every child property and that property's attributes
 * with their defaults. It then runs initFromNode, which binds a DOM document (a new empty one when
 * none is given) and builds beans from it. The typed accessors all delegate to the inherited value
 * methods, keyed by the property-name constants. Java serialization stores the tree as XML text
 * and rebuilds it by parsing that text through the same two init steps.
 */
package com.meltatra.ias.tools.common.dd.datasource;

import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Resources extends SunBaseBean implements Serializable {
    /**
     * Shared by every instance: it is handed to the superclass constructor and to init in
     * readObject, and addComparator/removeComparator change it for all trees at once.
     */
    static Vector comparators = new Vector();

    // This attribute is an array, possibly empty
    public static final String JDBC_RESOURCE = "JdbcResource";    //NOI18N


    // This attribute is an array, possibly empty
    public static final String MAIL_RESOURCE = "MailResource";    //NOI18N


    // This attribute is an array, possibly empty
    public static final String JMS_RESOURCE = "JmsResource";    //NOI18N


    // This attribute is an array, possibly empty
    public static final String PERSISTENCE_MANAGER_FACTORY_RESOURCE = "PmfResource";    //NOI18N


    // This attribute is an array, possibly empty
    public static final String JDBC_CONNECTION_POOL = "JdbcConnectionPool";    //NOI18N


	// Create (or read) the root node of the tree

	public Resources () {
		// A null node makes initFromNode create a fresh "resources" root, so this builds an empty
		// tree with default values switched on.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public Resources (Node doc, int options) {
		// Schema registration runs first with NO_DEFAULT_VALUES, so the properties and attributes
		// are defined before createBean reads the node; the caller's options only reach
		// initFromNode.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode (doc, options);
                } catch (Schema2BeansException e) {
			e.printStackTrace();
                        // The checked exception becomes an unchecked one carrying only the
                        // message; the original exception is not attached as the cause.
                        throw new RuntimeException(e.getMessage());
                }
        }

        /**
         * Binds this bean to a DOM document and builds the child beans from its "resources"
         * element; it expects initOptions to have registered the schema already.
         */
        protected void initFromNode (Node doc, int options) throws Schema2BeansException {
		Node n;

		// With no document supplied, a new root element named "resources" is created; a null
		// result from that call is reported as a Schema2BeansException rather than passed on.
		if (doc == null) {
			doc = GraphManager.createRootElementNode ("resources");    //NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg",
						"resources"));    //NOI18N
		}
		/* make sure doc root is "resources" */
		n = GraphManager.getElementNode ("resources", doc);    //NOI18N
		// The document must contain a "resources" element; otherwise the error names the
		// document's first child, so a document rooted at another element is rejected.
		if (n == null) {
			/* doc root not "resources"? */
			throw new Schema2BeansException(
					Common.getMessage(
						"DocRootNotInDOMGraph_msg",
						"resources",
						doc.getFirstChild().getNodeName()));    //NOI18N
		}
		// The document is stored on the graph manager before createBean, so the new bean hierarchy
		// is attached to this document.
		graphManager.setXmlDocument(doc);

		//
		// Create the bean hierarchy
		//
		createBean (n, graphManager());

		//
		// And do additional initialization
		//
		initialize(options);
	}



	/**
	 * Passes the shared comparator list and schema version 1.0.8 to the superclass, then defines
	 * the element layout; readObject repeats this pair of steps with init and initOptions.
	 */
	public Resources (int options)
        {
		// Root element
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	/**
	 * Creates a new GraphManager, replacing any earlier one, and then registers the root and the
	 * five child properties in document order.
	 */
	protected void initOptions(int options) {
                graphManager = new GraphManager(this);
                // The root's Class is resolved on first use and cached in resourcesClass, so later
                // instances skip the lookup; the child properties below use the same pattern.
                createRoot("resources", "Resources",				//NOI18N
					544,
					(resourcesClass == null) ? 
						(resourcesClass = classForName("com.meltatra.ias.tools.common.dd.datasource.Resources"))			//NOI18N
						: resourcesClass);    //NOI18N
                // Each createProperty is followed by the createAttribute calls for that property,
                // whose first argument names the property they attach to, so a property must be
                // created before its attributes.
                this.createProperty("jdbc-resource", JDBC_RESOURCE,
					66098,
					(jdbcResourceClass == null) ? 
						(jdbcResourceClass = classForName("com.meltatra.ias.tools.common.dd.datasource.JdbcResource"))			//NOI18N
						: jdbcResourceClass);    //NOI18N
		// Attributes registered with a null last argument have no default, while those such as
		// "enabled" get the string given there ("true") as their default.
		this.createAttribute(JDBC_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(JDBC_RESOURCE, "pool-name", "PoolName",
						257,
						null, null);
		this.createAttribute(JDBC_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");
                this.createProperty("mail-resource", MAIL_RESOURCE,
					66098,
					(mailResourceClass == null) ? 
						(mailResourceClass = classForName("com.meltatra.ias.tools.common.dd.datasource.MailResource"))			//NOI18N
						: mailResourceClass);    //NOI18N
		this.createAttribute(MAIL_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		// The mail resource defaults to the "imap" store protocol and the "smtp" transport
		// protocol, each paired with a default implementation class name.
		this.createAttribute(MAIL_RESOURCE, "store-protocol", "StoreProtocol",
						1,
						null, "imap");
		this.createAttribute(MAIL_RESOURCE, "store-protocol-class", "StoreProtocolClass",
						1,
						null, "com.sun.mail.imap.IMAPStore");
		this.createAttribute(MAIL_RESOURCE, "transport-protocol", "TransportProtocol",
						1,
						null, "smtp");
		this.createAttribute(MAIL_RESOURCE, "transport-protocol-class", "TransportProtocolClass",
						1,
						null, "com.sun.mail.smtp.SMTPTransport");
		this.createAttribute(MAIL_RESOURCE, "host", "Host",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "user", "User",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "from", "From",
						257,
						null, null);
		this.createAttribute(MAIL_RESOURCE, "debug", "Debug",
						1,
						null, "false");
		this.createAttribute(MAIL_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");
                this.createProperty("jms-resource", JMS_RESOURCE,
					66098,
					(jmsResourceClass == null) ? 
						(jmsResourceClass = classForName("com.meltatra.ias.tools.common.dd.datasource.JmsResource"))			//NOI18N
						: jmsResourceClass);    //NOI18N
		this.createAttribute(JMS_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		this.createAttribute(JMS_RESOURCE, "res-type", "ResType",
						257,
						null, null);
		this.createAttribute(JMS_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");
                this.createProperty("persistence-manager-factory-resource", PERSISTENCE_MANAGER_FACTORY_RESOURCE,
					66098,
					(pmfResourceClass == null) ? 
						(pmfResourceClass = classForName("com.meltatra.ias.tools.common.dd.datasource.PmfResource"))			//NOI18N
						: pmfResourceClass);    //NOI18N
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "jndi-name", "JndiName",
						257,
						null, null);
		// The factory class has a default, while the linked JDBC resource JNDI name has none.
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "factory-class", "FactoryClass",
						1,
						null, "com.sun.jdo.spi.persistence.support.sqlstore.impl.PersistenceManagerFactoryImpl");
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "jdbc-resource-jndi-name", "JdbcResourceJndiName",
						513,
						null, null);
		this.createAttribute(PERSISTENCE_MANAGER_FACTORY_RESOURCE, "enabled", "Enabled",
						1,
						null, "true");
                this.createProperty("jdbc-connection-pool", JDBC_CONNECTION_POOL,
					66098,
					(jdbcConnectionPoolClass == null) ? 
						(jdbcConnectionPoolClass = classForName("com.meltatra.ias.tools.common.dd.datasource.JdbcConnectionPool"))			//NOI18N
						: jdbcConnectionPoolClass);    //NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "name", "Name",
						257,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "datasource-classname", "DatasourceClassname",
						257,
						null, null);
		// The pool-size and timing defaults are stored as strings: steady size "8", maximum "32",
		// wait "60000" milliseconds, resize step "2" and idle timeout "300" seconds.
		this.createAttribute(JDBC_CONNECTION_POOL, "steady-pool-size", "SteadyPoolSize",
						1,
						null, "8");
		this.createAttribute(JDBC_CONNECTION_POOL, "max-pool-size", "MaxPoolSize",
						1,
						null, "32");
		this.createAttribute(JDBC_CONNECTION_POOL, "max-wait-time-in-millis", "MaxWaitTimeInMillis",
						1,
						null, "60000");
		this.createAttribute(JDBC_CONNECTION_POOL, "pool-resize-quantity", "PoolResizeQuantity",
						1,
						null, "2");
		this.createAttribute(JDBC_CONNECTION_POOL, "idle-timeout-in-seconds", "IdleTimeoutInSeconds",
						1,
						null, "300");
		this.createAttribute(JDBC_CONNECTION_POOL, "is-connection-validation-required", "IsConnectionValidationRequired",
						1,
						null, "false");
		// This attribute takes one of three listed values and defaults to "auto-commit"; the array
		// passed here lists the allowed values.
		this.createAttribute(JDBC_CONNECTION_POOL, "connection-validation-method", "ConnectionValidationMethod",
						2,
						new String[] {"auto-commit", "meta-data", "table"}, "auto-commit");											//NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "validation-table-name", "ValidationTableName",
						513,
						null, null);
		this.createAttribute(JDBC_CONNECTION_POOL, "fail-all-connections", "FailAllConnections",
						1,
						null, "false");
		// The resource type is limited to the two listed DataSource class names, with
		// javax.sql.DataSource as the default.
		this.createAttribute(JDBC_CONNECTION_POOL, "res-type", "ResType",
						2,
						new String[] {"javax.sql.DataSource", "javax.sql.XADataSource"}, "javax.sql.DataSource");											//NOI18N
		this.createAttribute(JDBC_CONNECTION_POOL, "is-isolation-level-guaranteed", "IsIsolationLevelGuaranteed",
						1,
						null, "true");
		this.createAttribute(JDBC_CONNECTION_POOL, "transaction-isolation-level", "TransactionIsolationLevel",
						2,
						new String[] {"", "read-uncommitted", "read-committed", "repeatable-read", "serializable"}, "");											//NOI18N
        	// initialize has an empty body, so calling it here and again at the end of
        	// initFromNode has no effect.
        	initialize(options);
	}

	/**
	 * Hook run after construction and after reading a node; nothing is done here.
	 */
	void initialize(int options) {
	}

	// Set the value of the "JdbcResource" element, using the ROOT value
	public void setJdbcResource(int index, JdbcResource value) {
		// Replaces the single JdbcResource at the given position in the list.
		this.setValue(JDBC_RESOURCE, index, value);
	}

	public JdbcResource getJdbcResource(int index) {
		return (JdbcResource)this.getValue(JDBC_RESOURCE, index);
	}

	// Set the value of the "JdbcResource" element, using the ROOT value
	public void setJdbcResource(JdbcResource[] value) {
		// Replaces the entire JdbcResource list with the elements of the array.
		this.setValue(JDBC_RESOURCE, value);
	}

	public JdbcResource[] getJdbcResource() {
		// The cast succeeds only when the array that getValues returns has the runtime type
		// JdbcResource[].
		return (JdbcResource[])this.getValues(JDBC_RESOURCE);
	}

	// Return the number of "JdbcResource" element
	public int sizeJdbcResource() {
		// Counts the JdbcResource children currently in the tree; dump uses this as its loop
		// bound.
		return this.size(JDBC_RESOURCE);
	}

	// Add a "JdbcResource" element
	public int addJdbcResource(JdbcResource value) {
		// Appends the bean to the JdbcResource list and returns the int result of addValue
		// unchanged.
		return this.addValue(JDBC_RESOURCE, value);
	}

	// Remove a "JdbcResource" element
	public int removeJdbcResource(JdbcResource value) {
		return this.removeValue(JDBC_RESOURCE, value);
	}

	// Set the value of the "MailResource" element, using the ROOT value
	public void setMailResource(int index, MailResource value) {
		// The mail, JMS, persistence-manager-factory and connection-pool accessors below follow
		// the same pattern, each keyed by its own property constant.
		this.setValue(MAIL_RESOURCE, index, value);
	}

	public MailResource getMailResource(int index) {
		return (MailResource)this.getValue(MAIL_RESOURCE, index);
	}

	// Set the value of the "MailResource" element, using the ROOT value
	public void setMailResource(MailResource[] value) {
		this.setValue(MAIL_RESOURCE, value);
	}

	public MailResource[] getMailResource() {
		return (MailResource[])this.getValues(MAIL_RESOURCE);
	}

	// Return the number of "MailResource" element
	public int sizeMailResource() {
		return this.size(MAIL_RESOURCE);
	}

	// Add a "MailResource" element
	public int addMailResource(MailResource value) {
		return this.addValue(MAIL_RESOURCE, value);
	}

	// Remove a "MailResource" element
	public int removeMailResource(MailResource value) {
		return this.removeValue(MAIL_RESOURCE, value);
	}

	// Set the value of the "JmsResource" element, using the ROOT value
	public void setJmsResource(int index, JmsResource value) {
		this.setValue(JMS_RESOURCE, index, value);
	}

	public JmsResource getJmsResource(int index) {
		return (JmsResource)this.getValue(JMS_RESOURCE, index);
	}

	// Set the value of the "JmsResource" element, using the ROOT value
	public void setJmsResource(JmsResource[] value) {
		this.setValue(JMS_RESOURCE, value);
	}

	public JmsResource[] getJmsResource() {
		return (JmsResource[])this.getValues(JMS_RESOURCE);
	}

	// Return the number of "JmsResource" element
	public int sizeJmsResource() {
		return this.size(JMS_RESOURCE);
	}

	// Add a "JmsResource" element
	public int addJmsResource(JmsResource value) {
		return this.addValue(JMS_RESOURCE, value);
	}

	// Remove a "JmsResource" element
	public int removeJmsResource(JmsResource value) {
		return this.removeValue(JMS_RESOURCE, value);
	}

	// Set the value of the "PmfResource" element, using the ROOT value
	public void setPmfResource(int index, PmfResource value) {
		// The Pmf accessors use the PERSISTENCE_MANAGER_FACTORY_RESOURCE key, whose value is
		// "PmfResource".
		this.setValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, index, value);
	}

	public PmfResource getPmfResource(int index) {
		return (PmfResource)this.getValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, index);
	}

	// Set the value of the "PmfResource" element, using the ROOT value
	public void setPmfResource(PmfResource[] value) {
		this.setValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	public PmfResource[] getPmfResource() {
		return (PmfResource[])this.getValues(PERSISTENCE_MANAGER_FACTORY_RESOURCE);
	}

	// Return the number of "PmfResource" element
	public int sizePmfResource() {
		return this.size(PERSISTENCE_MANAGER_FACTORY_RESOURCE);
	}

	// Add a "PmfResource" element
	public int addPmfResource(PmfResource value) {
		return this.addValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	// Remove a "PmfResource" element
	public int removePmfResource(PmfResource value) {
		return this.removeValue(PERSISTENCE_MANAGER_FACTORY_RESOURCE, value);
	}

	// Set the value of the "JdbcConnectionPool" element, using the ROOT value
	public void setJdbcConnectionPool(int index, JdbcConnectionPool value) {
		this.setValue(JDBC_CONNECTION_POOL, index, value);
	}

	public JdbcConnectionPool getJdbcConnectionPool(int index) {
		return (JdbcConnectionPool)this.getValue(JDBC_CONNECTION_POOL, index);
	}

	// Set the value of the "JdbcConnectionPool" element, using the ROOT value
	public void setJdbcConnectionPool(JdbcConnectionPool[] value) {
		this.setValue(JDBC_CONNECTION_POOL, value);
	}

	public JdbcConnectionPool[] getJdbcConnectionPool() {
		return (JdbcConnectionPool[])this.getValues(JDBC_CONNECTION_POOL);
	}

	// Return the number of "JdbcConnectionPool" element
	public int sizeJdbcConnectionPool() {
		return this.size(JDBC_CONNECTION_POOL);
	}

	// Add a "JdbcConnectionPool" element
	public int addJdbcConnectionPool(JdbcConnectionPool value) {
		return this.addValue(JDBC_CONNECTION_POOL, value);
	}

	// Remove a "JdbcConnectionPool" element
	public int removeJdbcConnectionPool(JdbcConnectionPool value) {
		return this.removeValue(JDBC_CONNECTION_POOL, value);
	}

	/**
	 * No checks are made; every tree passes.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Adds the comparator to the static list shared by every Resources instance.
	 */
	static public void addComparator (BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator (BeanComparator c) {
		comparators.remove(c);
	}



	/**
	 * Graphs built from an existing node do not fill in default values, unlike the no-argument
	 * createGraph.
	 */
	public static Resources createGraph (Node doc) {
		return new Resources(doc, Common.NO_DEFAULT_VALUES);
	}

	public static Resources createGraph (InputStream in) {
		return createGraph (in, false);
	}

	public static Resources createGraph (InputStream in, boolean validate) {
		try {
			// Parses the stream with Utils.DTD_RESOLVER for DTD lookups; validation happens only
			// when validate is true. Any failure in parsing or in building the tree is rethrown as
			// a RuntimeException.
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph (doc);
                }
		catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg",
                                t.getMessage()));    //NOI18N
		}
	}

	/**
	 * Builds an empty tree through the default constructor, so default values are used.
	 */
	public static Resources createGraph () {
		return new Resources();
	}

	// Serialization
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The tree is written as XML into memory, turned into a String with the platform charset
		// and stored with writeUTF, which throws if the encoded text exceeds 65535 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}
	/**
	 * Reverses writeObject: reads the XML text back and rebuilds the whole tree from it.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// Deserialization does not run this class's constructors, so init repeats the
			// superclass set-up with the same comparators and version.
			init(comparators, new GenBeans.Version(1, 0, 8));
			String strDocument = in.readUTF();
			// getBytes uses the platform charset, the same one that baos.toString used in
			// writeObject.
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			Document doc = GraphManager.createXmlDocument(bais, false);
			// The schema must be registered before initFromNode builds beans from the parsed
			// document, the same order the constructors use.
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Appends a text dump of the five lists in turn. Each list writes its name with its size, then
	 * one "#i:" entry per element holding the child's own dump (or "null") and its attributes; for
	 * two JDBC resources this gives "JdbcResource[2]" followed by entries "#0:" and "#1:".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;

		s = "JdbcResource["+this.sizeJdbcResource()+"]"; // NOI18N
		str.append(indent);
		str.append(s);
		// The size is read again on every pass, so the loop always matches the current list.
		for(int i=0; i<this.sizeJdbcResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getJdbcResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(JDBC_RESOURCE, i, str, indent);
		}

		s = "MailResource["+this.sizeMailResource()+"]"; // NOI18N
		str.append(indent);
		str.append(s);
		for(int i=0; i<this.sizeMailResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getMailResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(MAIL_RESOURCE, i, str, indent);
		}

		s = "JmsResource["+this.sizeJmsResource()+"]"; // NOI18N
		str.append(indent);
		str.append(s);
		for(int i=0; i<this.sizeJmsResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getJmsResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(JMS_RESOURCE, i, str, indent);
		}

		s = "PmfResource["+this.sizePmfResource()+"]"; // NOI18N
		str.append(indent);
		str.append(s);
		for(int i=0; i<this.sizePmfResource(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getPmfResource(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PERSISTENCE_MANAGER_FACTORY_RESOURCE, i, str, indent);
		}

		s = "JdbcConnectionPool["+this.sizeJdbcConnectionPool()+"]"; // NOI18N
		str.append(indent);
		str.append(s);
		for(int i=0; i<this.sizeJdbcConnectionPool(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getJdbcConnectionPool(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(JDBC_CONNECTION_POOL, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Resources\n");
		// The indent starts with a newline, so each label and entry appended with it begins on its
		// own line, two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}

    // Lazily resolved bean classes
    static Class resourcesClass = null;    //NOI18N
    /**
     * Each Class field stays null until initOptions first resolves it and is then reused by every
     * later instance.
     */
    static Class jdbcResourceClass = null;    //NOI18N
    static Class mailResourceClass = null;    //NOI18N
    static Class jmsResourceClass = null;    //NOI18N
    static Class pmfResourceClass = null;    //NOI18N
    static Class jdbcConnectionPoolClass = null;    //NOI18N


    /**
     * A missing class becomes a NoClassDefFoundError, an unchecked Error, so the lookups in
     * initOptions need no try block.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }

    }
}
