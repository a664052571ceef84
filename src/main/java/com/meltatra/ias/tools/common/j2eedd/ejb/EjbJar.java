/*
 * Binds the ejb-jar root element of an XML deployment descriptor to a schema2beans BaseBean with
 * five string properties and three nested-bean properties, each read and written through getValue
 * and setValue keyed by the name constants. Construction has two phases: initOptions registers the
 * root and the properties on a new GraphManager, then initFromNode attaches a DOM document and
 * builds the bean tree from its ejb-jar element. If no document is given, initFromNode creates an
 * empty one. The createGraph factories parse a stream or take a node and go down this path, and
 * Java serialization round-trips the bean as XML text through the same two phases. The comparators
 * Vector and the cached Class fields are static, so every EjbJar shares them.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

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
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class EjbJar extends BaseBean
{
	/**
	 * Every constructor passes this one Vector to the BaseBean constructor, and addComparator and
	 * removeComparator change it, so a change affects all EjbJar code.
	 */
	static Vector comparators = new Vector();

	/**
	 * Each constant is the bean-side property name that initOptions registers against an XML
	 * element, for example DESCRIPTION against description. The accessors and dump use it as the
	 * lookup key.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N
	public static final String RELATIONSHIPS = "Relationships";	// NOI18N
	public static final String ASSEMBLY_DESCRIPTOR = "AssemblyDescriptor";	// NOI18N
	public static final String EJB_CLIENT_JAR = "EjbClientJar";	// NOI18N

	public EjbJar()
	{
		// A null node makes initFromNode create a fresh ejb-jar root, so this constructor yields
		// an empty graph. USE_DEFAULT_VALUES only reaches initialize.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public EjbJar(Node n, int options)
	{
		// Registration always runs with NO_DEFAULT_VALUES. The caller's options reach initialize
		// only after initFromNode has attached the DOM.
		this(Common.NO_DEFAULT_VALUES);
		initFromNode(n, options);
	}

	protected void initFromNode(Node n, int options)
	{
		// Without a supplied node, a new document with an ejb-jar root is built here, and a null
		// result from GraphManager is fatal.
		if (n == null)
		{
			n = (Node)GraphManager.createRootElementNode("ejb-jar");	// NOI18N
			if (n == null)
			{
				throw new RuntimeException(Common.getMessage("CantCreateDOMRoot_msg", "ejb-jar"));	// NOI18N
			}
		}
		// A document whose root is some other element has no ejb-jar element to find here, so it
		// is rejected with a message naming the first child's node name.
		Node childNode = (Node)GraphManager.getElementNode("ejb-jar", n);	// NOI18N
		if (childNode == null)
		{
			throw new RuntimeException(Common.getMessage("DocRootNotInDOMGraph_msg", "ejb-jar", (n.getFirstChild()).getNodeName()));	// NOI18N
		}
		// This uses the GraphManager that initOptions created, so initOptions must have run before
		// initFromNode; createBean then fills the registered properties from childNode.
		this.graphManager.setXmlDocument(n);
		this.createBean(childNode, this.graphManager());
		// initialize has an empty body, so the options argument has no effect here.
		this.initialize(options);
	}

	public EjbJar(int options)
	{
		// The version 1.0.8 and the shared comparators match what readObject passes to init, so a
		// deserialized bean gets the same base setup as a constructed one.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		// Root
		this.graphManager = new GraphManager(this);
		// Each Class argument is resolved by name on first use and then cached in the static
		// fields near the end of the class. The numeric arguments pass unchanged to the
		// schema2beans registration calls.
		this.createRoot("ejb-jar", "EjbJar", 544, (EjbJar.ejbJarClass == null)?(EjbJar.ejbJarClass = EjbJar.classForName("com.meltatra.ias.tools.common.j2eedd.ejb.EjbJar")):EjbJar.ejbJarClass);	// NOI18N

		// Properties (see accessor methods for more info)
		this.createProperty("description", DESCRIPTION, 65808, (EjbJar.stringClass == null)?(EjbJar.stringClass = EjbJar.classForName("java.lang.String")):EjbJar.stringClass);	// NOI18N
		// Every child property gets its own id attribute, registered right after the property it
		// belongs to.
		this.createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("display-name", DISPLAY_NAME, 65808, (EjbJar.stringClass == null)?(EjbJar.stringClass = EjbJar.classForName("java.lang.String")):EjbJar.stringClass);	// NOI18N
		this.createAttribute(DISPLAY_NAME, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("small-icon", SMALL_ICON, 65808, (EjbJar.stringClass == null)?(EjbJar.stringClass = EjbJar.classForName("java.lang.String")):EjbJar.stringClass);	// NOI18N
		this.createAttribute(SMALL_ICON, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("large-icon", LARGE_ICON, 65808, (EjbJar.stringClass == null)?(EjbJar.stringClass = EjbJar.classForName("java.lang.String")):EjbJar.stringClass);	// NOI18N
		this.createAttribute(LARGE_ICON, "id", "Id", 516, null, null);	// NOI18N
		// EnterpriseBeans, Relationships and AssemblyDescriptor are registered with bean classes
		// instead of String, so their values are whole subtrees and dump recurses into them.
		this.createProperty("enterprise-beans", ENTERPRISE_BEANS, 66080, (EjbJar.enterpriseBeansClass == null)?(EjbJar.enterpriseBeansClass = EjbJar.classForName("com.meltatra.ias.tools.common.j2eedd.ejb.EnterpriseBeans")):EjbJar.enterpriseBeansClass);	// NOI18N
		this.createAttribute(ENTERPRISE_BEANS, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("relationships", RELATIONSHIPS, 66064, (EjbJar.relationshipsClass == null)?(EjbJar.relationshipsClass = EjbJar.classForName("com.meltatra.ias.tools.common.j2eedd.ejb.Relationships")):EjbJar.relationshipsClass);	// NOI18N
		this.createAttribute(RELATIONSHIPS, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("assembly-descriptor", ASSEMBLY_DESCRIPTOR, 66064, (EjbJar.assemblyDescriptorClass == null)?(EjbJar.assemblyDescriptorClass = EjbJar.classForName("com.meltatra.ias.tools.common.j2eedd.ejb.AssemblyDescriptor")):EjbJar.assemblyDescriptorClass);	// NOI18N
		this.createAttribute(ASSEMBLY_DESCRIPTOR, "id", "Id", 516, null, null);	// NOI18N
		this.createProperty("ejb-client-jar", EJB_CLIENT_JAR, 65808, (EjbJar.stringClass == null)?(EjbJar.stringClass = EjbJar.classForName("java.lang.String")):EjbJar.stringClass);	// NOI18N
		this.createAttribute(EJB_CLIENT_JAR, "id", "Id", 516, null, null);	// NOI18N

		// Attributes
		this.createAttribute("id", "Id", 516, null, null);	// NOI18N

		// initFromNode calls initialize again at its end, and both calls reach the same empty
		// body.
		this.initialize(options);
	}

	/**
	 * Empty hook, run after property registration and again after DOM binding.
	 */
	void initialize(int options)
	{
	}

	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	public void setDisplayName(String value)
	{
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName()
	{
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setSmallIcon(String value)
	{
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon()
	{
		return (String)this.getValue(SMALL_ICON);
	}

	public void setLargeIcon(String value)
	{
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon()
	{
		return (String)this.getValue(LARGE_ICON);
	}

	//
	// This element is mandatory
	//
	public void setEnterpriseBeans(EnterpriseBeans value)
	{
		this.setValue(ENTERPRISE_BEANS, value);
	}

	public EnterpriseBeans getEnterpriseBeans()
	{
		// The cast matches the EnterpriseBeans class registered for this key in initOptions.
		// Registering another class there would make it throw ClassCastException.
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	public void setRelationships(Relationships value)
	{
		this.setValue(RELATIONSHIPS, value);
	}

	public Relationships getRelationships()
	{
		return (Relationships)this.getValue(RELATIONSHIPS);
	}

	public void setAssemblyDescriptor(AssemblyDescriptor value)
	{
		this.setValue(ASSEMBLY_DESCRIPTOR, value);
	}

	public AssemblyDescriptor getAssemblyDescriptor()
	{
		return (AssemblyDescriptor)this.getValue(ASSEMBLY_DESCRIPTOR);
	}

	public void setEjbClientJar(String value)
	{
		this.setValue(EJB_CLIENT_JAR, value);
	}

	public String getEjbClientJar()
	{
		return (String)this.getValue(EJB_CLIENT_JAR);
	}

	//
	// No checks are performed; always reports the node as valid.
	//
	public boolean verify()
	{
		return true;
	}

	//
	// Add a comparator to this bean.
	//
	public static void addComparator(BeanComparator c)
	{
		// The comparators Vector is static, so this affects every EjbJar, not just one graph.
		comparators.add(c);
	}

	//
	// Remove a comparator from this bean.
	//
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	//
	// Factory static method
	//
	public static EjbJar createGraph(Node n)
	{
		// initFromNode throws RuntimeException if GraphManager finds no ejb-jar element for this
		// node.
		return new EjbJar(n, Common.NO_DEFAULT_VALUES);
	}

	//
	// Factory static method
	//
	public static EjbJar createGraph(InputStream in)
	{
		// Parses without DTD validation.
		return createGraph(in, false);
	}

	//
	// Factory static method
	//
	public static EjbJar createGraph(InputStream in, boolean validate)
	{
		try
		{
			// Utils.DTD_RESOLVER is supplied to the parser here, while readObject parses without a
			// resolver.
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph(doc);
		}
		catch (Throwable t)
		{
			// Any Throwable, Errors included, is printed and rethrown as a RuntimeException that
			// carries only the original message text. Callers therefore need no checked-exception
			// handling.
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	//
	// Factory static method
	//
	public static EjbJar createGraph()
	{
		// Same as new EjbJar(): an empty ejb-jar document, with USE_DEFAULT_VALUES passed to
		// initialize.
		return new EjbJar();
	}

	//
	// Serialize this object
	//
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The graph is serialized as its whole XML text, not field by field. toString decodes with
		// the platform default charset, and writeUTF throws UTFDataFormatException if the modified
		// UTF-8 form exceeds 65535 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		String str = baos.toString();
		out.writeUTF(str);
	}

	//
	// Unserialize this object
	//
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Java serialization does not run EjbJar's constructors, so the base state is rebuilt here
		// with the same comparators and version before any parsing.
		init(comparators, new GenBeans.Version(1, 0, 8));
		String strDocument = in.readUTF();
		// getBytes uses the platform default charset, mirroring toString in writeObject, so the
		// text only round-trips unchanged when both sides use the same charset.
		ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
		Document doc = GraphManager.createXmlDocument(bais, false);
		// This must precede initFromNode, because it creates the GraphManager and registers the
		// properties that createBean fills.
		this.initOptions(Common.NO_DEFAULT_VALUES);
		this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
	}

	//
	// Dump the contents of this graph
	//
	public void dump(StringBuffer str, String indent)
	{
		// Each string property prints its name, then its trimmed value in angle brackets on the
		// next indent, then its attributes. With indent "\n  " and a description of " Foo ", the
		// text is "\n  Description\n  \t<Foo>\n". A null value prints <null>.
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(DISPLAY_NAME);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDisplayName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		str.append(indent);
		str.append(SMALL_ICON);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getSmallIcon();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		str.append(indent);
		str.append(LARGE_ICON);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLargeIcon();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

		str.append(indent);
		str.append(ENTERPRISE_BEANS);
		// A bean-valued property delegates to the child's dump with one more tab. An absent child
		// prints the indent, a tab and null, with no angle brackets or trailing newline.
		n = this.getEnterpriseBeans();
		if (n != null)
			n.dump(str, (indent)+"\t");	// NOI18N
		else
			str.append((indent)+"\tnull");	// NOI18N
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);

		str.append(indent);
		str.append(RELATIONSHIPS);
		n = this.getRelationships();
		if (n != null)
			n.dump(str, (indent)+"\t");	// NOI18N
		else
			str.append((indent)+"\tnull");	// NOI18N
		this.dumpAttributes(RELATIONSHIPS, 0, str, indent);

		str.append(indent);
		str.append(ASSEMBLY_DESCRIPTOR);
		n = this.getAssemblyDescriptor();
		if (n != null)
			n.dump(str, (indent)+"\t");	// NOI18N
		else
			str.append((indent)+"\tnull");	// NOI18N
		this.dumpAttributes(ASSEMBLY_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append(EJB_CLIENT_JAR);	// NOI18N
		str.append((indent)+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbClientJar();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_CLIENT_JAR, 0, str, indent);

	}

	//
	// Dump the contents of this graph
	//
	public String dumpBeanNode()
	{
		// The indent "\n  " starts with a newline, so each property name from dump begins on its
		// own line, indented two spaces below the class name.
		StringBuffer str = new StringBuffer();
		str.append("EjbJar\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Set on first use by the ternaries in initOptions, then reused by every later instance.
	 */
	static Class ejbJarClass; 
	static Class stringClass; 
	static Class enterpriseBeansClass; 
	static Class relationshipsClass; 
	static Class assemblyDescriptorClass; 

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the
	 * constructors that call this declare no checked exception.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnf)
		{
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
}
