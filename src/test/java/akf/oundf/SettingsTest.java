/*
 * Robolectric tests of the settings page: each test opens it from the main menu, changes rows of
 * its list and then checks what lands in oundf.ini, in main's static fields, in dialogs and
 * toasts, and in the started activities. The helpers reach a row through the "cust" page that
 * b4xpages._manager holds. The mail-address input box cannot be answered in advance, so
 * typeAddresses posts a Runnable on BA.handler that waits for the dialog and writes what it sees
 * into seen. One test runs a DownloadServer, points the sftp.server system property at it and
 * polls its MailClients.lst until the app's upload shows.
 */
package akf.oundf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sftpserver.DownloadServer;

public class SettingsTest extends AppTestBase {
    private static final String EVA = "eva.neu@example.com";
    /**
     * Collects, in order, the input box's prefilled text and each error shown; it is per test
     * instance and may gather entries from more than one typeAddresses call in a test.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Panel i of the "cust" page's list, cast to a ViewGroup so its child views can be read and
     * clicked.
     */
    private static ViewGroup row(int i) {
        return (ViewGroup) ((b4xcust) b4xpages._manager.pages.get("cust").B4XPage)._clv._getpanel(i).getObject();
    }

    private static String shown(int i) {
        // A row with three children holds its control at index 1, otherwise at index 0; a spinner
        // gives its selected item, a check box "true" or "false", and anything else its text, as
        // with the header "Sound" in row 0.
        View v = row(i).getChildAt(row(i).getChildCount() == 3 ? 1 : 0);
        return String.valueOf(v instanceof Spinner ? ((Spinner) v).getSelectedItem()
                : v instanceof CheckBox ? ((CheckBox) v).isChecked() : ((TextView) v).getText());
    }

    private String title() {
        return String.valueOf(activity.getTitle());
    }

    /**
     * Always uses child 1, so it only fits three-child rows; idle() afterwards lets the
     * selection's callbacks run before the next step.
     */
    private static void spin(int row, int item) {
        ((Spinner) row(row).getChildAt(1)).setSelection(item);
        idle();
    }

    private static List<String> file(File dir, String path) throws Exception {
        return Files.readAllLines(new File(dir, path).toPath());
    }

    /**
     * The click goes to the parent of the setlist panel at index picture (0-based), so choose(2)
     * takes the third entry.
     */
    private void choose(int picture) {
        menu("Bild auswählen");
        b4xsetlist list = (b4xsetlist) b4xpages._manager.pages.get("setlist").B4XPage;
        ((View) list._clv._getpanel(picture).getObject().getParent()).performClick();
        menu("Ok");
    }

