/*
 * Builds the child XML of a Smack IQ stanza from a two-level string map and a namespace held in
 * the object. getChildElementXML walks the outer map and opens one element per key carrying the
 * namespace. It writes one child element per string in each inner list, then closes the outer
 * element. The map and namespace are read only when the XML is requested, so setter changes made
 * before that call take effect.
 */
package com.soltavan.Backome.model.iq;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

public class ContainsStringListThirdIQMessage extends IQ {
    /**
     * Outer key is the wrapper element, optionally followed by attributes after a space. Inner key
     * is a child tag name, written once per string in its list.
     */
    private Map<String, Map<String, List<String>>> mElementMap;
    private String nameSpace;
    public ContainsStringListThirdIQMessage(Map<String, Map<String, List<String>>> elementMap, String namespace){
        mElementMap = elementMap;
        nameSpace = namespace;
    }
    @Override
    public String getChildElementXML() {
        StringBuilder childElement = new StringBuilder();
        for (Map.Entry<String, Map<String, List<String>>> entry : mElementMap.entrySet()) {
            childElement.append("<").append(entry.getKey()).append(" xmlns=\"").append(nameSpace).append("\">");
            Map<String, List<String>> elementMap = entry.getValue();
            for (Map.Entry<String, List<String>> e : elementMap.entrySet()){
                String outElement = e.getKey();
                List<String> innerList = e.getValue();
                // For example, outer "a" with inner {"b": ["1","2"]} yields <a
                // xmlns="ns"><b>1</b><b>2</b></a>.
                for (String inner : innerList) {
                    childElement.append("<").append(outElement).append(">")
                            .append(inner)
                            .append("</").append(outElement).append(">");
                }
            }
            // Only the text before the first space closes the element, so a key "query type='set'"
            // opens as <query type='set' xmlns="..."> and closes as </query>.
            childElement.append("</").append(entry.getKey().split(" ")[0]).append(">");
        }
        return childElement.toString();
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public Map<String, Map<String, List<String>>> getmElementMap() {
        return mElementMap;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setmElementMap(Map<String, Map<String, List<String>>> mElementMap) {
        this.mElementMap = mElementMap;
    }
}
