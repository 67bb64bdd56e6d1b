/*
 * These tests start Main as a first start and then restart it, checking the settings file and the
 * four default curves. The first test reads back the file written under the app's files folder and
 * checks each series' samples against the default formulas. The second test destroys the first
 * activity, rewrites the file's attributes and starts again. It then checks that the statics, the
 * text direction and the theme color follow the file.
 */
package com.GarbeVan;

import android.util.TypedValue;

import com.CaltaVia.FileClass;
import com.jjoe64.graphview.series.DataPoint;

import org.junit.Test;
import org.w3c.dom.Element;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the first start writes the settings file, a later start reads it; the default formulas are plotted. */
public class StartTest extends MainTestBase {

    @Test
    public void firstStartWritesDefaultSettingsAndPlotsTheFourDefaultFormulas() {
        start();

        File settings = new File(main.getFilesDir(), "GarbeVan/GarbeVan_Setting.fsc");
        assertTrue(settings.exists());
        Element setting = new FileClass().ReadDataFile(settings.getPath(), "/Main/Setting", "", "");
        assertEquals("2", setting.getAttribute("Theme"));
        assertEquals("0", setting.getAttribute("Language"));
        assertEquals("0", setting.getAttribute("Comment"));
        assertEquals("0", setting.getAttribute("Help"));

        // F = A*sin(ω*t+φ), G = B*t+D, H = D*cos(2*ω*t+α), I = R*t^2/X-θ with the sliders' start values
        // A 5, ω 1, φ 0, B 1, D 1, α 1.57, R 5, X 100, θ 0.
        for (int s = 0; s < 4; s++) {
            DataPoint[] points = points(s);
            // Each series holds 400 samples, from -10 + 0.1 = -9.9 to -10 + 400*0.1 = 30.
            assertEquals(400, Arrays.stream(points).filter(p -> p != null).count());
            assertEquals(-9.9, points[0].getX(), 1e-4);
            assertEquals(30.0, points[399].getX(), 1e-3);
            for (DataPoint p : points) {
                double t = p.getX();
                // H keeps 1.57 as a float, as α holds it, so the reference uses 1.57f and a
                // tolerance of 1e-6 still passes.
                double expected = s == 0 ? 5 * Math.sin(t) : s == 1 ? t + 1 : s == 2 ? Math.cos(2 * t + 1.57f) : 5 * t * t / 100;
                assertEquals(expected, p.getY(), 1e-6);
            }
        }
    }

    @Test
    public void laterStartReadsTheSettingsFileAndAppliesItsLanguageAndTheme() {
        start();
        // The first activity is torn down before the file is edited, so the second start reads
        // only the new values.
        controller.pause().stop().destroy();
        String settings = main.getFilesDir() + "/GarbeVan/GarbeVan_Setting.fsc";
        new FileClass().EditDataFile(settings, "/Main/Setting", "", "", Arrays.asList("Theme", "Language", "Comment", "Help"),
                Arrays.asList("4", "1", "1", "1"));

        // Starting is set back to 1, as firstStart does, so the second start runs the same
        // start-up path.
        Main.Starting = 1;
        start();

        assertEquals(4, Main.Theme);
        assertEquals(1, Main.Language);
        assertEquals(1, Main.Comment);
        assertEquals(1, Main.Help);
        // Language 1 gives right-to-left text, and theme 4 gives the primary color 0xFFEF6C00.
        assertEquals("rtl", main.TA.getString(R.styleable.Strings_STR_Dir));
        TypedValue primary = new TypedValue();
        assertTrue(main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
        assertEquals(0xFFEF6C00, primary.data);
    }
}
