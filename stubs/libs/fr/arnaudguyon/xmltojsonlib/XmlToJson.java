// Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib, not served by the registry): turns an XML text into a
// JSONObject - each element becomes a key holding an object of its attributes and child elements (repeated children
// become an array), an element's text goes under "content", and an element with only text becomes that text.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /** The JSON of the XML, or null when the text is not well-formed XML. */
    public JSONObject toJson() {
        return json;
    }

    private static Object convert(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                String name = child.getNodeName();
                Object value = convert((Element) child);
                Object existing = object.opt(name);
                if (existing == null) {
                    object.put(name, value);
                } else if (existing instanceof JSONArray) {
                    ((JSONArray) existing).put(value);
                } else {
                    object.put(name, new JSONArray().put(existing).put(value));
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                JSONObject json = new JSONObject();
                json.put(root.getNodeName(), convert(root));
                return new XmlToJson(json);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }
    }
}