    /** Notes the input box's default, then types each address with Ok, noting each error. */
    private void typeAddresses(boolean cancel, String... addresses) {
        // The deadline is fixed when typeAddresses is called, not when the Runnable first runs, so
        // the wait is 20 s in total.
        long giveUp = System.currentTimeMillis() + 20000;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
                // Re-posts itself until a dialog is showing, so the caller may post it before or
                // after the click that opens the box; past the deadline it returns quietly and the
                // assertions on seen fail instead.
                if (a == null || !a.isShowing()) {
                    if (System.currentTimeMillis() < giveUp) {
                        BA.handler.post(this);
                    }
                    return;
                }
                EditText edit = find(a.getWindow().getDecorView(), EditText.class);
                // The first entry is the prefilled text, "" when no address was saved yet.
                seen.add(edit.getText().toString());
                for (String s : addresses) {
                    edit.setText(s);
                    a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    // A dialog still open after Ok means the address was rejected; String.valueOf
                    // turns a missing error into "null".
                    if (a.isShowing()) {
                        seen.add(String.valueOf(edit.getError()));
                    } else if (cancel) {
                        // With cancel every address is expected to be rejected, so one that closes
                        // the dialog fails the test.
                        throw new AssertionError("accepted: " + s);
                    }
                }
                if (cancel) {
                    // Neutral closes the box without an address; the test then checks that the
                    // switch went back.
                    a.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                }
            }
        });
    }

    @Test
    public void pageShowsTheSettingsAndOkSavesAndApplies() throws Exception {
        startQuiet();
        choose(2);
        menu("Einstellungen");
        assertEquals("Einstellungen", title());
        assertEquals("[Online Hilfe, Abbrechen, Ok]", menuTitles().toString());
        assertTrue(menu().getItem(1).getIcon() != null && menu().getItem(2).getIcon() != null);
        // The fourteen rows in order; header rows such as "Sound", "Hilfe" and "Sonstiges" show
        // their text.
        String[] values = {"Sound", "true", "true", "Hilfe", "150", "2000", "Sonstiges", "false", "false", "false", "false", "25", "150", "2"};
        for (int i = 0; i < values.length; i++) {
            assertEquals("row " + i, values[i], shown(i));
        }

        // Row 1 showed "true", so after this click it saves as "SoundTreffer= " while the
        // untouched row 2 stays "SoundDaneben=X".
        row(1).getChildAt(0).performClick();
        // Row 4 showed 150; item 2 is expected to save HilfeRadius=200, and spin(5, 3) turns 2000
        // into HilfeDauer=3000.
        spin(4, 2);
        spin(5, 3);
        menu("Ok");
        assertNotEquals("Einstellungen", title());
        assertTrue(file(appDir(), "oundf.ini").containsAll(List.of("SoundTreffer= ", "SoundDaneben=X", "HilfeRadius=200", "HilfeDauer=3000", "Genauigkeit=25")));
        // 400 px is twice the HilfeRadius of 200 saved above.
        assertEquals(400, mainPage()._helpiv.getWidth());

        menu("Hilfe");
        View ring = mainPage()._helpiv.getObject();
        // With HilfeDauer=3000 the ring must still be visible at 2900 ms and gone after 200 ms
        // more, at 3100 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, ring.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotEquals(View.VISIBLE, ring.getVisibility());

        menu("Einstellungen");
        menu("Online Hilfe");
        // Opened from the settings page, the help link carries the #Einstellungen anchor, unlike
        // the plain link of the main page.
        assertEquals("http://www.helppages.example/OundF/Hilfe/#Einstellungen",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void abbrechenAsksWhetherToSaveAChange() throws Exception {
        startQuiet();
        menu("Einstellungen");
        menu("Abbrechen");
        // Without a change, Abbrechen leaves the page without asking.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotEquals("Einstellungen", title());

        menu("Einstellungen");
        row(2).getChildAt(0).performClick();
        // Row 11 showed 25; main._gv_exact must still be 25 after the answer Nein.
        spin(11, 4);
        // The answer is arranged before the Abbrechen whose question it answers.
        answer("Nein");
        menu("Abbrechen");
        assertEquals("Sollen die Änderungen noch gesichert werden ?", dialogMessage());
        assertEquals("Es wurden keine Änderungen durchgeführt", ShadowToast.getTextOfLatestToast());
        assertTrue(main._gv_snd_nosucc);
        assertEquals(25, main._gv_exact);

        menu("Einstellungen");
        row(2).getChildAt(0).performClick();
        // Row 2 is clicked again on a page opened fresh, so it goes from true to false once more,
        // and Ja saves it as "SoundDaneben= ".
        answer("Ja");
        menu("Abbrechen");
        assertFalse(main._gv_snd_nosucc);
        assertTrue(file(appDir(), "oundf.ini").contains("SoundDaneben= "));
    }

    @Test
    public void mailAddressMustBeValidAndAbbrechenPutsTheSwitchBack() throws Exception {
        startQuiet();
        menu("Einstellungen");
        row(10).getChildAt(0).performClick();
        // Two rejections are expected: the empty address and "max@mail"; after them the neutral
        // button closes the box.
        typeAddresses(true, "", "max@mail");
        menu("Ok");
        assertEquals(List.of("", "darf nicht leer sein", "Bitte die Adresse noch einmal überprüfen"), seen);
        assertFalse(main._gv_get_mail_on_new_set);
        assertTrue(file(appDir(), "oundf.ini").contains("MailNeuesSet= "));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mailNotificationUpdatesTheServersList() throws Exception {
        // The server serves stubs/sftp-root; the app finds it through the sftp.server property set
        // next.
        DownloadServer server = DownloadServer.start(new File("stubs/sftp-root"));
        System.setProperty("sftp.server", "localhost:" + server.getPort());
        try {
            startQuiet();
            menu("Einstellungen");
            row(10).getChildAt(0).performClick();
            // Typed in mixed case: the mail and oundf.ini keep it as typed, while the server list
            // is checked for the lower-case EVA.
            typeAddresses(false, "Eva.Neu@Example.COM");
            // Two answers for two dialogs: the last two shown are titled "Mail an Max" and
            // "Serverschlüssel prüfen".
            answer("Weiter", "Ja");
            menu("Ok");
            List<String> titles = ShadowDialog.getShownDialogs().stream().map(d -> String.valueOf(shadowOf(d).getTitle())).toList();
            assertEquals(List.of("Mail an Max", "Serverschlüssel prüfen"), titles.subList(titles.size() - 2, titles.size()));
            var mail = shadowOf(activity).getNextStartedActivity();
            assertEquals("android.intent.action.VIEW", mail.getAction());
            assertTrue(mail.getDataString(), Uri.decode(mail.getDataString()).matches("(?s)mailto:max@mail\\.example\\?subject=.+&body=.+Eva.Neu@Example.COM"));
            assertTrue(clients(server, true).contains(EVA));
            assertTrue(file(appDir(), "oundf.ini").containsAll(List.of("MailNeuesSet=X", "MailEmpfBest=X", "MailAdresse=Eva.Neu@Example.COM")));

            menu("Einstellungen");
            row(10).getChildAt(0).performClick();
            typeAddresses(false, "Eva.Neu@Example.COM");
            answer("Weiter");
            menu("Ok");
            // seen holds "" from the first box and, from the second, the address saved by the
            // first pass as its prefilled text.
            assertEquals(List.of("", "Eva.Neu@Example.COM"), seen);
            assertTrue(Uri.decode(shadowOf(activity).getNextStartedActivity().getDataString()).contains("k e i n e"));
            // After the second pass only the three other clients remain, in their order.
            assertEquals(List.of("anna@example.com", "bert@example.org", "carla@example.net"), clients(server, false));
            assertTrue(file(appDir(), "oundf.ini").contains("MailNeuesSet= "));
        } finally {
            // Runs even when an assertion fails, so later tests neither see the property nor a
            // running server.
            System.clearProperty("sftp.server");
            server.stop();
        }
    }

    private static List<String> clients(DownloadServer server, boolean listed) throws Exception {
        List<String> lst = file(server.getRoot(), "OundF/MailClients.lst");
        // Up to 200 rounds of idle() plus 50 ms (about 10 s) until EVA's presence in the list
        // equals listed; returns the last read even without a match, so the caller's assertion
        // shows the list.
        for (int i = 0; i < 200 && lst.contains(EVA) != listed; i++) {
            idle();
            Thread.sleep(50);
            lst = file(server.getRoot(), "OundF/MailClients.lst");
        }
        return lst;
    }

    @Test
    public void tapOnASettingsRowKeepsTheChosenPicture() throws Exception {
        startQuiet();
        choose(2);
        menu("Einstellungen");
        ((View) row(1).getParent()).performClick();
        menu("Ok");
        // The point (80, 40) is divided by the page's _gv_wf and _gv_hf before the tap.
        tap(mainPage()._fiv.getObject(), 80 / mainPage()._gv_wf, 40 / mainPage()._gv_hf);
        List<String> lst = file(appDir(), "Set001/Set001.lst");
        // Index 2 in choose(2) is 003_Blaues_Haus, the line expected with 1 in its middle field,
        // while 002 keeps 0.
        assertTrue(lst.toString(), lst.containsAll(List.of("002_Rote_Br#ue#cke|0|10", "003_Blaues_Haus|1|10")));
    }
}
