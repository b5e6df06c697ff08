/*
 * Plays the app from the user's side on the shipped Set001: choosing pictures on the list page,
 * hitting errors on the fake image, the test menu that marks or resets all errors, info, help, and
 * the hiding of solved pictures. Each test starts the app fresh and opens a picture by row through
 * the list page. It then checks the counter label, the sounds played, the red circles drawn into
 * the fake bitmap, and the lines written to Set001.lst and the picture's .set file. Positions are
 * given in image pixels, and hit scales them onto the view.
 */
package akf.oundf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/**
 * Native graphics are needed so that drawing into the fake image's bitmap really sets pixels,
 * which circled reads back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest extends AppTestBase {
    /**
     * Ten x,y pairs in image pixels, with pair i at G[2*i] and G[2*i+1]. The first pair, 60,60, is
     * the one the .set file's first line records as "60|60|X".
     */
    private static final int[] G = {60, 60, 170, 45, 300, 70, 420, 50, 100, 160, 230, 150, 370, 170, 60, 290, 200, 280, 400, 300};
    private static final String MAIN = "Original & Fälschung", LIST = "Bild auswählen", MARK = "Alle Fehler markieren",
            GL = "001_Gr#ue#ner_Garten";

    /**
     * The list's ScrollView has one child that holds the rows, and each row's first child is the
     * panel with the row's labels: label 0 is the name, label 1 the found/total count.
     */
    private static ViewGroup panel(int row) {
        View list = ((b4xsetlist) b4xpages._manager.pages.get("setlist").B4XPage)._clv._asview().getObject();
        ViewGroup rows = (ViewGroup) find(list, ScrollView.class).getChildAt(0);
        return (ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(0);
    }

    private static TextView label(int row, int i) {
        return (TextView) panel(row).getChildAt(i);
    }

    /**
     * A row counts as selected only if its background has this exact colour; any other drawable
     * counts as not selected.
     */
    private static boolean lit(int row) {
        Drawable bg = panel(row).getBackground();
        return bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == Color.rgb(180, 180, 50);
    }

    /**
     * The click goes to the row view around the panel, where the list takes its clicks.
     */
    private static void tapRow(int row) {
        ((View) panel(row).getParent()).performClick();
        idle();
    }

    private void open(int row) {
        menu(LIST);
        tapRow(row);
        menu("Ok");
    }

    private String title() {
        return activity.getTitle().toString();
    }

    /**
     * Example: with _gv_wf and _gv_hf both 2, image point 60,60 is tapped at 30,30 on the view.
     */
    private static void hit(int x, int y) {
        tap(mainPage()._fiv.getObject(), x / mainPage()._gv_wf, y / mainPage()._gv_hf);
    }

    /**
     * Calls the page's menu handler directly with the item's title, bypassing the options menu.
     */
    private static void testMenu(String tag) throws Exception {
        mainPage()._b4xpage_menuclick(tag);
        idle();
    }

    private static String line(String file, int i) throws Exception {
        return Files.readAllLines(new File(appDir(), "Set001/" + file).toPath()).get(i);
    }

    /**
     * Returns an empty string while the counter label is hidden, for example before a picture is
     * opened.
     */
    private static String counter() {
        return mainPage()._errlbl.getObject().isShown() ? mainPage()._errlbl.getObject().getText().toString() : "";
    }

    private static boolean played(String sound) {
        return shadowOf(mainPage()._sp.getObject()).wasPathPlayed(BA.applicationContext.getCacheDir() + "/" + sound);
    }

    private static boolean circled(int i) {
        b4xmainpage mp = mainPage();
        // Looks at the point one radius to the right of the error's centre, where the drawn ring
        // passes, so a red pixel there means the error was circled.
        int x = Math.round(G[2 * i] / mp._gv_wf + mp._gv_radius), y = Math.round(G[2 * i + 1] / mp._gv_hf);
        return ((BitmapDrawable) mp._fiv.getObject().getDrawable()).getBitmap().getPixel(x, y) == Color.RED;
    }

    /** OK to a message a gesture shows (answer() would spin until then). */
    private static void okLater() {
        Dialog before = ShadowDialog.getLatestDialog();
        new Thread(() -> {
            // Polls about every 9 ms, for at most 999 rounds, for a dialog newer than the one seen
            // before. It then clicks that dialog's positive button on the main thread through
            // BA.handler.
            for (int i = 0; i < 999; i++, LockSupport.parkNanos(9_000_000)) {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                if (d != before && d.isShowing()) {
                    BA.handler.post(() -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
                    return;
                }
            }
        }).start();
    }

    @Test
    public void choosingAPicture() throws Exception {
        // FertigeAnzeigen=X keeps solved pictures in the list, which the check of the red row near
        // the end relies on.
        ini("HilfeBeimStart= ", "LogoAnimation= ", "FertigeAnzeigen=X");
        start();
        menu(LIST);
        assertEquals("Bilder im Set001 [3]", title());
        assertEquals("Rote Brücke", "" + label(1, 0).getText());
        assertEquals("00/10", "" + label(1, 1).getText());
        answer("OK");
        menu("Ok");
        assertEquals("Es wurde noch kein Bild ausgewählt.", dialogMessage());
        // Tapping another row moves the highlight, so only the last tapped row stays lit.
        tapRow(2);
        tapRow(1);
        assertTrue(lit(1) && !lit(2));
        menu("Abbrechen");
        assertEquals(MAIN, title());
        assertFalse(mainPage()._oiv.getObject().isShown());
        open(1);
        assertEquals("002_Rote_Br#ue#cke.jpg", main._gv_pic_file);
        assertTrue(mainPage()._oiv.getObject().isShown() && mainPage()._fiv.getObject().isShown());
        hit(50, 100);
        // Leaving the list with Abbrechen or with back keeps the open picture, so the next hit
        // still counts on it.
        menu(LIST);
        tapRow(2);
        menu("Abbrechen");
        hit(140, 40);
        menu(LIST);
        tapRow(2);
        activity.onBackPressed();
        hit(260, 60);
        assertEquals("3/10", counter());
        // Each .lst line holds the name without extension, the found count and the total,
        // separated by |.
        assertEquals("002_Rote_Br#ue#cke|3|10", line("Set001.lst", 1));
        assertEquals("003_Blaues_Haus|0|10", line("Set001.lst", 2));
        testMenu(MARK);
        menu(LIST);
        assertEquals(Color.rgb(210, 0, 0), label(1, 0).getCurrentTextColor());
        // Picking a solved picture asks first: Nein stays on the list page, while Ja opens the
        // picture with all ten found.
        answer("Nein");
        menu("Ok");
        assertTrue(dialogMessage().contains("Trotzdem"));
        assertNotEquals(MAIN, title());
        answer("Ja");
        menu("Ok");
        assertEquals(MAIN, title());
        assertEquals("10/10", counter());
    }

    @Test
    public void playingOnTheFake() throws Exception {
        startQuiet();
        open(0);
        b4xmainpage mp = mainPage();
        ImageView original = mp._oiv.getObject();
        // A miss plays noerror.mp3. The first error plays bounce.mp3, counts, is circled and is
        // saved.
        hit(240, 220);
        assertTrue(played("noerror.mp3"));
        hit(60, 60);
        assertTrue(played("bounce.mp3"));
        assertEquals("1/10", counter());
        assertTrue(circled(0));
        assertEquals("60|60|X", line(GL + ".set", 0));
        assertEquals(GL + "|1|10", line("Set001.lst", 0));
        okLater();
        hit(60, 60);
        assertEquals("Der Fehler wurde bereits markiert", dialogMessage());
        assertEquals("1/10", counter());
        tap(original, 50, 50);
        assertEquals("Bitte Fehler in der Fälschung markieren", ShadowToast.getTextOfLatestToast());
        longPress(original, 50, 50);
        assertEquals("Fehler bitte in der\nFälschung setzen", ShadowToast.getTextOfLatestToast());
        doubleTap(original, 50, 50);
        assertEquals("Bitte Doppelklick in der Fälschung", ShadowToast.getTextOfLatestToast());
        // A double tap on the fake shows both zoom views, and a tap on the zoomed fake hides them
        // again.
        doubleTap(mp._fiv.getObject(), 100, 100);
        assertTrue(mp._oziv.getObject().isShown() && mp._fziv.getObject().isShown());
        tap(mp._fziv.getObject(), 10, 10);
        assertFalse(mp._oziv.getObject().isShown() || mp._fziv.getObject().isShown());
        okLater();
        for (int i = 1; i < 10; i++) {
            hit(G[2 * i], G[2 * i + 1]);
        }
        assertEquals("Alle Fehler wurden gefunden.", dialogMessage());
    }

    @Test
    public void testFunctionsMarkAndReset() throws Exception {
        startQuiet();
        open(0);
        hit(60, 60);
        hit(170, 45);
        hit(300, 70);
        // Reopening the same picture reloads the three saved finds: the first three errors are
        // circled, the fourth is not.
        open(0);
        assertEquals("3/10", counter());
        assertTrue(circled(2) && !circled(3));
        testMenu(MARK);
        assertEquals("10/10", counter());
        assertEquals(GL + "|10|10", line("Set001.lst", 0));
        assertEquals("400|300|X", line(GL + ".set", 9));
        testMenu("Alle Fehler zurücksetzen");
        assertEquals("0/10", counter());
        assertFalse(circled(0));
        assertEquals(GL + "|0|10", line("Set001.lst", 0));
        hit(60, 60);
        assertEquals("1/10", counter());
        assertEquals("60|60|X", line(GL + ".set", 0));
        // The first item of the test menu's list marks all ten errors again.
        answer("#0");
        mainPage()._test_menu();
        assertEquals("10/10", counter());
    }

    @Test
    public void infoAndHelp() throws Exception {
        startQuiet();
        open(1);
        hit(50, 100);
        answer("OK");
        menu("Info");
        assertEquals("Aktuelles Set ist 001\n\nBild: Rote Brücke\n\nEin Fehler wurde bislang gefunden", dialogMessage());
        menu("Hilfe");
        b4xmainpage mp = mainPage();
        View ring = mp._helpiv.getObject();
        assertEquals(300, mp._helpiv.getWidth());
        // The ring is 300 wide, and its centre (left plus 150) must lie within 50 of image x 140
        // scaled onto the view.
        assertEquals(mp._fiv.getLeft() + 140 / mp._gv_wf, mp._helpiv.getLeft() + 150, 50);
        // The ring is still shown 1.9 s after help is opened and gone 0.2 s later.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertTrue(ring.isShown());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(ring.isShown());
        testMenu(MARK);
        menu("Hilfe");
        assertEquals("Bereits alle Fehler gefunden", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void solvedPicturesHiddenTheTappedOneOpens() throws Exception {
        startQuiet();
        open(0);
        testMenu(MARK);
        menu(LIST);
        // Without FertigeAnzeigen the solved first picture is left out, so the count drops to 2
        // and the rows shift: row 1 is now the third picture.
        assertEquals("Bilder im Set001 [2]", title());
        assertFalse(lit(0) || lit(1));
        tapRow(1);
        menu("Ok");
        assertEquals("003_Blaues_Haus.jpg", main._gv_pic_file);
        menu(LIST);
        assertTrue(lit(1) && !lit(0));
        menu("Abbrechen");
        testMenu(MARK);
        assertEquals("003_Blaues_Haus|10|10", line("Set001.lst", 2));
        menu(LIST);
        assertFalse(lit(0));
        tapRow(0);
        menu("Ok");
        assertEquals("002_Rote_Br#ue#cke.jpg", main._gv_pic_file);
        testMenu(MARK);
        // With all three pictures solved, the list is not shown; a message appears instead and the
        // main page stays.
        answer("OK");
        menu(LIST);
        assertTrue(dialogMessage().startsWith("Alle Fehler in allen Bildern des Sets wurden gefunden."));
        assertEquals(MAIN, title());
        testMenu("Alle Fehler zurücksetzen");
        assertEquals("002_Rote_Br#ue#cke|0|10", line("Set001.lst", 1));
    }
}
