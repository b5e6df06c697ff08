// Stands in for the B4A runtime's DateTime keyword: the current time and the date format setting.
package anywheresoftware.b4a.keywords;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    /** Real wall-clock time in milliseconds, so that a busy wait on it ends. */
    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }
}
