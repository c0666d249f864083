/* Stand-in for the JEUS application server's jeus.jndi.objectfactory.SerializableRefAddr: a reference address whose
 * content is any Serializable value. */
package jeus.jndi.objectfactory;

import java.io.Serializable;

import javax.naming.RefAddr;

public class SerializableRefAddr extends RefAddr {
	private final Serializable content;

	public SerializableRefAddr(String type, Serializable content) {
		super(type);
		this.content = content;
	}

	public Object getContent() {
		return content;
	}
}
