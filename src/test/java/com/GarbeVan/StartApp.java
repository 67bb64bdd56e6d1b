package com.GarbeVan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start command: launches Main as the launcher would, saves a screenshot of the screen to
 * target/screen.png and prints what the screen shows. Its name keeps it out of the test run. The screen
 * is tall enough to show all three sections open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Sections: " + main.TC_Graph.TV_TitleName.getText() + " | "
                + main.TC_Adjustment.TV_TitleName.getText() + " | " + main.TC_Formula.TV_TitleName.getText());
        System.out.println("Path row: '" + ((TextView) main.findViewById(R.id.TV_PathFile)).getText() + "' ["
                + main.BTN_MinMax.getText() + "] [" + main.BTN_Example.getText() + "] [" + main.BTN_NewForm.getText() + "]");
        System.out.println("Screenshot: target/screen.png");
    }
}
