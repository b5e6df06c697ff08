// Stands in for the B4A string-functions library (adr.stringfunctions), only the members the app calls.
package adr.stringfunctions;

import anywheresoftware.b4a.objects.collections.List;

import java.util.Locale;

public class stringfunctions {
    public stringfunctions() {
    }

    /** The first n characters (all of s when it is shorter). */
    public String _vvv6(String s, long n) {
        if (n <= 0) {
            return "";
        }
        return n >= s.length() ? s : s.substring(0, (int) n);
    }

    /** The length. */
    public long _vvv7(String s) {
        return s.length();
    }

    /** len characters from the 1-based position start, clamped to the string. */
    public String _vvvv5(String s, int start, int len) {
        int from = Math.max(0, start - 1);
        if (from >= s.length() || len <= 0) {
            return "";
        }
        return s.substring(from, Math.min(s.length(), from + len));
    }

    /** The 0-based position of t in s, or -1. */
    public int _vvv4(String s, String t) {
        return s.indexOf(t);
    }

    /** The 0-based position of the last t in s, or -1. */
    public int _vvvv4(String s, String t) {
        return s.lastIndexOf(t);
    }

    /** The rest of s from the 0-based position p. */
    public String _vvvv7(String s, int p) {
        return p >= s.length() ? "" : s.substring(Math.max(0, p));
    }

    public String _vvvv2(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public String _vvvvvvv5(String s) {
        return s.trim();
    }

    /** The space-separated words of s. */
    public List _vvvvvvv1(String s, boolean b1, boolean b2) {
        List words = new List();
        words.Initialize();
        for (String w : s.split(" ")) {
            if (!w.isEmpty()) {
                words.Add(w);
            }
        }
        return words;
    }
}
