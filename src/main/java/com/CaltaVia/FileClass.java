/*
 * Reads and edits XML files through DOM and XPath. Each public method first calls SetFileClass to
 * reset the builder and the shared Doc and element fields. It then calls ExistFile to parse the
 * file into Doc. Next it finds a node with an XPath made from a path and an optional
 * [@attribute=literal] predicate, changes the tree, and calls SaveToFile to write Doc back to the
 * same path. Because Doc, Em, EmParent and EmNew are fields reused across calls, that order
 * matters. When the file is missing, SetDataFile creates it, ReadDataFile and SearchInFile return
 * null, and the rest do nothing.
 */
package com.CaltaVia;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressWarnings("ALL")
public class FileClass {
    /**
     * Working state for a single call: the parsed document and the element being located, created
     * or changed.
     */
    DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance(); DocumentBuilder DB; Document Doc; Element EmParent, EmNew, Em;
    File file;
    /**
     * Must run before ExistFile, which parses with DB. If creating the builder fails, DB stays
     * null.
     */
    void SetFileClass() {
        DBF = DocumentBuilderFactory.newInstance(); DB = null; Doc = null;
        EmParent = null; EmNew = null; Em = null;
        try {
            DB = DBF.newDocumentBuilder();
        } catch (ParserConfigurationException e) {}
    }

    /**
     * Quotes a value as an XPath string literal: "'" + value + "'", or double quotes when the value
     * holds a single quote, or concat() when it holds both.
     */
    static String Literal(String Value) {
        if (!Value.contains("'")) return "'" + Value + "'";
        if (!Value.contains("\"")) return "\"" + Value + "\"";
        // For the value It's "x" this yields concat('It', "'", 's "x"'), which joins the pieces
        // back into the original text.
        return "concat('" + Value.replace("'", "', \"'\", '") + "')";
    }

    boolean ExistFile(String FileName) {
        // Reports only whether the path exists. When it does, the parsed tree becomes Doc.
        file = new File(FileName);
        if (file.exists()) {
             try {
                Doc = DB.parse(file);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes Doc to FileName with a default Transformer, which copies the tree without changing
     * it.
     */
    void SaveToFile(String FileName) {
        TransformerFactory TF = TransformerFactory.newInstance();
        Transformer T = null;
        try {
            T = TF.newTransformer();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }
        DOMSource DS = new DOMSource(Doc); StreamResult SR = new StreamResult(FileName);
        try {
            T.transform(DS, SR);
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the file exists, adds an element named ItemName either under the root (empty ItemPath)
     * or under the first node matching the path and predicate. When the file is missing, starts a
     * new document whose root is that element.
     */
    public void SetDataFile(String FileName, String ItemPath, String ReplaceAttribute, String ReplaceAttributeValue, String ItemName, List<String> Attributes, List<String> AttributesValues) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            // An empty ItemPath adds the element directly under the root element instead of under
            // a matched parent.
            if ("".equals(ItemPath)) {
                EmParent = Doc.createElement(ItemName);
                // Each value is looked up with indexOf, so a repeated attribute name takes the
                // value at its first index; for example, names [a, b] with values [1, 2] set a="1"
                // and b="2".
                Iterator i1 = Attributes.iterator(); while (i1.hasNext()) {Object e1 = i1.next(); EmParent.setAttribute(e1.toString(), AttributesValues.get(Attributes.indexOf(e1)));}
                Doc.getDocumentElement().appendChild(EmParent);
            } else {
                XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
                // For example, "/root/item", "name" and "x" give /root/item[@name='x'].
                String EValue; if (!"".equals(ReplaceAttribute)) EValue = ItemPath + "[@"+ ReplaceAttribute +"="+ Literal(ReplaceAttributeValue) +"]"; else {EValue = ItemPath;};
                try {
                    // A NODE result is the first match in document order, or null when nothing
                    // matches.
                    EmParent = (Element) X.compile(EValue).evaluate(Doc, XPathConstants.NODE);
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }
                EmNew = Doc.createElement(ItemName);
                Iterator i1 = Attributes.iterator(); while (i1.hasNext()) {Object e1 = i1.next(); EmNew.setAttribute(e1.toString(), AttributesValues.get(Attributes.indexOf(e1)));}
                // With no matching parent, the new element is dropped and the unchanged document
                // is still saved.
                if (EmParent != null) EmParent.appendChild(EmNew);
            }
        } else if (b == false) {
            Doc = DB.newDocument();
            EmParent = Doc.createElement(ItemName);
            Iterator i1 = Attributes.iterator(); while (i1.hasNext()) {Object e1 = i1.next(); EmParent.setAttribute(e1.toString(), AttributesValues.get(Attributes.indexOf(e1)));}
            Doc.appendChild(EmParent);
        }
        SaveToFile(FileName);
    }

    /**
     * Like SetDataFile's existing-file case, but the new element also wraps a deep copy of
     * ELEMENT. It only acts when the file already exists.
     */
    public void PutElementDataFile(String FileName, String ItemPath, String ReplaceAttribute, String ReplaceAttributeValue, String ItemName, List<String> Attributes, List<String> AttributesValues, Element ELEMENT) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
            String EValue; if (!"".equals(ReplaceAttribute)) EValue = ItemPath + "[@"+ ReplaceAttribute +"="+ Literal(ReplaceAttributeValue) +"]"; else {EValue = ItemPath;};
            try {
                EmParent = (Element) X.compile(EValue).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e1) {
                e1.printStackTrace();
            }
            EmNew = Doc.createElement(ItemName);
            Iterator i1 = Attributes.iterator(); while (i1.hasNext()) {Object e2 = i1.next(); EmNew.setAttribute(e2.toString(), AttributesValues.get(Attributes.indexOf(e2)));}
            // Copying leaves the caller's element in its own document. adoptNode gives the copy
            // Doc as its owner so it can be appended here.
            Element Node = (Element) ELEMENT.cloneNode(true);
            Doc.adoptNode(Node);
            EmNew.appendChild(Node);
            if (EmParent != null) EmParent.appendChild(EmNew);
            SaveToFile(FileName);
        }
    }

    public void EditDataFile(String FileName, String Path, String SearchAttrName, String SearchAttrFor, List<String> AttrNames, List<String> AttrValues) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
            String EValue; if (!"".equals(SearchAttrName)) EValue = Path + "[@"+ SearchAttrName +"="+ Literal(SearchAttrFor) +"]"; else {EValue = Path;};
            try {
                Em = (Element) X.compile(EValue).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            // Sets or overwrites the listed attributes on the first matching element; with no
            // match the loop does not run, but the file is still saved.
            Iterator i1 = AttrNames.iterator(); while (Em != null && i1.hasNext()) {Object e1 = i1.next(); Em.setAttribute(e1.toString(), AttrValues.get(AttrNames.indexOf(e1)));}
            SaveToFile(FileName);
        }
    }

