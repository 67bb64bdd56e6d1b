/*
 * Exercises FileClass against a real file in a JUnit temporary folder. Each test first builds a
 * small tree through dataFile, then calls one writing, reading, searching or removing method and
 * checks the result through ReadDataFile or the raw file text. Every call names its target by a
 * path plus an optional attribute name and value that narrow the matches. Taken together, the
 * tests show that writes land on the first match only, that a call matching nothing leaves the
 * file as it was, and that names holding quotes are matched as written.
 */
package com.CaltaVia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The XML data file that the settings and the file browser rest on, on a real file. */
public class FileClassTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so no test sees
     * a file left by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final FileClass fc = new FileClass();

    /**
     * Arrays.asList gives a fixed-size list over the arguments, which is all the FileClass methods
     * need for their parallel name and value lists.
     */
    static List<String> list(String... values) {
        return Arrays.asList(values);
    }

    /** Main(Name=Body) holding Item A (x=1) and Item B (x=2, holding Item C). */
    String dataFile() throws Exception {
        // The file does not exist yet, so the first SetDataFile call below has to start it.
        String file = folder.getRoot() + "/data.fsc";
        // On a missing file the path goes unused, as the first test shows: the file starts with
        // Main as its root element, with Name=Body.
        fc.SetDataFile(file, "/ignored", "", "", "Main", list("Name"), list("Body"));
        // The attribute pair narrows /Main to the element whose Name is Body; the empty pair in
        // the next call adds under the first /Main with no filter.
        fc.SetDataFile(file, "/Main", "Name", "Body", "Item", list("Name", "x"), list("A", "1"));
        fc.SetDataFile(file, "/Main", "", "", "Item", list("Name", "x"), list("B", "2"));
        // Only B gets a child, so /Main/Item/Item reaches C alone, and B is the one item with a
        // first child to replace.
        fc.SetDataFile(file, "/Main/Item", "Name", "B", "Item", list("Name"), list("C"));
        return file;
    }

    @Test
    public void setDataFileStartsAMissingFileAndAddsUnderTheFirstMatch() throws Exception {
        String file = dataFile();
        Element root = fc.ReadDataFile(file, "/Main", "", "");
        assertEquals("Body", root.getAttribute("Name"));
        // Main holds just A and B; C sits one level lower, under B.
        assertEquals(2, root.getChildNodes().getLength());
        assertEquals("C", fc.ReadDataFile(file, "/Main/Item/Item", "", "").getAttribute("Name"));
    }

    @Test
    public void readDataFileGivesNullForAMissingFileOrNoMatch() throws Exception {
        // A missing file gives null rather than an exception, and so does a filter that matches no
        // element (there is no item Z).
        assertNull(fc.ReadDataFile(folder.getRoot() + "/none.fsc", "/Main", "", ""));
        assertNull(fc.ReadDataFile(dataFile(), "/Main/Item", "Name", "Z"));
    }

    @Test
    public void putElementDataFileStoresACopyInANewItem() throws Exception {
        String file = dataFile();
        Element settings = ItemListTest.set("sin(t)");
        // Name=A picks item A; the new Item S, of type .fsc, takes the Settings element as its
        // only child.
        fc.PutElementDataFile(file, "/Main/Item", "Name", "A", "Item", list("Name", "Type"), list("S", ".fsc"), settings);
        Element stored = fc.ReadDataFile(file, "/Main/Item[@Name='A']/Item", "Name", "S");
        assertEquals(".fsc", stored.getAttribute("Type"));
        assertEquals("sin(t)", ((Element) stored.getFirstChild()).getAttribute("FB_FX_ET_FX"));
        // The element passed in still has no parent, so it was not moved into the file's tree.
        assertNull(settings.getParentNode());
    }

    @Test
    public void editDataFileSetsTheListedAttributesOfTheFirstMatchOnly() throws Exception {
        String file = dataFile();
        // With no filter, /Main/Item matches both A and B, but only A changes: x goes from 1 to 9,
        // y is added, and Name stays. B keeps x=2.
        fc.EditDataFile(file, "/Main/Item", "", "", list("x", "y"), list("9", "8"));
        Element a = fc.ReadDataFile(file, "/Main/Item", "Name", "A");
        assertEquals("9", a.getAttribute("x"));
        assertEquals("8", a.getAttribute("y"));
        assertEquals("A", a.getAttribute("Name"));
        assertEquals("2", fc.ReadDataFile(file, "/Main/Item", "Name", "B").getAttribute("x"));
    }

    @Test
    public void removeItemsByNameAndByFullPathSkippingOneThatIsGone() throws Exception {
        String file = dataFile();
        // Z matches no item and is skipped without failing; A is removed.
        fc.RemoveItemsDataFile(file, "/Main/Item", "Name", list("Z", "A"));
        assertNull(fc.ReadDataFile(file, "/Main/Item", "Name", "A"));
        // Each full path carries its own predicates. The Z path matches nothing, and the C path
        // removes C, leaving B as the only item.
        fc.RemoveItemsByFullPath(file, list("/Main/Item[@Name='Z']", "/Main[@Name='Body']/Item[@Name='B']/Item[@Name='C']"));
        assertNull(fc.ReadDataFile(file, "/Main/Item/Item", "", ""));
        assertEquals("B", fc.ReadDataFile(file, "/Main/Item", "", "").getAttribute("Name"));
    }

    @Test
    public void replaceElementReplacesTheFirstChildOfTheMatch() throws Exception {
        String file = dataFile();
        // B's first child, item C, is swapped for the new Settings element, so B still has exactly
        // one child.
        fc.ReplaceElement(file, "/Main/Item", "Name", "B", ItemListTest.set("cos(t)"));
        Element b = fc.ReadDataFile(file, "/Main/Item", "Name", "B");
        assertEquals(1, b.getChildNodes().getLength());
        assertEquals("cos(t)", ((Element) b.getFirstChild()).getAttribute("FB_FX_ET_FX"));
    }

    @Test
    public void searchInFileMatchesAnyAttributeIgnoringCase() throws Exception {
        String file = dataFile();
        // The note is the only attribute of C that holds the search word, so the match below must
        // come from an attribute other than Name.
        fc.EditDataFile(file, "/Main/Item/Item", "Name", "C", Collections.singletonList("Note"), Collections.singletonList("Circle Of T"));
        // An empty path and filter search the whole file; "cIRCLE" matches "Circle Of T" despite
        // the case, and only C has it.
        NodeList found = fc.SearchInFile(null, file, "", "", "", "cIRCLE");
        assertEquals(1, found.getLength());
        assertEquals("C", ((Element) found.item(0)).getAttribute("Name"));
        assertEquals(0, fc.SearchInFile(null, file, "", "", "", "nowhere").getLength());
        assertNull(fc.SearchInFile(null, folder.getRoot() + "/none.fsc", "", "", "", "a"));
        // An empty search word with a path and filter gives just the element that matches, B.
        assertEquals(1, fc.SearchInFile(null, file, "/Main/Item", "Name", "B", "").getLength());
    }

    @Test
    public void aCallThatMatchesNothingLeavesTheFileAsItWas() throws Exception {
        String file = dataFile();
        // A copy of the file's text from before the calls; each call below filters on Name=Z,
        // which matches nothing, so the text must come out the same.
        String before = new String(Files.readAllBytes(new File(file).toPath()));
        fc.SetDataFile(file, "/Main/Item", "Name", "Z", "Item", list("Name"), list("D"));
        fc.PutElementDataFile(file, "/Main/Item", "Name", "Z", "Item", list("Name"), list("D"), ItemListTest.set("t"));
        fc.EditDataFile(file, "/Main/Item", "Name", "Z", list("x"), list("9"));
        fc.ReplaceElement(file, "/Main/Item", "Name", "Z", ItemListTest.set("t"));
        assertEquals(before, new String(Files.readAllBytes(new File(file).toPath())));
        String missing = folder.getRoot() + "/none.fsc";
        // Unlike SetDataFile, PutElementDataFile does not start a missing file.
        fc.PutElementDataFile(missing, "/Main", "", "", "Item", list("Name"), list("D"), ItemListTest.set("t"));
        assertFalse(new File(missing).exists());
    }

    @Test
    public void namesWithQuotesAndAnEmptyPathOnAnExistingFile() throws Exception {
        String file = dataFile();
        // An empty path on an existing file adds under the root, so Main goes from 2 children to
        // 3. The name holds both a single and a double quote, and the lookups below must match it
        // either way.
        fc.SetDataFile(file, "", "", "", "Item", list("Name"), list("Tom's \"A\""));
        assertEquals(3, fc.ReadDataFile(file, "/Main", "", "").getChildNodes().getLength());
        fc.EditDataFile(file, "/Main/Item", "Name", "Tom's \"A\"", list("x"), list("7"));
        assertEquals("7", fc.ReadDataFile(file, "/Main/Item", "Name", "Tom's \"A\"").getAttribute("x"));
        fc.RemoveItemsDataFile(file, "/Main/Item", "Name", list("Tom's \"A\""));
        assertEquals(2, fc.ReadDataFile(file, "/Main", "", "").getChildNodes().getLength());
    }
}
