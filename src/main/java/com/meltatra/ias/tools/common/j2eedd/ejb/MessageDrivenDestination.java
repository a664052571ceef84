/*
 * Holds the two string elements of a message-driven destination, the required destination-type and
 * the optional subscription-durability, each with an optional "id" attribute. The constructor
 * registers both properties with BaseBean, and the getters and setters then read and write
 * BaseBean's store through the property-name constants. dump renders the values as indented text,
 * which dumpBeanNode wraps with a class header.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MessageDrivenDestination extends BaseBean
{
	/**
	 * Static, so comparators added or removed here apply to every instance; the same Vector is
	 * handed to BaseBean in the constructor.
	 */
	static Vector comparators = new Vector();
	public static final String DESTINATION_TYPE = "DestinationType";	// NOI18N
	public static final String SUBSCRIPTION_DURABILITY = "SubscriptionDurability";	// NOI18N

	public MessageDrivenDestination() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDrivenDestination(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each element property is registered together with its optional "id" attribute.
		createProperty("destination-type", 	// NOI18N
						DESTINATION_TYPE, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		// The attribute is attached by property name, so its property must already be created.
		createAttribute(DESTINATION_TYPE, "id", "Id", 516, null, null);
		createProperty("subscription-durability", 	// NOI18N
						SUBSCRIPTION_DURABILITY, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 	
						java.lang.String.class);
		createAttribute(SUBSCRIPTION_DURABILITY, "id", "Id", 516, null, null);

		// Runs only after every property is registered, so initialize code can use the accessors.
		initialize(options);
	}
	
    void initialize(int options) {
		// write your own initialize code here
	}

	/**
	Setter for destination type.
    @param value Property value
	*/
	public void setDestinationType(String value) {
		this.setValue(DESTINATION_TYPE, value);
	}

	/**
	Getter for destination type.
    @return Property value
	*/
	public String getDestinationType() {
		return (String)this.getValue(DESTINATION_TYPE);
	}

	/**
	Setter for subscription durability.
    @param value Property value
	*/
	public void setSubscriptionDurability(String value) {
		this.setValue(SUBSCRIPTION_DURABILITY, value);
	}

	/**
	Getter for subscription durability.
    @return Property value
	*/
	public String getSubscriptionDurability() {
		return (String)this.getValue(SUBSCRIPTION_DURABILITY);
	}

    public boolean verify() {
		return true;
	}

    public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

    public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

    /**
     * For indent "\n  " and destination type " Queue ", this appends "\n  DestinationType\n
     * \t<Queue>\n"; values are trimmed and a null value prints as "null".
     */
    public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(DESTINATION_TYPE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDestinationType();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DESTINATION_TYPE, 0, str, indent);

		str.append(indent);
		str.append(SUBSCRIPTION_DURABILITY);
		str.append(indent+"\t");
		str.append("<");
		s = this.getSubscriptionDurability();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SUBSCRIPTION_DURABILITY, 0, str, indent);
	}

	/**
	 * Passing "\n  " as the indent starts each element on a new line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDrivenDestination\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
