/*
 * These tests check the rules that plotting relies on, mostly by driving Main's views after start
 * and reading series samples and slider text through MainTestBase. Worked numbers make each rule
 * visible in the results: digit-weighted formulas show the slider values, slider progress maps to
 * min + progress*step, and the window is sampled 400 times. The label-formatter and PhasorAndGraph
 * tests call those objects directly. The phasor test builds line equations with the line helper
 * and compares the crossing found by FindPoint through assertCrossing.
 */
package com.GarbeVan;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The rules the plotting jobs rest on: formula renames, the sampling of the curves, the sliders' steps, the
 * graph's log labels and the phasor arithmetic.
 */
public class RulesTest extends MainTestBase {

    @Test
    public void greekLettersInAFormulaReachTheirSliders() {
        start();
        FormulaBox f = Main.subProgramFormula.FB_FX;
        // The weights put each variable in its own digits, so one y value shows all four: 1000*1 +
        // 100*1.57 + 10*0 + 0 = 1157. The 0*t term adds nothing to y.
        f.ET_FX.setText("1000*ω+100*α+10*φ+θ+0*t");
        click(f.BTN_Plot);
        // ω 1, α 90° (1.57), φ 0, θ 0
        assertEquals(1157.0, points(0)[0].getY(), 1e-3);
        // 180 degrees on θ's slider adds π to every y.
        Main.subProgramAdjustment.COH5.SB1.setProgress(180);   // θ 180° reaches the curve in radians
        assertEquals(1157.0 + Math.PI, points(0)[0].getY(), 1e-3);
    }

    @Test
    public void curvesTake400SamplesFromOneStepAfterTheStart() {
        start();
        // -10 + 10 steps of 1 puts the start at 0. Every curve then samples x = 0.1, 0.2 … 40.0,
        // one step after the start.
        Main.subProgramAdjustment.COH1.SB1.setProgress(10);    // t starts at 0
        for (int s = 0; s < 4; s++) {
            DataPoint[] points = points(s);
            for (int i = 0; i < 400; i++) {
                assertEquals(0.1 * (i + 1), points[i].getX(), 1e-3);
            }
        }
    }

    @Test
    public void sliderStepsMapOntoItsRangeAndStayInIt() {
        start();
        ChangeOnlineValueHor b = Main.subProgramAdjustment.COH9;     // B in G = B*t+D
        b.bol_Click = true;
        // The arguments read as max 10, min -10, value 5, step 0.5. So the bar has (10 -
        // (-10))/0.5 = 40 steps, and 5 sits at (5 + 10)/0.5 = 30.
        b.setValues("10", "-10", "5", "0.5", false);
        assertEquals(40, b.SB1.getMax());
        assertEquals(30, b.SB1.getProgress());

        // Progress 10 gives -10 + 10*0.5 = -5, so G = B*t + D with D 1 plots as -5*t + 1.
        b.SB1.setProgress(10);
        assertEquals("-5", b.ET_Value.getText().toString());
        MainScreenTest.assertCurve(1, t -> -5 * t + 1);

        b.SB1.setProgress(40);
        // At progress 40, Plus stays at the max of 10; at progress 0, Minus stays at the min of
        // -10.
        click(b.IMG_Plus);
        assertEquals("10", b.ET_Value.getText().toString());
        b.SB1.setProgress(0);
        click(b.IMG_Minus);
        assertEquals("-10", b.ET_Value.getText().toString());

        // Setting the values the bar already shows, then moving the bar: the move is followed.
        b.bol_Click = true;
        b.setValues("10", "-10", "-10", "0.5", false);
        // -10 is already at progress 0. Progress 21 gives -10 + 21*0.5 = 0.5, and the curve
        // follows.
        b.SB1.setProgress(21);
        assertEquals("0.5", b.ET_Value.getText().toString());
        MainScreenTest.assertCurve(1, t -> 0.5 * t + 1);
    }

