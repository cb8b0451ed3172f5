package com.quarivia.youhuigou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the backend stand-in comes up, MainActivity is launched as the system
 * launches it, loads its home page, prints the texts the screen shows and saves a picture of it
 * to target/start.png. Not part of the test suite (run it with -Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart extends ShopTestBase {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume as a launch does, but the home data arrives later
        // from a request, so the wait on AppData.homeData is needed before anything is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppData.homeData != null);
        // lets the pictures arrive and the list lay itself out
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(40);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== the screen shows ===");
        for (String t : texts(root)) {
            System.out.println(t);
        }
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist or
        // FileOutputStream throws.
        File out = new File("target/start.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("=== picture saved to " + out.getAbsolutePath() + " ===");
    }
}
