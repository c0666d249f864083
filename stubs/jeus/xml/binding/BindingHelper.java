/* Stand-in for the JEUS application server's jeus.xml.binding.BindingHelper: parses a descriptor into a DOM document
 * and binds the document to the classes of a binding package (JAXB 2). */
package jeus.xml.binding;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class BindingHelper {

	private BindingHelper() {
	}

	public static Document getDocument(InputStream in) throws Exception {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}

	/**
	 * The root object of the document, bound to the classes of the package; the package's classes are found through
	 * the given class loader, else through this class's.
	 */
	public static Object getDescriptor(Object classLoader, String packageName, Document document) throws Exception {
		ClassLoader loader = classLoader instanceof ClassLoader ? (ClassLoader) classLoader : BindingHelper.class.getClassLoader();
		Object root = JAXBContext.newInstance(packageName, loader).createUnmarshaller().unmarshal(document);
		return root instanceof JAXBElement ? ((JAXBElement<?>) root).getValue() : root;
	}
}
