// Stands in for the B4A Phone library's Phone: the data connection state, system settings and device names.
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {

    /** The mobile data connection: "CONNECTED", "CONNECTING", "DISCONNECTED" or "SUSPENDED". */
    public String GetDataState() {
        TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm == null ? TelephonyManager.DATA_DISCONNECTED : tm.getDataState()) {
            case TelephonyManager.DATA_CONNECTED:
                return "CONNECTED";
            case TelephonyManager.DATA_CONNECTING:
                return "CONNECTING";
            case TelephonyManager.DATA_SUSPENDED:
                return "SUSPENDED";
            default:
                return "DISCONNECTED";
        }
    }

    /** A system setting as text (global, then secure, then system settings); "" when it is not set. */
    public String GetSettings(String name) {
        ContentResolver cr = BA.applicationContext.getContentResolver();
        String value = Settings.Global.getString(cr, name);
        if (value == null) {
            value = Settings.Secure.getString(cr, name);
        }
        if (value == null) {
            value = Settings.System.getString(cr, name);
        }
        return value == null ? "" : value;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    /** Intents for other apps. */
    public static class PhoneIntents {

        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    /** Declared by the app and never used. */
    public static class PhoneId {
        public PhoneId() {
        }
    }
}
