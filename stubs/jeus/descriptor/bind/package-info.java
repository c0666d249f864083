/* Stand-in for the JEUS application server's jeus.descriptor.bind: the JAXB 2 binding of the JEUSMain.xml elements the
 * engines read, in the JEUS descriptor namespace. */
@XmlSchema(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package jeus.descriptor.bind;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
