/*
 * Runs as a single Robolectric test with native graphics, so drawing yields real pixels. It seeds
 * the database first so RecentTexts has rows, then lays the decor view out at a fixed size, draws
 * it into a bitmap and saves that as a PNG.
 */
package galsalio.com.sayhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Robolectric as the app's host: saves the -Dimages paths, starts MainActivity and writes what a
 * 480x800 screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DatabaseClass database = new DatabaseClass(RuntimeEnvironment.getApplication());
        // With no images property the default "" splits into one empty string, which the check
        // below skips. Empty entries from a value like "a,,b" are skipped the same way.
        for (String path : System.getProperty("images", "").split(",")) {
            if (!path.isEmpty()) {
                database.insert_new_item(path);
            }
        }
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // No real window lays the view out, so measure and layout are called by hand at the same
        // 480x800 as the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If the target directory is
        // missing, FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
