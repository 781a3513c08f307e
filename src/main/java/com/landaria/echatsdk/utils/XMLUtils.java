/*
 * Turns a string-keyed map into an XML string and pretty-prints XML text. map2xml builds the
 * document by hand with a StringBuilder, recursing through appendEntries for nested maps and
 * escaping leaf values with escape. formatXml stands apart and reparses any XML string through an
 * identity Transformer.
 */
package com.landaria.echatsdk.utils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** Metadata maps as XML: one element per entry under a root element. */
public final class XMLUtils {

    private XMLUtils() {
    }

    /** {@code <root><key>value</key>...</root>}; nested maps become nested elements. */
    public static String map2xml(Map<String, Object> map, String rootName) {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(rootName).append('>');
        appendEntries(sb, map);
        sb.append("</").append(rootName).append('>');
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void appendEntries(StringBuilder sb, Map<String, Object> map) {
        // A null map, at the top or nested, adds no children, so map2xml(null, "r") gives
        // "<r></r>".
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Keys become element names as they are, without escaping, and entries come out in the
            // map's own iteration order.
            sb.append('<').append(entry.getKey()).append('>');
            Object value = entry.getValue();
            // A nested map becomes child elements inside this one; a null value leaves the element
            // empty, as <k></k>; anything else is written through String.valueOf and escaped.
            if (value instanceof Map) {
                appendEntries(sb, (Map<String, Object>) value);
            } else if (value != null) {
                sb.append(escape(String.valueOf(value)));
            }
            sb.append("</").append(entry.getKey()).append('>');
        }
    }

    private static String escape(String text) {
        // The ampersand must be replaced first: "a<b" becomes "a&lt;b", and replacing & afterwards
        // would turn that into "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** The XML indented, without an XML declaration. */
    public static String formatXml(String xml) throws TransformerException {
        // A transformer with no stylesheet copies the parsed input to the output; malformed input
        // surfaces as TransformerException.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
        return writer.toString();
    }
}
