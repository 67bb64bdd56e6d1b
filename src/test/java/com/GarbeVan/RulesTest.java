package com.GarbeVan;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules the plotting jobs rest on: formula renames, the sampling of the curves, the sliders' steps. */
public class RulesTest extends MainTestBase {

    @Test
    public void greekLettersInAFormulaReachTheirSliders() {
        start();
        FormulaBox f = Main.subProgramFormula.FB_FX;
        f.ET_FX.setText("1000*ω+100*α+10*φ+θ+0*t");
        click(f.BTN_Plot);
        // ω 1, α 90° (1.57), φ 0, θ 0
        assertEquals(1157.0, points(0)[0].getY(), 1e-3);
        Main.subProgramAdjustment.COH5.SB1.setProgress(180);   // θ 180° reaches the curve in radians
        assertEquals(1157.0 + Math.PI, points(0)[0].getY(), 1e-3);
    }

    @Test
    public void curvesTake400SamplesFromOneStepAfterTheStart() {
        start();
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
        b.setValues("10", "-10", "5", "0.5", false);
        assertEquals(40, b.SB1.getMax());
        assertEquals(30, b.SB1.getProgress());

        b.SB1.setProgress(10);
        assertEquals("-5", b.ET_Value.getText().toString());
        MainScreenTest.assertCurve(1, t -> -5 * t + 1);

        b.SB1.setProgress(40);
        click(b.IMG_Plus);
        assertEquals("10", b.ET_Value.getText().toString());
        b.SB1.setProgress(0);
        click(b.IMG_Minus);
        assertEquals("-10", b.ET_Value.getText().toString());

        // Setting the values the bar already shows, then moving the bar: the move is followed.
        b.bol_Click = true;
        b.setValues("10", "-10", "-10", "0.5", false);
        b.SB1.setProgress(21);
        assertEquals("0.5", b.ET_Value.getText().toString());
        MainScreenTest.assertCurve(1, t -> 0.5 * t + 1);
    }
}
