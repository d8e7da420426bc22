// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Document str2DocUTF8(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (JDOMException | IOException e) {
            throw new ReceiptException("XML parse error: " + e.getMessage());
        }
    }

    public static String doc2StrUTF8(Document doc) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding("UTF-8")).outputString(doc);
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static Element getUnNullChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        if (child == null) {
            throw new ReceiptException("missing element " + name + " in " + parent.getName());
        }
        return child;
    }

    public static String getUnNullChildText(Element parent, String name) {
        return getUnNullChildElement(parent, name).getText();
    }
}
