/*
 * Launches the app, waits until the sports list has rows, prints the text of every visible
 * TextView on screen, and tries to save a PNG of the window. Only the picture step may fail. Its
 * failure is caught and reported, so the printed texts remain the output.
 */
package com.renbevia.sportsbookModule;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The README's start command: runs the app against the stand-in server, prints what its first
 * screen shows and saves a picture of it. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final MainActivity main = AppRun.launch();
        // The list is null-checked because the wait can begin before the layout holding it exists.
        AppRun.idleUntil("the sports list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.listview);
                return list != null && !AppRun.rows(list, R.id.title).isEmpty();
            }
        });
        // The decor view covers the whole window, including the toolbar, not only the activity's
        // content.
        View screen = main.getWindow().getDecorView();
        System.out.println("The screen shows:");
        print(screen);
        // The path is relative to the working directory of the run.
        File png = new File("target/start-screen.png");
        try {
            // This needs the native graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Saved a picture of the screen: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture of the screen can be made on this machine (" + e + "); the texts above are what it shows.");
        }
    }

    /**
     * Walks the tree depth first and skips a view that is not VISIBLE along with its whole
     * subtree. Each TextView with non-empty text prints on its own indented line, in layout order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
