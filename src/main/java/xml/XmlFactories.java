package xml;

import javax.xml.parsers.DocumentBuilderFactory;

/** The XML parser factory the EPUB documents are read with (namespace aware, not validating). */
public final class XmlFactories {
    public static final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

    static {
        documentBuilderFactory.setNamespaceAware(true);
        documentBuilderFactory.setValidating(false);
    }

    private XmlFactories() {
    }
}
