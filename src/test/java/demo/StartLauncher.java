/*
 * Order matters: the storage permission is granted before setup so start-up sees it, and the main
 * looper is drained before drawing so work posted to the main thread during start-up has run and
 * shows in the picture.
 */
package demo;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Starts the app as its host would (`mvn -q test -Dtest=StartLauncher`): the stand-in server,
 * MainActivity through its lifecycle, the main looper; prints the log and saves the screen to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        // Routes logcat to standard out so the log prints while the test runs; it is set first so
        // nothing logged during start-up is missed.
        ShadowLog.stream = System.out;
        StandInServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The grant goes on the application's shadow before setup, because setup runs onCreate
        // through onResume and any permission check there must already pass.
        Shadows.shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.setup();
        ShadowLooper.idleMainLooper();
        View decor = controller.get().getWindow().getDecorView();
        // The size comes from the laid-out decor view; if layout left it at zero width or height,
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist; try-with-resources closes the file even if
        // compress fails, and quality 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
