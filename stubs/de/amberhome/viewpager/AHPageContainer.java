// Stands in for the B4A view-pager library's page container (de.amberhome.viewpager), only what the app calls.
package de.amberhome.viewpager;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class AHPageContainer {
    final ArrayList<View> pages = new ArrayList<>();
    final ArrayList<String> titles = new ArrayList<>();

    public void Initialize(BA ba) {
        pages.clear();
        titles.clear();
    }

    public void AddPage(View page, String title) {
        pages.add(page);
        titles.add(title);
    }
}