    @Test
    public void anEmptyOrNonNumericBoxLeavesTheSliderWorking() {
        start();
        ChangeOnlineValueHor b = Main.subProgramAdjustment.COH9;
        b.bol_Click = true;
        b.setValues("10", "-10", "5", "0.5", false);
        b.ET_MinValue.setText("");
        // With the min box empty, progress 10 still gives -5, from the range -10..10 set before.
        b.SB1.setProgress(10);                  // the last valid range stays in use
        assertEquals("-5", b.ET_Value.getText().toString());
        b.ET_Value.setText("x");
        click(b.IMG_Plus);
        // Plus leaves the non-numeric "x" as it is, and a bar move still writes a value: -10 +
        // 12*0.5 = -4.
        assertEquals("x", b.ET_Value.getText().toString());
        b.SB1.setProgress(12);
        assertEquals("-4", b.ET_Value.getText().toString());
    }

    @Test
    public void logLogLabelsStartAtTheAxisBases() {
        start();
        GraphViewBox g = Main.subProgramGraph.GVB_Graph1;
        g.LogLog = true;
        g.YBaseLogLog = 10f;
        g.SetGrid(false);
        // On y with base 10, a label value v reads as 10^v, so 1 gives 10 and 2 gives 100. The x
        // label for 1 stays "1".
        assertEquals("1", g.GPH_graph.getGridLabelRenderer().getLabelFormatter().formatLabel(1, true));
        assertEquals("10", g.GPH_graph.getGridLabelRenderer().getLabelFormatter().formatLabel(1, false));
        assertEquals("100", g.GPH_graph.getGridLabelRenderer().getLabelFormatter().formatLabel(2, false));
    }

    @Test
    public void phasorAnglesAndLineCrossings() {
        PhasorAndGraph p = new PhasorAndGraph();
        Locale locale = Locale.getDefault();
        // The German default locale exercises the angle conversion with a comma separator. The
        // finally block restores the old locale for later tests.
        Locale.setDefault(Locale.GERMANY);         // a comma decimal separator
        try {
            assertEquals(135f, p.RecToPol(-1f, 1f).Angle, 1e-3);
            // Converting -135° with length 1.5 to rectangular form and back returns -135, not 225.
            assertEquals(-135f, p.RecToPol(p.PolToRec(1.5f, -135f)).Angle, 1e-3);
        } finally {
            Locale.setDefault(locale);
        }
        assertCrossing(p, line(p, 0, 0f, 0f, 2f), line(p, 2, 45f, 3f, 0f), 3f, 2f);
        // Passing the same two lines in either order gives the same crossing, (3, 2).
        assertCrossing(p, line(p, 1, 45f, 0f, 2f), line(p, 2, 45f, 3f, 0f), 3f, 2f);
        assertCrossing(p, line(p, 2, 45f, 3f, 0f), line(p, 1, 45f, 0f, 2f), 3f, 2f);
        // These two lines differ only in Y0, and FindPoint gives NaN for both coordinates.
        assertCrossing(p, line(p, 1, 45f, 0f, 2f), line(p, 1, 45f, 0f, 5f), Float.NaN, Float.NaN);
    }

    static PhasorAndGraph.LineEquation line(PhasorAndGraph p, int mode, float angle, float x0, float y0) {
        // LineEquation is an inner class, so each one is created on the PhasorAndGraph instance.
        PhasorAndGraph.LineEquation line = p.new LineEquation();
        line.Mode = mode;
        line.Angle = angle;
        line.X0 = x0;
        line.Y0 = y0;
        return line;
    }

    static void assertCrossing(PhasorAndGraph p, PhasorAndGraph.LineEquation a, PhasorAndGraph.LineEquation b, float x, float y) {
        PhasorAndGraph.RecData crossing = p.FindPoint(a, b);
        // R carries the crossing's x and X its y.
        assertEquals(x, crossing.R, 1e-3);
        assertEquals(y, crossing.X, 1e-3);
    }
}
