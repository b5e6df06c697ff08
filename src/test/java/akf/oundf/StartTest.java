/*
 * Robolectric tests of the app's start, its main page, the nine-page short guide, the about page
 * and the main-menu actions. Each test starts the app either quietly or with queued dialog
 * answers, then checks page visibility, the menu, titles, files under appDir() and the intents the
 * activity started. The rotating logo has ended by the time start() returns, so watchLogo posts a
 * Runnable on BA.handler before the start and records whether it ever saw the animation. A share
 * test adds a Google account between runs, and another sets Build.MODEL and Build.PRODUCT to
 * change which menu item the app offers.
 */
package akf.oundf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestBase {
    /**
     * Nine titles in menu order; "Kurzanleitung" is there twice, and the one at index 8 carries
     * the icon and is the one clicked in the guide test.
     */
    private static final List<String> MENU = Arrays.asList("Bild auswählen", "Einstellungen", "Prüfen auf neue Sets",
            "App teilen", "Kurzanleitung", "Online Hilfe", "Über die App", "App beenden", "Kurzanleitung");

    /**
     * The manager stub makes only the page on top VISIBLE and sets every other created page to
     * GONE.
     */
    private static boolean shown(String page) {
        return b4xpages._manager.pages.get(page).Root.getObject().getVisibility() == View.VISIBLE;
    }

    private boolean logoTurned;

    /** Notes whether the logo rotates during the start (the animation is gone once it has ended). */
    private void watchLogo() {
        // Cleared first so that a manager left over from an earlier test cannot satisfy the check
        // before the new start creates its own.
        b4xpages._manager = null;
        BA.handler.post(new Runnable() {
            // 500 tries 10 ms apart, about 5 s of looper time; tries is decremented before each
            // repost.
            int tries = 500;

            @Override
            public void run() {
                logoTurned = b4xpages._manager != null && b4xpages._manager.pages.containsKey("mainpage")
                        && mainPage()._backiv.getObject() != null
                        && mainPage()._backiv.getObject().getAnimation() instanceof RotateAnimation;
                // Stops polling as soon as the animation has been seen once.
                if (!logoTurned && --tries > 0) {
                    BA.handler.postDelayed(this, 10);
                }
            }
        });
    }

    @Test
    public void firstStartUnpacksSet001AndGreetsWithTurningLogoAndHint() throws Exception {
        watchLogo();
        answer("OK");
        start();
        assertTrue(new File(appDir(), "oundf.ini").isFile());
        List<String> lst = Files.readAllLines(new File(appDir(), "Set001/Set001.lst").toPath());
        // All three pictures start with the fields 0 and 10.
        assertEquals(Arrays.asList("001_Gr#ue#ner_Garten|0|10", "002_Rote_Br#ue#cke|0|10", "003_Blaues_Haus|0|10"), lst);
        for (String line : lst) {
            // split needs "\\|" because a bare | is regex alternation; the part before it names
            // the picture, for example 001_Gr#ue#ner_Garten.jpg.
            assertTrue(new File(appDir(), "Set001/" + line.split("\\|")[0] + ".jpg").isFile());
        }
        assertEquals("Bitte über das Menü ein Bild wählen", dialogMessage());
        assertEquals(MENU, menuTitles());
        // An icon means the item was added to the action bar with a bitmap, as the manager stub's
        // _createmenu shows.
        assertTrue(menu().getItem(8).getIcon() != null);
        assertEquals("Original & Fälschung", activity.getTitle().toString());
        assertTrue(shown("mainpage"));
        assertTrue(logoTurned);
        // The arrow shows at first and the logo is hidden; after 1300 ms the two have swapped.
        assertTrue(mainPage()._arrowiv.getObject().getVisibility() == View.VISIBLE);
        assertFalse(mainPage()._backiv.getObject().getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertFalse(mainPage()._arrowiv.getObject().getVisibility() == View.VISIBLE);
        assertTrue(mainPage()._backiv.getObject().getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapOnLogoOffersShortGuide() throws Exception {
        startQuiet();
        // After a quiet start no animation is left and the arrow is hidden.
        assertNull(mainPage()._backiv.getObject().getAnimation());
        assertFalse(mainPage()._arrowiv.getObject().getVisibility() == View.VISIBLE);
        // Nein declines the short guide offered by the logo tap, and OK then closes the hint shown
        // in its place.
        answer("Nein", "OK");
        mainPage()._backiv.getObject().performClick();
        idle();
        assertEquals("Bitte über das Menü ein Bild wählen", dialogMessage());
        assertTrue(mainPage()._arrowiv.getObject().getVisibility() == View.VISIBLE);
        // With Ja the same tap opens the "hilfe" page instead.
        answer("Ja");
        mainPage()._backiv.getObject().performClick();
        idle();
        assertTrue(shown("hilfe"));
    }

    @Test
    public void shortGuideTurnsNinePagesByButtonsAndSwipe() throws Exception {
        startQuiet();
        menu("Kurzanleitung");
        b4xhilfe h = (b4xhilfe) b4xpages._manager.pages.get("hilfe").B4XPage;
        assertTrue(shown("hilfe"));
        assertEquals("Kurzanleitung", activity.getTitle().toString());
        assertEquals("1/9", h._pagelbl.getObject().getText().toString());
        // Gray marks a button that has no effect; Back on page 1 leaves the label at 1/9.
        assertEquals(Color.GRAY, h._backbtn.getObject().getCurrentTextColor());
        h._backbtn.getObject().performClick();
        assertEquals("1/9", h._pagelbl.getObject().getText().toString());
        // Eight Next clicks go from page 2 to page 9.
        for (int i = 2; i <= 9; i++) {
            h._nextbtn.getObject().performClick();
            assertEquals(i + "/9", h._pagelbl.getObject().getText().toString());
        }
        assertEquals(Color.GRAY, h._nextbtn.getObject().getCurrentTextColor());
        assertEquals(Color.BLACK, h._backbtn.getObject().getCurrentTextColor());
        // Next on the last page keeps 9/9.
        h._nextbtn.getObject().performClick();
        assertEquals("9/9", h._pagelbl.getObject().getText().toString());
        h._backbtn.getObject().performClick();
        assertEquals("8/9", h._pagelbl.getObject().getText().toString());
        // Direction 1 goes to the next page (8/9 to 9/9), and two swipes with -1 go back to 7/9.
        swipe(h._pager.getObject(), 1);
        assertEquals("9/9", h._pagelbl.getObject().getText().toString());
        swipe(h._pager.getObject(), -1);
        swipe(h._pager.getObject(), -1);
        assertEquals("7/9", h._pagelbl.getObject().getText().toString());
        h._closebtn.getObject().performClick();
        idle();
        assertTrue(shown("mainpage"));
        // Reopening through the menu item at index 8 starts the guide again at 1/9, not at the
        // page where it was closed.
        activity.onOptionsItemSelected(menu().getItem(8));
        idle();
        assertTrue(shown("hilfe"));
        assertEquals("1/9", h._pagelbl.getObject().getText().toString());
    }

    /** direction 1: right to left (next page), -1: left to right. */
    private static void swipe(View pager, int direction) {
        // from lies 40% of the width away from the middle, and to mirrors it: with w = 1000 and
        // direction 1, from = 900 and to = 100, a right-to-left move.
        float w = pager.getWidth(), y = pager.getHeight() / 2f, from = w / 2 + direction * w * 0.4f, to = w - from;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 20 ms apart at 1/5 steps of the way, the last one at to; the up event
            // follows at 120 ms and idle() lets the pager settle.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        idle();
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesBack() throws Exception {
        startQuiet();
        b4xabout a = (b4xabout) b4xpages._manager.pages.get("about").B4XPage;
        menu("Über die App");
        assertTrue(shown("about"));
        assertEquals("Original & Fälschung", a._applbl.getObject().getText().toString());
        assertEquals("Version 1.0", a._versionlbl.getObject().getText().toString());
        // Back on the about page returns to the main page and must not finish the activity.
        activity.onBackPressed();
        idle();
        assertTrue(shown("mainpage"));
        assertFalse(activity.isFinishing());
        menu("Über die App");
        assertTrue(shown("about"));
        // The home item takes the same way back as the back key, and the menu is the main page's
        // again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(shown("mainpage"));
        assertEquals(MENU, menuTitles());
    }

    @Test
    public void shareAsksThenMailsDownloadLinkWithAccountAddress() throws Exception {
        startQuiet();
        answer("Abbrechen");
        menu("App teilen");
        // Abbrechen starts nothing; Weiter sends the mail.
        assertNull(shadowOf(activity).getNextStartedActivity());
        answer("Weiter");
        menu("App teilen");
        String body = mail();
        assertTrue(body.contains("Download hier  >>>  www.oundf-download.example/OundF"));
        // With no account on the device, the body carries no sender line.
        assertFalse(body.contains("gesendet von"));
        shadowOf(AccountManager.get(activity)).addAccount(new Account("x@gmail.com", "com.google"));
        answer("Weiter");
        menu("App teilen");
        // With the added Google account the body ends with its name.
        assertTrue(mail().endsWith("gesendet von x@gmail.com"));
    }

    private String mail() {
        Intent in = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals("mailto", in.getData().getScheme());
        String data = Uri.decode(in.getDataString());
        assertTrue(data.contains("subject=Download-Link 'Original und Fälschung'"));
        // Returns everything after "&body=", whose six characters are skipped.
        return data.substring(data.indexOf("&body=") + 6);
    }

    @Test
    public void authorsDeviceOffersMailWithDownloadLink() throws Exception {
        // Build.MODEL and Build.PRODUCT are static final, so they are set by reflection before the
        // start.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "MI 9T");
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "davinci_eea");
        startQuiet();
        // On this device the menu offers "Mail mit Download-Link" in place of "App teilen".
        assertTrue(menuTitles().contains("Mail mit Download-Link"));
        assertFalse(menuTitles().contains("App teilen"));
        answer("Ja");
        menu("Mail mit Download-Link");
        assertTrue(mail().endsWith("von meinem Commodore C64 gesendet"));
    }

    @Test
    public void onlineHelpOpensBrowserAndExitEndsApp() throws Exception {
        startQuiet();
        menu("Online Hilfe");
        Intent in = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        // From the main page the help link has no anchor.
        assertEquals(Uri.parse("http://www.helppages.example/OundF/Hilfe/"), in.getData());
        menu("App beenden");
        // "App beenden" finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
