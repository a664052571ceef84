/*
 * Represents the root sun-ejb-jar element of a deployment descriptor as a schema2beans bean graph,
 * with a list of SecurityRoleMapping children and one EnterpriseBeans child. The createGraph
 * factories parse an XML stream or take a DOM node. The node constructor first builds the empty
 * property model through the int constructor and initOptions, then binds it to the DOM root in
 * initFromNode. Serialization stores the whole graph as one string of XML text, and reading
 * rebuilds the model and graph from that text in the same two steps. The comparators list is
 * static, so every instance is handed the same one.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SunEjbJar extends SunBaseBean {
	/**
	 * Comparators handed to the base bean in the int constructor and in readObject; changed only
	 * through addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	
	public static final String SECURITY_ROLE_MAPPING = 
		"SecurityRoleMapping";	// NOI18N
	public static final String ENTERPRISE_BEANS = 
		"EnterpriseBeans";	// NOI18N
	
	/**
	 * Class objects cached after the first classForName lookup in initOptions, so later instances
	 * skip the reflection call.
	 */
	static Class sunEjbJarClass;
	static Class securityRoleMappingClass;
	static Class enterpriseBeansClass;

	public SunEjbJar() {
		// A null node makes initFromNode create a fresh sun-ejb-jar root, so this yields an empty
		// descriptor graph.
		this(null, Common.USE_DEFAULT_VALUES);
	}
	
	public SunEjbJar(Node doc, int options) {
		// Properties are set up with NO_DEFAULT_VALUES, and the caller's options reach only
		// initFromNode. A Schema2BeansException is rethrown unchecked with only its message.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException {
		// With no DOM given, a new document whose root is sun-ejb-jar is built, so the bean always
		// has a backing node.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-ejb-jar");	// NOI18N
			if (doc == null) {
				throw new Schema2BeansException(
						Common.getMessage(
							"CantCreateDOMRoot_msg", 
							"sun-ejb-jar"));	// NOI18N
			}
		}
		// The sun-ejb-jar element must be present in doc; otherwise the error names the first
		// child of doc as the root that was found instead.
		Node n = GraphManager.getElementNode("sun-ejb-jar", doc);	// NOI18N
		if (n == null) {
			throw new Schema2BeansException(
						Common.getMessage(
							"DocRootNotInDOMGraph_msg", 	// NOI18N
							"sun-ejb-jar", // NOI18N
							doc.getFirstChild().getNodeName()));
		}
		
		// The document is stored before createBean so that the root bean and its children are
		// bound to this DOM.
		graphManager.setXmlDocument(doc);
		// Create the root Bean
		this.createBean(n, this.graphManager());
		
		this.initialize(options);			
	}
	
	
	public SunEjbJar(int options) {
		// Registers the shared comparators and schema2beans version 1.0.8 with the base bean.
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}
	
	
	/**
	 * Initialize the various options from the xml Graph.
	 */
	protected void initOptions(int options) {
		// initFromNode works through this manager, so initOptions must run before it, as the
		// constructors and readObject do.
		graphManager = new GraphManager(this);
		this.createRoot("sun-ejb-jar", "SunEjbJar",	// NOI18N
			544, // schema2beans type flags
			sunEjbJarClass == null ? 
				(sunEjbJarClass = classForName("com.meltatra.ias.tools.common.dd.ejb.SunEjbJar"))	// NOI18N
				: sunEjbJarClass);							       // NOI18N
		// security-role-mapping is used as a repeating property with indexed accessors below, and
		// enterprise-beans as a single one; the numeric flags are passed to schema2beans as they
		// are.
		this.createProperty("security-role-mapping",  // NOI18N
			SECURITY_ROLE_MAPPING, 
			66096, // schema2beans type flags
			securityRoleMappingClass == null ? 
				(securityRoleMappingClass = classForName("com.meltatra.ias.tools.common.dd.SecurityRoleMapping"))
				: securityRoleMappingClass);
		this.createProperty("enterprise-beans",	// NOI18N
			ENTERPRISE_BEANS, 
			66080, // schema2beans type flags
			enterpriseBeansClass == null ? 
				(enterpriseBeansClass = classForName("com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans"))
				: enterpriseBeansClass);
		initialize(options);
	}
	
	// This attribute is optional
	public void setSecurityRoleMapping(int index, SecurityRoleMapping value) {
		this.setValue(SECURITY_ROLE_MAPPING, index, value);
	}

	public SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping) this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	public void setSecurityRoleMapping(SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	public SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[]) this.getValues(SECURITY_ROLE_MAPPING);
	}

	// Return the number of properties
	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	// Add a property
	public int addSecurityRoleMapping(com.meltatra.ias.tools.common.dd.SecurityRoleMapping value) {
		return this.addValue(SECURITY_ROLE_MAPPING, value);
	}

	//Remove a property
	public int removeSecurityRoleMapping(
		com.meltatra.ias.tools.common.dd.SecurityRoleMapping value) {
		return this.removeValue(SECURITY_ROLE_MAPPING, value);
	}
	
	
	// This attribute is mandatory
	public void setEnterpriseBeans(com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans value) {
	    this.setValue(ENTERPRISE_BEANS, value);
	}

	public com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	/**
	 * Empty, so the options passed in from initOptions and initFromNode cause no further work
	 * here.
	 */
	void initialize(int options) {
	}

	/**
	 * Always reports the graph as valid; nothing is checked.
	 */
	public boolean verify() {
		return true;
	}
	
	/**
	 * Adds to the static list that later constructors and readObject pass to the base bean.
	 */
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public static SunEjbJar createGraph(Node doc) {
		// Uses NO_DEFAULT_VALUES, unlike the no-argument constructor.
		return (new SunEjbJar(doc, Common.NO_DEFAULT_VALUES));
	}
	
	public static SunEjbJar createGraph(InputStream in) {
		// Parses without DTD validation.
		return createGraph(in, false);
	}
	
	public static SunEjbJar createGraph(InputStream in, boolean validate) {
        Document doc  = null;
        try {
	        	// Utils.DTD_RESOLVER resolves the DTD while parsing. Any failure, in parsing or in
	        	// building the graph, becomes a RuntimeException that carries the cause's message.
	        	doc  = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
        		return createGraph(doc);        	
        } catch (Exception t) {
            throw new RuntimeException(
				Common.getMessage(
					"DOMGraphCreateFailed_msg", // NOI18N
					t.getMessage()));
        }
	}
	
	public static SunEjbJar createGraph() {
		return new SunEjbJar();
	}
	
    /**
     * This method is called during the serialization process before
     * the serialized object is written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	// The graph is written as XML text and stored as one writeUTF string, so the serialized
    	// form is the descriptor text rather than the bean's fields. writeUTF throws
    	// UTFDataFormatException if the encoded text exceeds 65535 bytes.
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	this.write(baos);
	    String str = baos.toString();
    	out.writeUTF(str);
    }


    /**
     * This method is called during the de-serialization
     * process before the object is returned.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	try {
			// Deserialization does not run this class's constructors, so their base setup of
			// comparators and version is repeated here first.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
            String strDocument = in.readUTF();
            ByteArrayInputStream  bais = new ByteArrayInputStream(strDocument.getBytes());    	
            Document doc  = null;
            // Parsed without validation and without the DTD resolver, unlike createGraph.
            doc  = GraphManager.createXmlDocument(bais, false);
            // Must come before initFromNode because it creates the GraphManager that initFromNode
            // fills.
            initOptions(Common.NO_DEFAULT_VALUES);
            initFromNode(doc, Common.NO_DEFAULT_VALUES);
	    
    	} catch (Schema2BeansException e) {
    		throw new RuntimeException(e.getMessage());
        }
    }
    

    
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The property name is printed with its count, e.g. SecurityRoleMapping[2], followed by
		// each entry as #0:, #1: and its nested dump one tab deeper.
		str.append(SECURITY_ROLE_MAPPING + "[" + this.sizeSecurityRoleMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleMapping(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getSecurityRoleMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
			}

		str.append(indent);
		str.append(ENTERPRISE_BEANS);
		n = (BaseBean) this.getEnterpriseBeans();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// The single EnterpriseBeans property is dumped at index 0.
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SunEjbJar\n");	// NOI18N
		// The indent begins with a newline, so every appended indent also starts a new line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing bean class becomes NoClassDefFoundError, an Error that the constructors
			// need not declare.
			throw new NoClassDefFoundError(ex.getMessage());
		}	
	}		
		
}
