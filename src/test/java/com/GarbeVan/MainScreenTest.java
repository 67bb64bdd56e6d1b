package com.GarbeVan;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 to J13: the main screen's jobs, tried through Main's own views. */
public class MainScreenTest extends MainTestBase {

    /**
     * Compares every sample of one series with f at the same x, within 1e-4, so it checks the
     * whole sampled window and not just a few points.
     */
    static void assertCurve(int series, java.util.function.DoubleUnaryOperator f) {
        for (DataPoint p : points(series)) {
            assertEquals(f.applyAsDouble(p.getX()), p.getY(), 1e-4);
        }
    }

    @Test
    public void plotRecomputesFFromTheNewFormula() {
        // start() comes first, because the static sub-program fields are only reached through the
        // activity that start builds for this test.
        start();
        FormulaBox f = Main.subProgramFormula.FB_FX;
        f.ET_FX.setText("2*t-A");
        click(f.BTN_Plot);
        // A is still at its start value 5, so 2*t-A plots as 2*t-5; for example, t = 1 gives -3.
        assertCurve(0, t -> 2 * t - 5);
    }

    @Test
    public void plotOfGHIStartsTheBillingFlowUnpaidAndRecomputesPaid() {
        start();
        FormulaBox[] boxes = {Main.subProgramFormula.FB_GX, Main.subProgramFormula.FB_HX, Main.subProgramFormula.FB_IX};
        // For each paid box the click reaches launchBillingFlow, which the stub answers with
        // BILLING_UNAVAILABLE. The toast shows that code, and assertSame proves sample 7 is still
        // the same object, so nothing was recomputed. ShadowToast.reset makes the latest toast the
        // one from this click.
        for (int i = 0; i < 3; i++) {
            DataPoint before = points(i + 1)[7];
            boxes[i].ET_FX.setText("3*t");
            ShadowToast.reset();
            click(boxes[i].BTN_Plot);
            assertEquals("BILLING_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
            assertSame(before, points(i + 1)[7]);
        }
        // Setting the static flag skips the billing flow. The "3*t" typed into each box in the
        // first loop is still there, so Plot now recomputes it.
        Main.bol_Purchase = true;
        for (int i = 0; i < 3; i++) {
            click(boxes[i].BTN_Plot);
            assertCurve(i + 1, t -> 3 * t);
        }
    }

    @Test
    public void clearHidesThatSeriesOnly() {
        start();
        GraphViewBox graph = Main.subProgramGraph.GVB_Graph1;
        // Clearing H marks series 2 with Error 1 and takes only that series off the graph: the
        // four default series drop to three, and F's is still there.
        click(Main.subProgramFormula.FB_HX.BTN_Clear);
        assertEquals(1, graph.PublicSeriesAvailableLogLog_1[2].Error);
        assertEquals(3, graph.GPH_graph.getSeries().size());
        assertFalse(graph.GPH_graph.getSeries().contains(graph.PublicSeriesAvailableLogLog_1[2].Series));
        assertTrue(graph.GPH_graph.getSeries().contains(graph.PublicSeriesAvailableLogLog_1[0].Series));
    }

    @Test
    public void copyAndPasteMoveAFormulaToAnotherBox() {
        start();
        click(Main.subProgramFormula.FB_FX.BTN_Copy);
        click(Main.subProgramFormula.FB_IX.BTN_Paste);
        assertEquals(main.getString(R.string.FX), Main.subProgramFormula.FB_IX.ET_FX.getText().toString());
    }

    @Test
    public void keyboardEditsAtTheCaretWhileTheBoxHasFocus() {
        start();
        FormulaBox f = Main.subProgramFormula.FB_FX;
        KeyBoard keys = f.KeyBoard;
        // The key panel stays hidden until the formula field gets focus.
        assertEquals(View.GONE, keys.getVisibility());
        f.ET_FX.requestFocus();
        assertEquals(View.VISIBLE, keys.getVisibility());

        click(keys.BTN_Key7);                        // Clear
        assertEquals("", f.ET_FX.getText().toString());
        click(keys.BTN_Key6);                        // Del at position 0 does nothing
        assertEquals("", f.ET_FX.getText().toString());
        // Inserting sin() leaves the caret inside the parentheses, at 4; t then makes "sin(t)"
        // with the caret at 5.
        click(keys.BTN_Key30);                       // sin()
        assertEquals(4, f.ET_FX.getSelectionStart());
        click(keys.BTN_Key33);                       // t
        // "log(,)" goes in at 5, so "sin(tlog(,))" has its caret at 9, between "(" and ",".
        click(keys.BTN_Key40);                       // log(,) leaves the caret before the comma
        assertEquals("sin(tlog(,))", f.ET_FX.getText().toString());
        assertEquals(9, f.ET_FX.getSelectionStart());
        click(keys.BTN_Key15);                       // caret left
        assertEquals(8, f.ET_FX.getSelectionStart());
        // Moving left puts the caret at 8, after "g", so Del removes that "g" and the caret goes
        // to 7. Moving right then lands it between "(" and "," again, where ω goes in.
        click(keys.BTN_Key6);                        // Del removes the character before the caret
        assertEquals("sin(tlo(,))", f.ET_FX.getText().toString());
        click(keys.BTN_Key16);                       // caret right
        click(keys.BTN_Key34);                       // ω
        assertEquals("sin(tlo(ω,))", f.ET_FX.getText().toString());

        // Exit both clears the focus and hides the panel again.
        click(keys.BTN_Key8);                        // Exit
        assertFalse(f.ET_FX.hasFocus());
        assertEquals(View.GONE, keys.getVisibility());
    }

    @Test
    public void formulaRadioShowsOneBox() {
        start();
        SubProgramFormula formulas = Main.subProgramFormula;
        assertEquals(View.VISIBLE, formulas.FB_FX.getVisibility());
        assertEquals(View.GONE, formulas.FB_HX.getVisibility());
        // The radio buttons show one box at a time: button 3 shows H and hides F, G and I.
        click(formulas.RBC_Formula.BTN_3);
        assertEquals(View.VISIBLE, formulas.FB_HX.getVisibility());
        assertEquals(View.GONE, formulas.FB_FX.getVisibility());
        assertEquals(View.GONE, formulas.FB_GX.getVisibility());
        assertEquals(View.GONE, formulas.FB_IX.getVisibility());
    }

    @Test
    public void slidersSetTheVariablesAndReplot() {
        start();
        SubProgramAdjustment sliders = Main.subProgramAdjustment;
        assertEquals(View.VISIBLE, sliders.COH1.getVisibility());
        assertEquals(View.GONE, sliders.COH8.getVisibility());

        // t moves the start of the plotted window.
        sliders.COH1.SB1.setProgress(5);
        // The t bar starts at -10 with steps of 1, so progress 5 gives -10 + 5 = -5. The first
        // sample is one 0.1 step after that, -4.9.
        assertEquals("-5", sliders.COH1.ET_Value.getText().toString());
        assertEquals(-4.9, points(0)[0].getX(), 1e-4);

        click(sliders.RBC1.BTN_8);                   // A
        assertEquals(View.VISIBLE, sliders.COH8.getVisibility());
        assertEquals(View.GONE, sliders.COH1.getVisibility());
        // With ω 1 and φ 0, F = A*sin(ω*t+φ) becomes 3*sin(t). Plus then gives 4, and two Minus
        // clicks give 2.
        sliders.COH8.SB1.setProgress(13);            // -10 + 13 steps of 1
        assertEquals("3", sliders.COH8.ET_Value.getText().toString());
        assertCurve(0, t -> 3 * Math.sin(t));
        click(sliders.COH8.IMG_Plus);
        assertEquals("4", sliders.COH8.ET_Value.getText().toString());
        click(sliders.COH8.IMG_Minus);
        click(sliders.COH8.IMG_Minus);
        assertEquals("2", sliders.COH8.ET_Value.getText().toString());
        assertCurve(0, t -> 2 * Math.sin(t));

        // φ's box is in degrees: the curves get radians.
        click(sliders.RBC1.BTN_3);
        // 90 in φ's box reaches the curve as π/2, so F becomes 2*sin(t + π/2).
        sliders.COH3.SB1.setProgress(90);
        assertEquals("90", sliders.COH3.ET_Value.getText().toString());
        assertCurve(0, t -> 2 * Math.sin(t + Math.PI / 2));
    }

    @Test
    public void graphControlsZoomPanAndShowTheCursors() {
        start();
        GraphViewBox graph = Main.subProgramGraph.GVB_Graph1;
        for (int i = 0; i < 12; i++) {
            click(graph.IMG_ZoomIn);
        }
        // After the zoom-ins the scale reads 1 and the view starts at -1, so the view spans
        // -SC_GH..SC_GH around a pan of 0.
        assertEquals(1f, graph.SC_GH, 0f);
        assertEquals(-1, graph.GPH_graph.getViewport().getMinX(false), 1e-6);
        for (int i = 0; i < 120; i++) {
            click(graph.IMG_ZoomOut);
        }
        // After the zoom-outs the scale stops at 100, however many clicks follow.
        assertEquals(100f, graph.SC_GH, 0f);
        click(graph.IMG_Arrow_Right);
        click(graph.IMG_Arrow_Up);
        click(graph.IMG_Arrow_Up);
        // At this scale each arrow click pans by 10: one Right gives 10, and two Up give 20. The
        // maximum x is then 100 + 10 = 110.
        assertEquals(10f, graph.MoveHor_GH, 1e-4);
        assertEquals(20f, graph.MoveVer_GH, 1e-4);
        assertEquals(110, graph.GPH_graph.getViewport().getMaxX(false), 1e-4);
        click(graph.IMG_Arrow_Left);
        click(graph.IMG_Arrow_Down);
        assertEquals(0f, graph.MoveHor_GH, 1e-4);
        assertEquals(10f, graph.MoveVer_GH, 1e-4);

        assertEquals(View.GONE, graph.LIN_Cursor.getVisibility());
        click(graph.CKB_Cursor);
        assertEquals(View.VISIBLE, graph.LIN_Cursor.getVisibility());
        int withCursors = graph.GPH_graph.getSeries().size();
        // The cursor checkbox adds four series to the four curves, and unchecking it takes them
        // off again.
        assertEquals(4 + 4, withCursors);
        graph.SKB_H1.setProgress(500);               // the view spans -100..100 around the pan of 0
        graph.SKB_H2.setProgress(750);
        graph.SKB_V1.setProgress(250);
        graph.SKB_V2.setProgress(500);
        // The bar positions read as fractions of 1000 across the view. For H2, 750 gives -100 +
        // 0.75*200 = 50. Vertically the pan of 10 shifts the view to -90..110, so 250 gives -90 +
        // 50 = -40 and 500 gives 10. The H1H2 and V1V2 labels show the differences, 50 and 50.
        assertEquals("0", graph.TV_H1.getText().toString());
        assertEquals("50", graph.TV_H2.getText().toString());
        assertEquals("-40", graph.TV_V1.getText().toString());
        assertEquals("10", graph.TV_V2.getText().toString());
        assertEquals("50", graph.TV_H1H2.getText().toString());
        assertEquals("50", graph.TV_V1V2.getText().toString());
        click(graph.CKB_Cursor);
        assertEquals(View.GONE, graph.LIN_Cursor.getVisibility());
        assertEquals(4, graph.GPH_graph.getSeries().size());

        // The zoom controls start shown and the command row starts hidden, so one click flips
        // each.
        click(graph.CKB_ZoomControl);
        assertEquals(View.GONE, graph.LIN_ZoomControl.getVisibility());
        click(graph.CKB_Command);
        assertEquals(View.VISIBLE, graph.LIN_Command.getVisibility());
    }

    @Test
    public void examplesLoadTheirFormulasAndSliders() {
        start();
        // A is set to 3 first, so the 5 read after the example proves that the example reset the
        // slider.
        Main.subProgramAdjustment.COH8.SB1.setProgress(13);  // A = 3 before the example
        click(main.BTN_Example);
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The Example button opens a four-entry list dialog and sets the path label to "Example".
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Example", main.TV_PathFile.getText().toString());

        // The menu item is passed straight to onContextItemSelected, skipping a tap on the list.
        main.onContextItemSelected(new RoboMenuItem(R.id.MNU_EX3));
        SubProgramFormula formulas = Main.subProgramFormula;
        assertEquals("A*(t-B)^3-R*(t-B)+D", formulas.FB_FX.ET_FX.getText().toString());
        assertEquals("2*A*(t-B)+D", formulas.FB_IX.ET_FX.getText().toString());
        assertEquals("5", Main.subProgramAdjustment.COH8.ET_Value.getText().toString());
        // With A 5, B 1, R 5 and D 1, F is 5*(t-1)^3 - 5*(t-1) + 1. Series 3 is also recomputed
        // even though bol_Purchase is false, so loading an example does not go through the billing
        // check that Plot uses.
        assertCurve(0, t -> 5 * Math.pow(t - 1, 3) - 5 * (t - 1) + 1);
        assertCurve(3, t -> 2 * 5 * (t - 1) + 1);

        main.onContextItemSelected(new RoboMenuItem(R.id.MNU_EX2));
        assertEquals("", formulas.FB_HX.ET_FX.getText().toString());
        // Example 2 leaves H empty, and G plots as 5 - 5*e^(-0.1*t).
        assertCurve(1, t -> 5 - 5 * Math.exp(-0.1 * t));
    }

    @Test
    public void newFormEmptiesTheFormulasAndHidesTheCurves() {
        start();
        // New Form empties all four boxes, gives each series Error 1 and leaves the graph with no
        // series.
        click(main.BTN_NewForm);
        SubProgramFormula formulas = Main.subProgramFormula;
        for (FormulaBox box : new FormulaBox[]{formulas.FB_FX, formulas.FB_GX, formulas.FB_HX, formulas.FB_IX}) {
            assertEquals("", box.ET_FX.getText().toString());
        }
        for (GraphViewBox.PublicSeriesAvailableLogLog series : Main.subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1) {
            assertEquals(1, series.Error);
        }
        assertEquals(0, Main.subProgramGraph.GVB_Graph1.GPH_graph.getSeries().size());
    }

    @Test
    public void minMaxAndTheSectionTitlesOpenAndCloseTheSections() {
        start();
        TitleClickView[] sections = {main.TC_Graph, main.TC_Adjustment, main.TC_Formula};
        assertEquals("Min", main.BTN_MinMax.getText().toString());
        // The button's label flips between Min and Max, and each press closes or opens all three
        // sections together.
        click(main.BTN_MinMax);
        assertEquals("Max", main.BTN_MinMax.getText().toString());
        for (TitleClickView section : sections) {
            assertEquals(View.GONE, section.LYN_Content.getVisibility());
        }
        click(main.BTN_MinMax);
        for (TitleClickView section : sections) {
            assertEquals(View.VISIBLE, section.LYN_Content.getVisibility());
        }
        // A title click toggles only its own section; the Graph section stays open.
        click(main.TC_Adjustment.LYN_Title);
        assertEquals(View.GONE, main.TC_Adjustment.LYN_Content.getVisibility());
        assertEquals(View.VISIBLE, main.TC_Graph.LYN_Content.getVisibility());
        click(main.TC_Adjustment.LYN_Title);
        assertEquals(View.VISIBLE, main.TC_Adjustment.LYN_Content.getVisibility());
    }

    @Test
    public void titleBarMenuOpensTheDrawerAndHidesTheTitleRowAndFloatingButtons() {
        start();
        // Menu items go straight to onOptionsItemSelected. The drawer's slide only finishes after
        // settle.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.MNU_Title_MainMenu));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // Each HideShow item toggles its views on every call, so calling it twice restores the
        // starting state.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.MNU_Title_HideShowTitle));
        assertEquals(View.GONE, main.LIN_Title.getVisibility());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.MNU_Title_HideShowTitle));
        assertEquals(View.VISIBLE, main.LIN_Title.getVisibility());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.MNU_Title_HideShowFloatMenu));
        assertEquals(View.GONE, main.fab.getVisibility());
        assertEquals(View.GONE, main.fab1.getVisibility());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.MNU_Title_HideShowFloatMenu));
        assertEquals(View.VISIBLE, main.fab.getVisibility());
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would step it. */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms advance the main looper by about a second, and computeScroll moves the
        // drawer's scroller each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
