package akf.oundf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import sftpserver.DownloadServer;

/**
 * The start command (mvn -B test -Dtest=StartApp, not part of a plain test run): starts the download server
 * stand-in, starts the app as a launcher does, answers the start-up message with OK, writes a picture of
 * the screen to target/start.png and prints the title and the menu.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void startTheApp() throws Exception {
        DownloadServer server = DownloadServer.start(new File("stubs/sftp-root"));
        System.setProperty("sftp.server", "localhost:" + server.getPort());
        try {
            answer("OK");
            start();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Menu: " + menuTitles());
            System.out.println("Screen: target/start.png");
        } finally {
            System.clearProperty("sftp.server");
            server.stop();
        }
    }
}
