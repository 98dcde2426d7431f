package com.norbebex.aigou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.aigou.activitys.MainSlidingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): splash, home, the home's visible texts and a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Prints the home screen's visible texts and writes target/home.png. It asserts nothing, so it
     * fails only on a crash, an exception or a timeout.
     */
    @Test
    public void start() throws Exception {
        TestDevice.setUp();
        // The device's part: native graphics set themselves up once, on the first decoded file. When
        // that happens on one of the app's image threads while another waits, the JVM can hang or end
        // (JniConstants: Class not found), so a small picture file is decoded on the main thread first.
        File warmUp = File.createTempFile("warm-up", ".png");
        try (FileOutputStream out = new FileOutputStream(warmUp)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(warmUp.getPath());
        warmUp.delete();
        MainSlidingActivity home = TestDevice.launch();
        // The condition is wall-clock time, so the main looper and background work run for two
        // seconds before the texts are read. The 5000 ms timeout is above the 2000 ms wait, so it
        // never fires.
        long shown = System.currentTimeMillis() + 2000;
        TestDevice.waitFor(() -> System.currentTimeMillis() > shown, 5000);
        View root = home.getWindow().getDecorView();
        System.out.println("Home screen texts:");
        printTexts(root);
        int width = home.getResources().getDisplayMetrics().widthPixels;
        int height = home.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured and laid out at exactly the display size so it fills the
        // width-by-height bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        // Creates target/ if it does not exist yet, as in a fresh checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the views depth-first in child order. A view that is not shown, itself or through an
     * ancestor, is skipped with its whole subtree. Empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
