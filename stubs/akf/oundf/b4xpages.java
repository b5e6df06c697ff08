// Stand-in for the B4XPages library's code module b4xpages: the app's calls go to the one pages manager.
package akf.oundf;

import anywheresoftware.b4a.BA;

public class b4xpages {
    public static b4xpagesmanager _manager;

    public static b4xpagesmanager _getmanager(BA _ba) {
        return _manager;
    }

    public static String _addpage(BA _ba, String _id, Object _page) {
        _manager._addpage(_id, _page);
        return "";
    }

    public static b4xpagesmanager._b4amenuitem _addmenuitem(BA _ba, Object _page, String _title) {
        b4xpagesmanager._b4amenuitem _mi = new b4xpagesmanager._b4amenuitem();
        _mi.Title = _title;
        _mi.Tag = _title;
        _manager._info(_page).Parent.MenuItems.Add(_mi);
        return _mi;
    }

    public static String _settitle(BA _ba, Object _page, Object _title) {
        _manager._settitle(_page, _title);
        return "";
    }

    public static String _showpage(BA _ba, String _id) {
        _manager._showpage(_id, false);
        return "";
    }

    public static String _showpageandremovepreviouspages(BA _ba, String _id) {
        _manager._showpage(_id, true);
        return "";
    }
}
