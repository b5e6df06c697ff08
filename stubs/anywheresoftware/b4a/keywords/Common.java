// Stand-in for the B4A runtime's Common: the keywords the app calls (dialogs, toasts, sizes, Sleep, ...).
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final File File = new File();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final RegexWrapper Regex = new RegexWrapper();
    public static final Bit Bit = new Bit();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final ApplicationWrapper Application = new ApplicationWrapper();
    private static final Random random = new Random();

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** A modal message with up to three buttons; back gives DialogResponse.CANCEL. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        // The icon argument is ignored here, so no icon is ever shown; in the runtime, Msgbox2
        // draws a non-null icon bitmap next to the title.
        Object[] answer = new Object[1];
        AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setTitle(title).setMessage(message)
                .setOnCancelListener(d -> answer[0] = DialogResponse.CANCEL);
        if (!positive.isEmpty()) {
            b.setPositiveButton(positive, (d, w) -> answer[0] = DialogResponse.POSITIVE);
        }
        if (!cancel.isEmpty()) {
            b.setNeutralButton(cancel, (d, w) -> answer[0] = DialogResponse.CANCEL);
        }
        if (!negative.isEmpty()) {
            b.setNegativeButton(negative, (d, w) -> answer[0] = DialogResponse.NEGATIVE);
        }
        return (Integer) BA.modal(b.create(), answer);
    }

    /** A modal list: the index of the item chosen, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        Object[] answer = new Object[1];
        AlertDialog d = new AlertDialog.Builder(BA.activity).setTitle(title)
                .setSingleChoiceItems(strings(items), checkedItem, (dlg, which) -> {
                    answer[0] = which;
                    dlg.dismiss();
                })
                .setOnCancelListener(dlg -> answer[0] = DialogResponse.CANCEL).create();
        return (Integer) BA.modal(d, answer);
    }

    /** A modal list of check boxes: the map's values become True or False; cancel changes nothing. */
    public static void InputMap(Map map, CharSequence title, BA ba) {
        List keys = map.Keys();
        boolean[] checked = new boolean[keys.getSize()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = Boolean.TRUE.equals(map.Get(keys.Get(i)));
        }
        Object[] answer = new Object[1];
        AlertDialog d = new AlertDialog.Builder(BA.activity).setTitle(title)
                .setMultiChoiceItems(strings(keys), checked, (dlg, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (dlg, w) -> {
                    for (int i = 0; i < checked.length; i++) {
                        map.Put(keys.Get(i), checked[i]);
                    }
                    answer[0] = true;
                })
                .setOnCancelListener(dlg -> answer[0] = false).create();
        BA.modal(d, answer);
    }

    private static String[] strings(List items) {
        String[] s = new String[items.getSize()];
        for (int i = 0; i < s.length; i++) {
            s[i] = String.valueOf(items.Get(i));
        }
        return s;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics().widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * contentHeight());
    }

    /** The height left to the pages below the status bar and the action bar. */
    public static int contentHeight() {
        android.content.res.Resources r = BA.activity.getResources();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        TypedArray a = BA.activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int bar = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return metrics().heightPixels - (id > 0 ? r.getDimensionPixelSize(id) : 0) - bar;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        LayoutValues lv = new LayoutValues();
        lv.Width = metrics().widthPixels;
        lv.Height = metrics().heightPixels;
        lv.Scale = metrics().density;
        return lv;
    }

    public static double Sqrt(double d) {
        return Math.sqrt(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    /** A random number from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        DecimalFormat f = new DecimalFormat();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    /** Resumes the sub later on the main thread. */
    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, milliseconds);
    }

    /** Resumes the sub with the event's parameters when the event is raised on that BA. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        // senderFilter is ignored in this stub, so the sub resumes on the first raise of the event
        // under that name, whoever the sender is. In the runtime, Wait For with a sender resumes
        // only for events raised by that sender. A later WaitFor for the same event name also
        // replaces an earlier one here, because BA keeps one waiting sub per name.
        ba.waitFor(event, rs);
    }

    public static void StartActivity(BA ba, Object intent) {
        BA.activity.startActivity((Intent) intent);
    }

    /**
     * This stub only finishes the activity and the others in its task. The runtime's
     * ExitApplication ends the whole process at once.
     */
    public static void ExitApplication() {
        BA.activity.finishAffinity();
    }

    /** Handles a message that is due, as a device does during a busy loop. */
    public static void DoEvents() {
        if (!Looper.myQueue().isIdle()) {
            BA.runNextMessage();
        }
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static class RegexWrapper {
        public String[] Split(String pattern, String text) {
            return Pattern.compile(pattern).split(text);
        }

        public boolean IsMatch(String pattern, String text) {
            return Pattern.compile(pattern).matcher(text).matches();
        }

        public MatcherWrapper Matcher(String pattern, String text) {
            return new MatcherWrapper(Pattern.compile(pattern).matcher(text));
        }
    }

    public static class MatcherWrapper {
        private final java.util.regex.Matcher matcher;

        MatcherWrapper(java.util.regex.Matcher matcher) {
            this.matcher = matcher;
        }

        public boolean Find() {
            return matcher.find();
        }
    }

    public static class Bit {
        public int Or(int a, int b) {
            return a | b;
        }
    }

    public static class TypefaceWrapper {
        public final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
    }

    public static class ApplicationWrapper {
        public String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }
}
