/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD: the JAXB 2 binding of JMSMain.xml (root
 * jms-server) and of the message-bridge part of JEUSMain.xml, in the JEUS descriptor namespace. */
@XmlSchema(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
