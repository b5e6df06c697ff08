// Stands in for the B4A WiFi library (de.joehil.b4a.jhwifi), only the "is WiFi on" check the app calls.
package de.joehil.b4a.jhwifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class JHwifi {
    private WifiManager wifi;

    public void Initialize(BA ba) {
        wifi = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean getEnabled() {
        return wifi.isWifiEnabled();
    }
}
