/*
 * Runs the ItemList file browser under Robolectric, over a data file that dataFile builds in the
 * app's files directory before each test. The helpers open the activity with the extras Main
 * sends, read its rows from the list view, tap rows, pick items from the long-press menu and
 * answer the latest dialog. Each test then checks the rows, the path label, toasts, the result
 * code and the data file, read back through FileClass. EmManager is shared between test and
 * browser: a test puts the element to save there before opening Save, and reads the opened or
 * saved element from it afterwards.
 */
package com.CaltaVia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static com.GarbeVan.MainTestBase.click;
import static com.GarbeVan.MainTestBase.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 to J26: the file browser, started with the extras Main sends, driven through its rows, buttons and
 * dialogs. The screen is tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ItemListTest {
    /**
     * Path of the data file, set anew before each test.
     */
    String file;
    /**
     * The browser last started by open; rows, tap, longPress and path all act on it.
     */
    ItemList list;

    /** Body holds the folders Sets (with the set Inner) and Archive, the sets Circle and a curve of another type. */
    @Before
    public void dataFile() throws Exception {
        // The folder and file name match the Folder and FileName extras that open sends, so the
        // browser reads this same file.
        file = RuntimeEnvironment.getApplication().getFilesDir() + "/GarbeVan/GarbeVan.fsc";
        // The folder must exist before FileClass writes the file into it.
        new File(file).getParentFile().mkdirs();
        FileClass fc = new FileClass();
        // Type "..." marks a folder and ".fsc" a set. Curve's ".crv" differs from the FileType
        // extra, and the browser never lists it.
        fc.SetDataFile(file, "", "", "", "Main", Arrays.asList("Name", "Type"), Arrays.asList("Body", "..."));
        fc.SetDataFile(file, "/Main", "Name", "Body", "Item", Arrays.asList("Name", "Type"), Arrays.asList("Sets", "..."));
        fc.PutElementDataFile(file, "/Main/Item", "Name", "Sets", "Item", Arrays.asList("Name", "Type"), Arrays.asList("Inner", ".fsc"), set("sin(t)"));
        // Circle is written before Archive, yet the browser lists Sets, Archive, Circle, so
        // folders come ahead of sets whatever their order in the file.
        fc.PutElementDataFile(file, "/Main", "Name", "Body", "Item", Arrays.asList("Name", "Type"), Arrays.asList("Circle", ".fsc"), set("root(2,R^2-t^2)"));
        fc.SetDataFile(file, "/Main", "Name", "Body", "Item", Arrays.asList("Name", "Type"), Arrays.asList("Curve", ".crv"));
        fc.SetDataFile(file, "/Main", "Name", "Body", "Item", Arrays.asList("Name", "Type"), Arrays.asList("Archive", "..."));
    }

    /**
     * Each call builds its own Document, so the Settings element it returns has no parent; it
     * carries a formula in the FB_FX_ET_FX attribute, the shape stored inside a set.
     */
    static Element set(String formula) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element settings = doc.createElement("Settings");
        settings.setAttribute("FB_FX_ET_FX", formula);
        return settings;
    }

    ItemList open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemList.class)
                .putExtra("Folder", "GarbeVan").putExtra("FileName", "GarbeVan.fsc").putExtra("Type", type)
                .putExtra("FileType", ".fsc").putExtra("Theme", "2").putExtra("Language", "0").putExtra("ProgramName", "File");
        // setup runs create, start and resume; idle then runs any posted work, so the list is
        // filled before a test reads it.
        list = Robolectric.buildActivity(ItemList.class, intent).setup().get();
        idle();
        return list;
    }

    List<String> rows() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items, visible or not, including the ".." row that is shown inside a
        // folder.
        for (int i = 0; i < list.Listview.getCount(); i++) {
            names.add((String) list.Listview.getItemAtPosition(i));
        }
        return names;
    }

    int row(String name) {
        int i = rows().indexOf(name);
        // Fails with the missing name, rather than letting the -1 from indexOf reach a click.
        assertTrue(name + " is not listed", i >= 0);
        return i;
    }

    void tap(String name) {
        // performItemClick goes through the list's item-click listener, as a real tap would.
        shadowOf(list.Listview).performItemClick(row(name));
        idle();
    }

    /** The long-press menu on a row, then its item: 0 Rename, 1 Delete, 2 Select. */
    void longPress(String name, int item) {
        ListView rows = list.Listview;
        // getChildAt counts only laid-out rows, so the first visible position is subtracted. The
        // h1280dp qualifier lays out every row, so the child is never missing.
        rows.getChildAt(row(name) - rows.getFirstVisiblePosition()).performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * A null text leaves any input box alone and only presses the positive button, which is how
     * the yes-or-no questions are answered.
     */
    static void answer(String text) {
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) input.findViewById(R.id.ET_InputText)).setText(text);
        }
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    String path() {
        return list.TV_PathName.getText().toString();
    }

    @Test
    public void browseListsFoldersThenSetsAndGoesInAndBack() {
        open("Open");
        // Curve is left out because of its type, and the Action button is hidden while browsing
        // for Open.
        assertEquals(Arrays.asList("Sets", "Archive", "Circle"), rows());
        assertEquals("Path : /Body", path());
        assertEquals(View.GONE, list.BTN_Action.getVisibility());
        tap("Sets");
        // Inside a folder, a ".." row comes first and leads back up.
        assertEquals(Arrays.asList("..", "Inner"), rows());
        assertEquals("Path : /Body/Sets", path());
        tap("..");
        assertEquals(Arrays.asList("Sets", "Archive", "Circle"), rows());
        assertEquals("Path : /Body", path());
        click(list.BTN_Cancel);
        assertTrue(list.isFinishing());
        // Cancel finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }

    @Test
    public void addFolderRefusesANameThatExists() {
        open("Save");
        click(list.BTN_Add);
        answer("New");
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());
        // The new folder is listed after the existing folders and before the sets.
        assertEquals(Arrays.asList("Sets", "Archive", "New", "Circle"), rows());
        click(list.BTN_Add);
        // A second folder with a name that exists is refused with a toast, and the rows stay as
        // they were.
        answer("Sets");
        assertEquals("This name exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Sets", "Archive", "New", "Circle"), rows());
    }

    @Test
    public void saveStoresTheHeldElementAsANewSetInTheCurrentFolder() throws Exception {
        // The browser saves whatever element EmManager holds.
        EmManager.getInstance().setEm(set("t^2"));
        open("Save");
        tap("Sets");
        click(list.BTN_Action);
        answer("Deep");
        // After a save, EmManager holds the stored Item named Deep, with the Settings as its first
        // child, and the file has Deep under Sets with type .fsc.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        Element stored = EmManager.getInstance().getEm();
        assertEquals("Deep", stored.getAttribute("Name"));
        assertEquals("t^2", ((Element) stored.getFirstChild()).getAttribute("FB_FX_ET_FX"));
        Element read = new FileClass().ReadDataFile(file, "/Main/Item[@Name='Sets']/Item", "Name", "Deep");
        assertEquals(".fsc", read.getAttribute("Type"));
    }

    @Test
    public void saveOverAnExistingSetReplacesItAfterConfirming() throws Exception {
        EmManager.getInstance().setEm(set("t^3"));
        open("Save");
        // In Save mode, tapping an existing set asks to overwrite it rather than opening it.
        tap("Circle");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Overwrite 'Circle' ?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("t^3", ((Element) EmManager.getInstance().getEm().getFirstChild()).getAttribute("FB_FX_ET_FX"));
        Element read = new FileClass().ReadDataFile(file, "/Main/Item", "Name", "Circle");
        // The old Settings are replaced rather than joined by the new ones, so the set still has
        // exactly one child.
        assertEquals(1, read.getChildNodes().getLength());
        assertEquals("t^3", ((Element) read.getFirstChild()).getAttribute("FB_FX_ET_FX"));
    }

    @Test
    public void openHandsBackTheTappedSet() {
        // EmManager is emptied first, so the element read afterwards can only come from the tap.
        EmManager.getInstance().setEm(null);
        open("Open");
        tap("Circle");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Element em = EmManager.getInstance().getEm();
        assertEquals("Circle", em.getAttribute("Name"));
        assertEquals("root(2,R^2-t^2)", ((Element) em.getFirstChild()).getAttribute("FB_FX_ET_FX"));
    }

    @Test
    public void renameRefusesANameThatExists() {
        open("Open");
        // Menu item 0 renames the set in place; Ring keeps its spot after the folders.
        longPress("Circle", 0);
        answer("Ring");
        assertEquals(Arrays.asList("Sets", "Archive", "Ring"), rows());
        longPress("Ring", 0);
        answer("Sets");
        assertEquals("This name exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Sets", "Archive", "Ring"), rows());
    }

    @Test
    public void deleteOneFromTheMenuAndManyInSelectMode() {
        open("Open");
        // Menu item 1 asks before deleting, naming the row in the question.
        longPress("Circle", 1);
        assertEquals("Delete 'Circle' ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(null);
        assertEquals(Arrays.asList("Sets", "Archive"), rows());

        // Menu item 2 enters select mode. Taps then toggle selection instead of opening folders,
        // so tapping Sets below counts it rather than going into it.
        longPress("Sets", 2);
        assertEquals(View.VISIBLE, list.LIN_Selection.getVisibility());
        tap("Sets");
        tap("Archive");
        assertEquals("2 Selected", list.TV_NumSelection.getText().toString());
        click(list.IMG_Delete);
        assertEquals("Delete the selected items ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(null);
        assertEquals(Arrays.asList(), rows());
        // Deleting both folders also removed Inner inside Sets, leaving Curve, which was never
        // listed, as the first item under Main.
        assertEquals("Curve", new FileClass().ReadDataFile(file, "/Main/Item", "", "").getAttribute("Name"));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheFolder() {
        open("Open");
        tap("Sets");
        longPress("Inner", 2);
        // Select All counts only Inner, not the ".." row, and the label turns into Unselect All;
        // after the delete only ".." is left.
        click(list.TV_SelectAll);
        assertEquals("1 Selected", list.TV_NumSelection.getText().toString());
        assertEquals("Unselect All", list.TV_SelectAll.getText().toString());
        click(list.IMG_Delete);
        answer(null);
        assertEquals(Arrays.asList(".."), rows());
    }

    @Test
    public void searchFindsSetsInAllFoldersAndDeletesFromTheResults() {
        open("Open");
        // SIN matches Inner through its formula, sin(t), despite the case, even though Inner sits
        // in Sets and not in the folder on screen.
        list.ET_Search.setText("SIN");
        click(list.IMG_Search);
        assertEquals("Search results", path());
        assertEquals(Arrays.asList("Inner"), rows());
        longPress("Inner", 1);
        answer(null);
        // Deleting from the results removes the set from both the list and the file.
        assertEquals(Arrays.asList(), rows());
        assertNull(new FileClass().ReadDataFile(file, "/Main/Item/Item", "Name", "Inner"));

        list.ET_Search.setText("nothing like it");
        click(list.IMG_Search);
        assertEquals(Arrays.asList(), rows());
        // Closing the search brings back the folder that was open before it, with its own path
        // label.
        click(list.IMG_Close);
        assertEquals("Path : /Body", path());
        assertEquals(Arrays.asList("Sets", "Archive", "Circle"), rows());
    }

    @Test
    public void openAndOverwriteReachASearchResultInAnotherFolder() throws Exception {
        open("Open");
        list.ET_Search.setText("sin");
        click(list.IMG_Search);
        // In Open mode a result is handed back like any set, even from another folder.
        tap("Inner");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("Inner", EmManager.getInstance().getEm().getAttribute("Name"));

        EmManager.getInstance().setEm(set("t^4"));
        open("Save");
        list.ET_Search.setText("sin");
        click(list.IMG_Search);
        tap("Inner");
        // In Save mode the same result asks to overwrite; the positive answer replaces the formula
        // of Inner under Sets with t^4.
        answer(null);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Element read = new FileClass().ReadDataFile(file, "/Main/Item[@Name='Sets']/Item", "Name", "Inner");
        assertEquals("t^4", ((Element) read.getFirstChild()).getAttribute("FB_FX_ET_FX"));
    }

    @Test
    public void renameInTheResultsKeepsThemShownSoDeleteTakesTheRightSet() {
        open("Open");
        list.ET_Search.setText("sin");
        click(list.IMG_Search);
        longPress("Inner", 0);
        answer("Wave");
        assertEquals("Search results", path());
        // After the rename, the results stay on screen with the new name instead of going back to
        // the folder.
        assertEquals(Arrays.asList("Wave"), rows());
        longPress("Wave", 1);
        answer(null);
        // The delete took the renamed set from Sets, so no item is nested under another, while
        // Circle in Body is untouched.
        assertNull(new FileClass().ReadDataFile(file, "/Main/Item/Item", "", ""));
        assertEquals("Circle", new FileClass().ReadDataFile(file, "/Main/Item", "Name", "Circle").getAttribute("Name"));
    }

    @Test
    public void aFolderNameWithAnApostropheOpensAndDeletes() {
        open("Save");
        click(list.BTN_Add);
        // A folder name holding an apostrophe has to work in the path label, when opening the
        // folder and when deleting it.
        answer("Tom's");
        tap("Tom's");
        assertEquals("Path : /Body/Tom's", path());
        tap("..");
        longPress("Tom's", 1);
        answer(null);
        assertEquals(Arrays.asList("Sets", "Archive", "Circle"), rows());
    }
}
