package com.GarbeVan;

import android.view.View;

import com.jjoe64.graphview.series.DataPoint;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Main as the launcher does. Main keeps its settings and sub-programs in static fields, which
 * outlive one test in Robolectric's class loader, so each test begins as a first start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTestBase {
    ActivityController<Main> controller;
    Main main;

    @Before
    public void firstStart() {
        Main.Starting = 1;
        Main.Theme = 2;
        Main.Language = 0;
        Main.Comment = 0;
        Main.Help = 0;
        Main.bol_Purchase = false;
    }

    Main start() {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    static DataPoint[] points(int series) {
        return Main.subProgramGraph.GVB_Graph1.PublicSeriesAvailableLogLog_1[series].DP;
    }
}
