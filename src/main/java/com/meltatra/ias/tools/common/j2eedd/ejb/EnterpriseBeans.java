/*
 * Models the enterprise-beans element as a schema2beans bean holding three repeated lists of child
 * beans: Session, Entity and MessageDriven. The constructor registers the three lists with the
 * BaseBean property table, each with an id attribute. Each list has the same family of accessors:
 * indexed get and set, whole-array get and set, size, add and remove, all addressed by the name
 * constants. dump prints the lists in registration order, numbering each entry and recursing into
 * it.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnterpriseBeans extends BaseBean {

	/**
	 * Static comparator list shared by all EnterpriseBeans instances and given to the base
	 * constructor; addComparator and removeComparator are the only code here that edits it.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String SESSION = "Session";
	public static final String ENTITY = "Entity";
	public static final String MESSAGE_DRIVEN = "MessageDriven";

	/**
	 * Class objects loaded on the first construction through loadClass and cached, so later
	 * instances reuse them.
	 */
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$Session;
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$Entity;
	static Class class$com$iplanet$ias$tools$common$j2eedd$ejb$MessageDriven;
	
	public EnterpriseBeans() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnterpriseBeans(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 0
		createProperty("session", 
						SESSION, 
						66114,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$Session == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$Session = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.Session")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$Session));
		// Attaches an id XML attribute, named Id on the bean side, to the list just registered;
		// the other two lists get the same call.
		createAttribute(SESSION, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 1
		createProperty("entity", 
						ENTITY, 
						66114,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$Entity == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$Entity = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.Entity")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$Entity));
		createAttribute(ENTITY, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 2
		createProperty("message-driven", 
						MESSAGE_DRIVEN, 
						66114,
						(class$com$iplanet$ias$tools$common$j2eedd$ejb$MessageDriven == null ? (class$com$iplanet$ias$tools$common$j2eedd$ejb$MessageDriven = loadClass("com.meltatra.ias.tools.common.j2eedd.ejb.MessageDriven")) : class$com$iplanet$ias$tools$common$j2eedd$ejb$MessageDriven));
		createAttribute(MESSAGE_DRIVEN, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// Runs after all three lists exist; its body is empty, so options changes nothing in this
		// class.
		this.initialize(options);
	}
	void initialize(int options) {
	}
	/**
	 * Each list keeps its own indices: position 0 of Session is unrelated to position 0 of Entity
	 * or MessageDriven.
	 */
	public void setSession(int index, Session value) {
		setValue(SESSION, index, value);
	}

	public Session getSession(int index) {
		return (Session)getValue(SESSION, index);
	}
	/**
	 * Replaces the whole Session list with the array's contents, whereas addSession appends one
	 * element.
	 */
	public void setSession(Session[] value) {
		setValue(SESSION, value);
	}

	public Session[] getSession() {
		return (Session[])getValues(SESSION);
	}

	public int sizeSession() {
		return size(SESSION);
	}

	/**
	 * Appends to the Session list and returns the int that the base class's addValue reports; the
	 * Entity and MessageDriven adders work the same way on their own lists.
	 */
	public int addSession(Session value) {
		return addValue(SESSION,value);
	}

	public int removeSession(Session value) {
		return removeValue(SESSION, value);
	}

	public void setEntity(int index, Entity value) {
		setValue(ENTITY, index, value);
	}

	public Entity getEntity(int index) {
		return (Entity)getValue(ENTITY, index);
	}
	public void setEntity(Entity[] value) {
		setValue(ENTITY, value);
	}

	public Entity[] getEntity() {
		return (Entity[])getValues(ENTITY);
	}

	public int sizeEntity() {
		return size(ENTITY);
	}

	public int addEntity(Entity value) {
		return addValue(ENTITY,value);
	}

	public int removeEntity(Entity value) {
		return removeValue(ENTITY, value);
	}

	public void setMessageDriven(int index, MessageDriven value) {
		setValue(MESSAGE_DRIVEN, index, value);
	}

	public MessageDriven getMessageDriven(int index) {
		return (MessageDriven)getValue(MESSAGE_DRIVEN, index);
	}
	public void setMessageDriven(MessageDriven[] value) {
		setValue(MESSAGE_DRIVEN, value);
	}

	public MessageDriven[] getMessageDriven() {
		return (MessageDriven[])getValues(MESSAGE_DRIVEN);
	}

	public int sizeMessageDriven() {
		return size(MESSAGE_DRIVEN);
	}

	public int addMessageDriven(MessageDriven value) {
		return addValue(MESSAGE_DRIVEN,value);
	}

	public int removeMessageDriven(MessageDriven value) {
		return removeValue(MESSAGE_DRIVEN, value);
	}

	/**
	 * Returns true unconditionally, whatever the lists contain, including when all three are
	 * empty.
	 */
	public boolean verify() 
	{
		
		return true;
	}
	/**
	 * Edits the static list, so the change applies to every EnterpriseBeans instance.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Each list prints as its name and count in brackets, then one #i: entry per element, each
	 * dumped one tab deeper; for example two sessions give Session[2] followed by #0: and #1:.
	 */
	public void dump(StringBuffer str, String indent)
	{
		
		str.append(indent);
		str.append(SESSION);
		str.append("[" + sizeSession() + "]");
		// The bound is re-evaluated on every pass, so the loop follows the list length at that
		// moment.
		for(int i=0; i<sizeSession(); i++)
		{
			str.append(indent + "\t");
			str.append("#" + i + ":");
			BaseBean n = getSession(i);
			// An empty slot prints the word null instead of recursing, so dump still completes
			// when a list has gaps.
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent + "\t" + "null");
			dumpAttributes(SESSION, i, str, indent);
		}
		

		str.append(indent);
		str.append(ENTITY);
		str.append("[" + sizeEntity() + "]");
		for(int i=0; i<sizeEntity(); i++)
		{
			str.append(indent + "\t");
			str.append("#" + i + ":");
			BaseBean n = getEntity(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent + "\t" + "null");
			dumpAttributes(ENTITY, i, str, indent);
		}
		

		str.append(indent);
		str.append(MESSAGE_DRIVEN);
		str.append("[" + sizeMessageDriven() + "]");
		for(int i=0; i<sizeMessageDriven(); i++)
		{
			str.append(indent + "\t");
			str.append("#" + i + ":");
			BaseBean n = getMessageDriven(i);
			if (n != null) {
				n.dump(str, indent + "\t");
			} else
				str.append(indent + "\t" + "null");
			dumpAttributes(MESSAGE_DRIVEN, i, str, indent);
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EnterpriseBeans\n");
		// The indent begins with a newline, so every list header and entry starts on a fresh line
		// below the EnterpriseBeans title.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Turns ClassNotFoundException into a NoClassDefFoundError, letting the constructor fill the
	 * class caches without declaring a checked exception.
	 */
	static Class loadClass(String className) {
		Class c;
		try {
			c = Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
