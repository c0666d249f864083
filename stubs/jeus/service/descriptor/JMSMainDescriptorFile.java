/* Stand-in for the JEUS application server's jeus.service.descriptor.JMSMainDescriptorFile: reads and writes a JMS
 * engine's JMSMain.xml in a configuration archive, through the jeus.xml.binding.jeusDD binding. */
package jeus.service.descriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.deploy.archivist.AbstractArchive;
import jeus.xml.binding.jeusDD.JmsServerType;

public class JMSMainDescriptorFile {
	private static final String ENTRY = "JMSMain.xml";

	private final String engineName;

	public JMSMainDescriptorFile(String engineName) {
		this.engineName = engineName;
	}

	/** The engine's descriptor with its defaults filled. */
	public Object getDeploymentDescriptor(AbstractArchive archive) throws IOException, JAXBException {
		InputStream in;
		try {
			in = archive.getEntry(ENTRY);
		} catch (FileNotFoundException e) {
			throw new FileNotFoundException(ENTRY + " of the JMS engine " + engineName + ": " + e.getMessage());
		}
		try {
			JmsServerType descriptor = (JmsServerType) JAXBContext.newInstance(JmsServerType.class)
					.createUnmarshaller().unmarshal(in);
			descriptor.fillDefault();
			return descriptor;
		} finally {
			in.close();
		}
	}

	public void marshalDescriptor(Object descriptor, AbstractArchive archive) throws IOException, JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(JmsServerType.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		OutputStream out = archive.putNextEntry(ENTRY);
		try {
			marshaller.marshal(descriptor, out);
		} finally {
			out.close();
		}
	}
}
