/*
 * Opens one activity in Robolectric with native graphics, prints the text of every visible
 * TextView in its view tree and writes a PNG of its decor view. The activity is the package's
 * launcher activity unless the screen property names a class in the activity subpackage. For
 * SpeedTest, a local speed-test server is started first. printTexts walks the tree depth-first and
 * skips any view that is not VISIBLE, along with everything inside it.
 */
package com.tornetor.vpnbrowser.tornetor.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric: not a test, run it with
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=Activity].
 * Opens the launcher activity (or the one named by -Dscreen), prints its visible texts and
 * writes a PNG of it to target/screen-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With the empty default, the launch intent from the package manager is kept; -Dscreen=Faq
        // instead builds an explicit intent for the class named by this package plus
        // ".activity.Faq".
        String screen = System.getProperty("screen", "");
        if (screen.equals("SpeedTest")) {
            // the speed test's servers, on this machine
            speedserver.SpeedTestServer.start();
        }
        if (!screen.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(),
                    Class.forName(getClass().getPackage().getName() + ".activity." + screen));
        }
        // The class is always loaded from the intent's component name, so the launcher intent and
        // the explicit one go through the same build path.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs work posted during setup, so the printed texts and the drawing show the settled
        // screen.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activityClass.getSimpleName() + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, root.draw renders the whole tree into
        // it, and the PNG is written at quality 100 under the activity's simple name, e.g.
        // target/screen-Faq.png relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view returns before its children are visited, so no text inside an INVISIBLE or
        // GONE container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the output lists only views that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