    public void RemoveItemsDataFile(String FileName, String Path, String ReplaceAttribute, List<String> FileNames) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
            // Each name in FileNames becomes the predicate value, and the first match for it is
            // removed. With an empty ReplaceAttribute, every pass removes the current first Path
            // match instead, so n names remove up to n nodes.
            final Iterator<String> i = FileNames.iterator();
            while (i.hasNext()) {
                String s = i.next(); String SVALUE;
                if (!"".equals(ReplaceAttribute)) SVALUE = Path + "[@"+ ReplaceAttribute +"="+ Literal(s) +"]"; else {SVALUE = Path;};
                try {
                    Em = (Element) X.compile(SVALUE).evaluate(Doc, XPathConstants.NODE);
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }

                if (Em != null) Em.getParentNode().removeChild(Em);
            }
            SaveToFile(FileName);
        }
    }

    /**
     * Each entry is used as a complete XPath, and only its first match is removed.
     */
    public void RemoveItemsByFullPath(String FileName, List<String> FullItemsPath) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance();
            XPath X = XPF.newXPath();
            Iterator i = FullItemsPath.iterator();
            while (i.hasNext()) {
                String s = i.next().toString();
                try {
                    Em = (Element) X.compile(s).evaluate(Doc, XPathConstants.NODE);
                    if (Em != null) Em.getParentNode().removeChild(Em);
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }
            }
            SaveToFile(FileName);
        }
    }

    /**
     * Returns the first matching element of the freshly parsed document, or null when the file is
     * missing or nothing matches.
     */
    public Element ReadDataFile(String FileName, String ItemPath, String SearchAttr, String SearchAttrValue) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
            String EValue; if (!"".equals(SearchAttr)) EValue = ItemPath + "[@"+ SearchAttr +"="+ Literal(SearchAttrValue) +"]"; else {EValue = ItemPath;};
            try {
                Em = (Element) X.compile(EValue).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        }
        return Em;
    }

    public void ReplaceElement(String FileName, String ItemPath, String SearchAttr, String SearchAttrValue, Element NEWEl) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance(); XPath X = XPF.newXPath();
            String EValue; if (!"".equals(SearchAttr)) EValue = ItemPath + "[@"+ SearchAttr +"="+ Literal(SearchAttrValue) +"]"; else {EValue = ItemPath;};
            try {
                Em = (Element) X.compile(EValue).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            // Replaces only the matched element's first child with a copy of NEWEl imported into
            // Doc; the other children stay.
            if (Em != null) Em.replaceChild(Doc.importNode(NEWEl, true), Em.getFirstChild());
            SaveToFile(FileName);
        }
    }

    /**
     * With SearchAttr set, returns every node matching the path and predicate. Otherwise it
     * returns every element that has an attribute whose value contains Search, ignoring case.
     * Returns null when the file is missing or the expression fails.
     */
    public NodeList SearchInFile(final Activity ACT, String FileName, String ItemPath, String SearchAttr, String SearchAttrValue, String Search) {
        SetFileClass();
        boolean b = ExistFile(FileName);
        if (b == true) {
            XPathFactory XPF = XPathFactory.newInstance();
            XPath X = XPF.newXPath();
            NodeList N;
            // translate lowers only A to Z, and Search is lowered the same way; for example, "Rep"
            // matches an attribute "REPORT.pdf" because both become "rep" and "report.pdf".
            String EValue; if (!"".equals(SearchAttr)) EValue = ItemPath + "[@"+ SearchAttr +"="+ Literal(SearchAttrValue) +"]"; else {EValue = "//*[@*[contains(translate(., 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz'),"+ Literal(Search.toLowerCase()) +")]]";};
            try {
                N = (NodeList) X.compile(EValue).evaluate(Doc, XPathConstants.NODESET);
            } catch (XPathExpressionException e) {
                N = null; e.printStackTrace();
            }
            return N;
        } else {
        return null;
    }
    }
}
