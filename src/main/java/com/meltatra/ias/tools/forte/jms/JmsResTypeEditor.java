/*
 * Gives the JMS resource type property its fixed choices: getTags builds a new array of the four
 * JMS interface names on each call.
 */
package com.meltatra.ias.tools.forte.jms;

import com.meltatra.ias.tools.forte.editors.booleanEditor;

public class JmsResTypeEditor extends booleanEditor{
	public String[]  getTags(){
		String [] choices = {"javax.jms.Queue",
                                     "javax.jms.Topic",
                                     "javax.jms.QueueConnectionFactory",
                                     "javax.jms.TopicConnectionFactory"};
                return choices;
   }

}
