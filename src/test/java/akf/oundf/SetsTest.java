/*
 * Runs the check for new sets against a local SFTP server, started for each test over
 * stubs/sftp-root, whose address reaches the app through the sftp.server system property. The
 * tests answer the app's dialogs with queued answers or onDialog callbacks, which act on the main
 * thread while await pumps the main looper. They then check the dialogs shown, the toasts, the
 * downloaded files and the progress bar. Covered are partial and full downloads, switching sets,
 * and the prompts shown when there is no WLAN.
 */
package akf.oundf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sftpserver.DownloadServer;

public class SetsTest extends AppTestBase {
    private static final String CHECK = "Prüfen auf neue Sets";
    private static final String MOBILE = "Kein WLAN. Soll die mobile Verbindung genutzt werden ?";
    private static final String NONE = "Kein WLAN und auch keine mobile Verbindung. Die Prüfung wiederholen ?";
    private static final String NOTHING = "Es wurden keine Sets gefunden";
    private DownloadServer server;
    /**
     * Whether the progress bar was visible when the connect prompt appeared; it stays null until
     * that onDialog callback runs.
     */
    private Boolean busyAtPrompt;

    @Before
    public void startServer() throws Exception {
        server = DownloadServer.start(new File("stubs/sftp-root"));
        System.setProperty("sftp.server", "localhost:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared after each test so no later test points at this server's port.
        System.clearProperty("sftp.server");
        server.stop();
    }

    @Test
    public void downloadsTheChosenNewSets() throws Exception {
        startQuiet();
        assertFalse(menuTitles().contains("Set wechseln"));
        answer("Ja");
        onDialog("Sets auswählen", d -> {
            // The zip is removed only once the chooser shows, after the server was listed, so
            // Set003 is still offered but its download fails.
            new File(server.getRoot(), "OundF/Set003.zip").delete();
            d.getListView().performItemClick(null, 0, 0);
            d.getListView().performItemClick(null, 1, 1);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        menu(CHECK);
        await(() -> "Es wurde nur ein Set heruntergeladen".equals(toast()));
        // Only the connect prompt carried a message; messages() filters out the list dialogs and
        // the NOTHING message.
        assertTrue(messages().get(0).endsWith("\n\nVerbindung zum Server herstellen ?"));
        assertEquals(1, messages().size());
        assertArrayEquals(new Object[]{"Set002", "Set003"}, items((AlertDialog) ShadowDialog.getShownDialogs().get(1)));
        assertEquals("001_Alte_M#ue#hle|0|10\n002_Kleiner_Hafen|0|10\n", read(file("Set002/Set002.lst")));
        assertTrue(file("Set002/002_Kleiner_Hafen.jpg").exists());
        assertFalse(file("Set002.zip").exists());
        assertFalse(file("Set003").exists());
        assertFalse(busy());
        assertTrue(menuTitles().contains("Set wechseln"));
        // The server's key was stored in hosts.txt as [host]:port followed by the key.
        assertTrue(read(file("hosts.txt")).startsWith("[localhost]:" + server.getPort() + " "));

        Files.copy(new File("stubs/sftp-root/OundF/Set003.zip").toPath(), new File(server.getRoot(), "OundF/Set003.zip").toPath());
        answer("OK");
        menu(CHECK);
        await(() -> "Keine Listen ausgewählt".equals(toast()));
        // The next check offers only the set not yet present. Confirming with nothing ticked gives
        // a toast, and no further dialog with a message appears.
        assertArrayEquals(new Object[]{"Set003"}, items((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals(1, messages().size());
        assertFalse(file("Set003").exists());
    }

    @Test
    public void changesToAnotherSet() throws Exception {
        startQuiet();
        // One answer for the connect prompt, then, in one step, both items are ticked and the
        // chooser is confirmed with OK.
        answer("Ja", "#0+#1+OK");
        menu(CHECK);
        await(() -> "Alle Sets wurden erfolgreich heruntergeladen".equals(toast()));
        assertTrue(file("Set003/Set003.lst").exists());
        showFirstPicture();
        assertTrue(mainPage()._fiv.getObject().getVisibility() == View.VISIBLE);

        // Choosing the second entry switches to 002, saves it to oundf.ini as LetztesSet, and
        // hides both images until a picture of the new set is picked.
        answer("#1");
        menu("Set wechseln");
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertArrayEquals(new Object[]{"Set001", "Set002", "Set003"}, items(list));
        assertEquals("Bitte ein Bild aus dem neuen Set wählen", toast());
        assertEquals("002", main._gv_set_nr);
        assertTrue(read(file("oundf.ini")).contains("LetztesSet=002"));
        assertFalse(mainPage()._fiv.getObject().getVisibility() == View.VISIBLE);
        assertFalse(mainPage()._oiv.getObject().getVisibility() == View.VISIBLE);
        menu("Bild auswählen");
        assertEquals("Bilder im Set002 [2]", String.valueOf(activity.getTitle()));
        menu("Abbrechen");

        // Choosing the active set again, or backing out, keeps 002, and the list opens with that
        // set checked.
        for (String same : new String[]{"#1", "back"}) {
            answer(same);
            menu("Set wechseln");
            assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
            assertEquals("Set wurde nicht gewechselt", toast());
            assertEquals("002", main._gv_set_nr);
        }

        // The dialog count is taken first because the NOTHING message can only be awaited as a new
        // dialog appearing.
        int shown = ShadowDialog.getShownDialogs().size();
        answer("OK");
        menu(CHECK);
        await(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(NOTHING, dialogMessage());
    }

    @Test
    public void asksBeforeUsingMobileDataOrWithoutConnection() throws Exception {
        startQuiet();
        System.setProperty("sftp.server", "localhost:1");
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        dataState(TelephonyManager.DATA_CONNECTED);
        // With mobile data available, declining the mobile prompt with either button ends the
        // check.
        for (String stop : new String[]{"Nein", "Abbrechen"}) {
            answer(stop);
            menu(CHECK);
        }
        dataState(TelephonyManager.DATA_DISCONNECTED);
        // With no connection at all the retry prompt shows: Ja repeats the check and asks again,
        // and Nein ends it.
        answer("Ja", "Nein");
        menu(CHECK);
        assertEquals(Arrays.asList(MOBILE, MOBILE, NONE, NONE), messages());
        assertFalse(file("hosts.txt").exists());

        System.setProperty("sftp.server", "localhost:" + server.getPort());
        dataState(TelephonyManager.DATA_CONNECTED);
        answer("Ja");
        // The progress bar must already be visible at the connect prompt. After the negative
        // button, the check ends on NOTHING with the bar hidden.
        onDialog("Verbindung zum Server", d -> {
            busyAtPrompt = busy();
            d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        });
        menu(CHECK);
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Boolean.TRUE, busyAtPrompt);
        assertEquals(NOTHING, dialogMessage());
        assertFalse(busy());
    }

    private boolean busy() {
        return find(activity.getWindow().getDecorView(), ProgressBar.class).isShown();
    }

    private static void dataState(int state) {
        shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDataState(state);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static File file(String name) {
        return new File(appDir(), name);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static List<String> messages() {
        List<String> m = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            String s = String.valueOf(shadowOf((AlertDialog) d).getMessage());
            // List dialogs have no message and read as empty or "null", so only message dialogs
            // are kept, and NOTHING is left out as well.
            if (!s.isEmpty() && !s.equals("null") && !s.equals(NOTHING)) {
                m.add(s);
            }
        }
        return m;
    }

    private static Object[] items(AlertDialog d) {
        Object[] items = new Object[d.getListView().getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(d.getListView().getAdapter().getItem(i));
        }
        return items;
    }

    private void showFirstPicture() {
        menu("Bild auswählen");
        b4xsetlist list = (b4xsetlist) b4xpages._manager.pages.get("setlist").B4XPage;
        ((View) list._clv._getpanel(0).getObject().getParent()).performClick();
        idle();
        menu("Ok");
    }

    private static void onDialog(String text, Consumer<AlertDialog> action) {
        long giveUp = System.currentTimeMillis() + 20000;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                // Title and message are joined so the text may match either one.
                if (d != null && d.isShowing() && (shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage()).contains(text)) {
                    action.accept(d);
                } else if (System.currentTimeMillis() < giveUp) {
                    // Reposts itself until a matching dialog shows, then runs the action once;
                    // after 20 s it stops without failing.
                    BA.handler.post(this);
                }
            }
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Pumps the main looper every 50 ms for at most 15 s. A timeout does not fail here; the
        // assertions that follow do. The last idle runs work posted at the end.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }
}
