package rs.pink.kliktv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.squareup.picasso.PicassoProvider;

import rs.pink.kliktv.ui.MainActivity;
import stub.StubServer;

/**
 * The app's start under Robolectric, its host: App, then MainActivity. Prints the screen it
 * reached and draws it to target/screen.png. Not a test (surefire's default names leave it out):
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        StubServer.startAsProxy(StubServer.defaultData());
        // A device installs the manifest's content providers before App.onCreate; Robolectric
        // installs them only when first asked for, so the host does it here. Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten seconds of the app's time, with real time for its requests to be answered
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Picture: target/screen.png");
    }
}
