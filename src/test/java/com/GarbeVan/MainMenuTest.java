/*
 * Drives Main through its floating menu, its drawer, the back key and the activities it starts for
 * a result, using main, controller, start, click and idle from MainTestBase. Helpers pass menu ids
 * to onContextItemSelected, take the next activity Main started along with its request code, and
 * run the ItemList that Main asked for with that same intent. This lets a set be saved and opened
 * the way a user would do it, with the result then handed back through receiveResult. Main keeps
 * its purchase flag, theme, language and sub-screens in static fields, which the tests set and
 * read directly.
 */
package com.GarbeVan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CaltaVia.FileClass;
import com.CaltaVia.ItemList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 to J19: the floating menu, the drawer, exit, the store links and the stand-ins. */
public class MainMenuTest extends MainTestBase {

    void menu(int id) {
        // The RoboMenuItem carries only the id, and no menu is shown; idle then runs whatever the
        // handler posted.
        main.onContextItemSelected(new RoboMenuItem(id));
        idle();
    }

    ShadowActivity.IntentForResult started() {
        // Each call takes one intent off Robolectric's queue of started activities, so a second
        // call returns the next one.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    static AlertDialog dialog() {
        // The cast holds because Main's dialogs are appcompat ones, while the browser's dialogs
        // are framework ones, read through ShadowAlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Drives the file browser that Main started: types a name after Save, or taps a row. */
    static ItemList browser(Intent intent) {
        // The browser gets Main's own intent, extras and all, just as it would have when Main
        // started it.
        ItemList list = Robolectric.buildActivity(ItemList.class, intent).setup().get();
        idle();
        return list;
    }

    static void saveAs(ItemList list, String name) {
        // The ids come from com.CaltaVia.R because ItemList's layout belongs to that package.
        click(list.findViewById(com.CaltaVia.R.id.BTN_Action));
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(com.CaltaVia.R.id.ET_InputText)).setText(name);
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void tap(ItemList list, String name) {
        ListView rows = list.findViewById(com.CaltaVia.R.id.LV_List);
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(rows.getItemAtPosition(i))) {
                shadowOf(rows).performItemClick(i);
                idle();
                return;
            }
        }
        // The rows are scanned in adapter order, and the first exact match is tapped.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void floatingMenuButtonStartsTheBillingFlowUnpaidAndOpensTheMenuPaid() {
        start();
        // While unpaid, the button starts the billing flow, which under Robolectric only shows the
        // BILLING_UNAVAILABLE toast, and no menu opens.
        click(main.fab);
        assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Main.bol_Purchase = true;
        click(main.fab);
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Once paid, the same button opens a list dialog with seven items, the first being Open
        // set.
        assertEquals(7, items.getAdapter().getCount());
        assertEquals("Open set", items.getAdapter().getItem(0).toString());
    }

    @Test
    public void savedSetComesBackWithItsFormulasAndSliders() {
        start();
        Main.bol_Purchase = true;
        Main.subProgramFormula.FB_FX.ET_FX.setText("A*t");
        ChangeOnlineValueHor a = Main.subProgramAdjustment.COH8;
        // A maximum of 50 and a fine step of 2 make the new value that IMG_Plus gives, 8, which
        // the set must keep.
        a.ET_MaxValue.setText("50");
        a.ET_FineValue.setText("2");
        click(a.IMG_Plus);                                        // on the new bar of steps of 2, 5 goes up to 8
        assertEquals("8", a.ET_Value.getText().toString());
        // COH3 is turned out of degrees while COH4 is left in, so reopening has to bring back each
        // box on its own.
        click(Main.subProgramAdjustment.COH3.CKB_InDegrees);      // φ no longer in degrees

        menu(R.id.MNU_SaveSetFile);
        ShadowActivity.IntentForResult save = started();
        // Save asks for request code 5, with Type Save in the extras.
        assertEquals(5, save.requestCode);
        assertEquals("Save", save.intent.getStringExtra("Type"));
        ItemList list = browser(save.intent);
        saveAs(list, "Set1");
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Main sees the result only once it is handed back here; it then shows the set's path, and
        // the data file exists.
        shadowOf(main).receiveResult(save.intent, Activity.RESULT_OK, null);
        assertEquals("/Body/Set1", main.TV_PathFile.getText().toString());
        assertTrue(new File(main.getFilesDir(), "GarbeVan/GarbeVan.fsc").exists());

        // Change everything, then open the set again.
        click(main.BTN_NewForm);
        a.bol_Click = true;
        a.setValues("100", "-10", "1", "1", false);
        click(Main.subProgramAdjustment.COH3.CKB_InDegrees);

        menu(R.id.MNU_OpenSetFile);
        ShadowActivity.IntentForResult open = started();
        // Open asks for request code 2.
        assertEquals(2, open.requestCode);
        list = browser(open.intent);
        tap(list, "Set1");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);

        assertEquals("/Body/Set1", main.TV_PathFile.getText().toString());
        assertEquals("A*t", Main.subProgramFormula.FB_FX.ET_FX.getText().toString());
        // GX comes back with the text of R.string.GX.
        assertEquals(main.getString(R.string.GX), Main.subProgramFormula.FB_GX.ET_FX.getText().toString());
        assertEquals("50", a.ET_MaxValue.getText().toString());
        assertEquals("-10", a.ET_MinValue.getText().toString());
        // The value 8, the maximum 50 and the fine step 2 from the set replace what setValues put
        // in; the minimum reads -10.
        assertEquals("8", a.ET_Value.getText().toString());
        assertEquals("2", a.ET_FineValue.getText().toString());
        assertFalse(Main.subProgramAdjustment.COH3.CKB_InDegrees.isChecked());
        assertTrue(Main.subProgramAdjustment.COH4.CKB_InDegrees.isChecked());
        // With A back at 8, the first series has no error and its curve follows 8·t.
        assertEquals(0, Main.subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[0].Error);
        MainScreenTest.assertCurve(0, t -> 8 * t);
    }

    @Test
    public void languageAndThemeRecreateMainAndAreKeptInTheSettingsFile() {
        start();
        // The slider is moved so that the recreated screen can show it does not keep the change.
        Main.subProgramAdjustment.COH1.SB1.setProgress(20);
        menu(R.id.MNU_Farsi);
        // A language change recreates Main, so main is fetched again from the controller.
        main = controller.get();
        // The strings typed array of the recreated screen gives an rtl direction.
        assertEquals("rtl", main.TA.getString(R.styleable.Strings_STR_Dir));
        // The recreated screen starts afresh: each box and slider its own, not one restored into all.
        assertEquals(main.getString(R.string.FX), Main.subProgramFormula.FB_FX.ET_FX.getText().toString());
        assertEquals("-10", Main.subProgramAdjustment.COH1.ET_Value.getText().toString());
        MainScreenTest.assertCurve(0, t -> 5 * Math.sin(t));
        menu(R.id.MNU_D);
        main = controller.get();
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The theme that MNU_D picks resolves colorPrimary to this value.
        assertEquals(0xFFC62828, primary.data);

        main.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Exit));
        // The exit question now comes in the chosen language.
        assertEquals("آیا پیش از خروج به برنامه امتیاز می دهید ؟", message(dialog()));
        menu(R.id.MNU_OpenSetFile);
        ItemList list = browser(started().intent);
        // The browser takes Language from Main's extras, so its title and Cancel button are in
        // that language too.
        assertEquals("باز کردن مجموعه", ((TextView) list.findViewById(com.CaltaVia.R.id.TV_Title)).getText().toString());
        assertEquals("انصراف", ((TextView) list.findViewById(com.CaltaVia.R.id.BTN_Cancel)).getText().toString());

        // Once Main is destroyed, the settings file holds Theme 3 and Language 1, and firstStart
        // followed by start reads them back into Main's statics.
        controller.pause().stop().destroy();
        Element setting = new FileClass().ReadDataFile(main.getFilesDir() + "/GarbeVan/GarbeVan_Setting.fsc", "/Main/Setting", "", "");
        assertEquals("3", setting.getAttribute("Theme"));
        assertEquals("1", setting.getAttribute("Language"));
        firstStart();
        start();
        assertEquals(3, Main.Theme);
        assertEquals(1, Main.Language);
    }

    @Test
    public void resetProgramDeletesTheDataAndWritesTheSettingsAnew() {
        start();
        String dir = main.getFilesDir() + "/GarbeVan";
        new FileClass().SetDataFile(dir + "/GarbeVan.fsc", "", "", "", "Main", Collections.singletonList("Name"), Collections.singletonList("Body"));
        // A data file and a changed theme are written first, so the reset has something to undo.
        new FileClass().EditDataFile(dir + "/GarbeVan_Setting.fsc", "/Main/Setting", "", "", Collections.singletonList("Theme"), Collections.singletonList("5"));

        menu(R.id.MNU_ResetProgram);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // The reset deletes the data file, writes the settings again with Theme 2, and finishes
        // Main.
        assertFalse(new File(dir, "GarbeVan.fsc").exists());
        Element setting = new FileClass().ReadDataFile(dir + "/GarbeVan_Setting.fsc", "/Main/Setting", "", "");
        assertEquals("2", setting.getAttribute("Theme"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainMenuItemOpensTheDrawerAndExitItemAsksToExit() {
        start();
        menu(R.id.MNU_MainMenu);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // settle from MainScreenTest runs the drawer until it stops moving.
        MainScreenTest.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        menu(R.id.MNU_Exit);
        // MNU_Exit asks the same rating question as the back key.
        assertEquals("Would you rate the app before you exit ?", message(dialog()));
    }

    @Test
    public void storeLinksOpenTheWebPageWithNoStoreApp() {
        start();
        String page = "http://play.google.com/store/apps/details?id=com.GarbeVan";
        // The rate button, Update and Comment all open the same store page through ACTION_VIEW;
        // the rate button uses request code 5, the same as Save.
        click(main.fab1);
        ShadowActivity.IntentForResult rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.intent.getAction());
        assertEquals(page, rate.intent.getDataString());
        assertEquals(5, rate.requestCode);
        for (int id : new int[]{R.id.MNU_Drawer_Update, R.id.MNU_Drawer_Comment}) {
            main.onNavigationItemSelected(new RoboMenuItem(id));
            assertEquals(page, started().intent.getDataString());
        }
        main.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Others));
        ShadowActivity.IntentForResult others = started();
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID_PLACEHOLDER", others.intent.getDataString());
        // Others opens the developer page, with request code 6.
        assertEquals(6, others.requestCode);
    }

    @Test
    public void buyStartsTheBillingFlowWhileUnpaid() {
        start();
        // Toasts are cleared, so each check sees only what the next call shows.
        ShadowToast.reset();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Buy));
        assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        Main.bol_Purchase = true;
        ShadowToast.reset();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.MNU_Drawer_Buy));
        // Once paid, Buy shows no toast, so the billing flow was not started.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void exitAsksToRateFirstThenToExit() {
        start();
        main.onBackPressed();
        AlertDialog rate = dialog();
        assertEquals("Would you rate the app before you exit ?", message(rate));
        assertEquals("Yes", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No, exit", rate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult store = started();
        // Yes opens the store with request code 4; handing back a cancelled result sets Comment to
        // 1 and finishes Main.
        assertEquals(4, store.requestCode);
        shadowOf(main).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, Main.Comment);
        assertTrue(main.isFinishing());

        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the back key only closes it and asks nothing.
        main.onBackPressed();
        MainScreenTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // After Comment became 1 above, the back key asks to exit rather than to rate.
        main.onBackPressed();
        AlertDialog exit = dialog();
        assertEquals("Do you want to exit ?", message(exit));
        assertEquals("No", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No closes the question and leaves Main running; Yes, on the next back key, finishes it.
        click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void noOfTheRateQuestionFinishes() {
        start();
        main.onBackPressed();
        // "No, exit" finishes Main without opening the store.
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckAtStartDoesNoHarmWithoutAStore() {
        start();
        // The update check run at start opens nothing and does not end Main when no store is
        // present.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void openAndSaveGoStraightOnWithNoInterstitialLoaded() {
        start();
        ShadowToast.reset();
        // With no interstitial loaded, both menu items start the browser at once and show no
        // toast.
        menu(R.id.MNU_OpenSetFile);
        assertEquals("Open", started().intent.getStringExtra("Type"));
        menu(R.id.MNU_SaveSetFile);
        assertEquals("Save", started().intent.getStringExtra("Type"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
