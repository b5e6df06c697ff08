package akf.oundf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a launcher does and works it as a user: menu, taps, dialog answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected main activity;

    @Before
    public void newProcess() {
        main.isFirst = true;
    }

    /** The app's folder: the internal files folder, as external storage is not mounted here. */
    protected static File appDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    /** Writes the shipped oundf.ini into the app's folder with some lines replaced, e.g. "HilfeBeimStart= ". */
    protected static void ini(String... lines) throws Exception {
        java.util.List<String> ini = Files.readAllLines(new File("src/main/assets/oundf.ini").toPath());
        for (String line : lines) {
            String key = line.substring(0, line.indexOf('='));
            ini.replaceAll(l -> l.startsWith(key + "=") ? line : l);
        }
        Files.write(new File(appDir(), "oundf.ini").toPath(), ini, StandardCharsets.UTF_8);
    }

    /** Starts the app without the start-up hint and logo animation. */
    protected void startQuiet() throws Exception {
        ini("HilfeBeimStart= ", "LogoAnimation= ");
        start();
    }

    protected void start() {
        activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static b4xmainpage mainPage() {
        return (b4xmainpage) b4xpages._manager.pages.get("mainpage").B4XPage;
    }

    protected Menu menu() {
        return shadowOf(activity).getOptionsMenu();
    }

    protected ArrayList<String> menuTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < menu().size(); i++) {
            titles.add(String.valueOf(menu().getItem(i).getTitle()));
        }
        return titles;
    }

    /** Clicks the menu item (or action bar icon) with this title on the page shown. */
    protected void menu(String title) {
        for (int i = 0; i < menu().size(); i++) {
            MenuItem item = menu().getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                activity.onOptionsItemSelected(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title + " in " + menuTitles());
    }

    /**
     * Answers the next dialogs that show, one answer each, as a user would: a button's text, "#n" for the
     * n-th list item, "=text" to type into the input field, "back"; several steps of one answer are
     * joined with "+". Call it before the action that shows the dialogs.
     */
    protected static void answer(String... answers) {
        ArrayDeque<String> queue = new ArrayDeque<>(Arrays.asList(answers));
        BA.handler.post(new Runnable() {
            Dialog last;
            final long giveUp = System.currentTimeMillis() + 20000;

            @Override
            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d != last && d.isShowing()) {
                    last = d;
                    for (String step : queue.poll().split("\\+")) {
                        act((AlertDialog) d, step);
                    }
                }
                if (!queue.isEmpty() && System.currentTimeMillis() < giveUp) {
                    BA.handler.post(this);
                }
            }
        });
    }

    private static void act(AlertDialog d, String step) {
        if (step.startsWith("#")) {
            int n = Integer.parseInt(step.substring(1));
            d.getListView().performItemClick(null, n, n);
        } else if (step.startsWith("=")) {
            find(d.getWindow().getDecorView(), EditText.class).setText(step.substring(1));
        } else if (step.equals("back")) {
            d.cancel();
        } else {
            for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                if (d.getButton(b) != null && step.contentEquals(d.getButton(b).getText())) {
                    d.getButton(b).performClick();
                    return;
                }
            }
            throw new AssertionError("no button " + step);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The message of the latest dialog. */
    protected static String dialogMessage() {
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** A tap, and the wait after it that tells it from a double tap. */
    protected static void tap(View v, float x, float y) {
        touch(v, x, y, 50);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    protected static void doubleTap(View v, float x, float y) {
        touch(v, x, y, 30);
        touch(v, x, y, 30);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    protected static void longPress(View v, float x, float y) {
        touch(v, x, y, 800);
    }

    private static void touch(View v, float x, float y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
    }
}
