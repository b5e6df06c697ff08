/*
 * Shows the pictures of one set as a list page, lets the user pick one and hands the choice back
 * to MainPage through static fields of main. Each appearance runs ResumableSub_B4XPage_Appear,
 * which records the picture MainPage shows, reads the set file into main._lt_pics through
 * _load_set and, if entries remain, fills the list through _liste_erzeugen and _createlistitem.
 * Tapping a row only highlights it and stores its index in main._gv_pic_ind; only the Ok menu item
 * confirms it, and _b4xpage_disappear writes _shown_pic_ind back on leaving. Each entry is a
 * "|"-separated string whose first field is the file name without ".jpg" and whose second is the
 * number of errors found, out of 10.
 */
package akf.oundf;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xsetlist extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances; the first instance to initialize builds it from the class's
     * methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /** The graphical root element of this page. It is set when B4XPage_Created is called. */
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Gray, copied into the list's default text background each time the list is built.
     */
    public int _lv_back_col = 0;
    /**
     * Entry count that set._set_count_entries reports for the loaded set; zero makes the page go
     * back to MainPage without building the list.
     */
    public int _lv_cnt = 0;
    /**
     * Index into main._lt_pics of the picture MainPage shows. It is recorded on each appearance,
     * replaced only by Ok, and written back to main._gv_pic_ind on disappear.
     */
    public int _shown_pic_ind = 0;
    public customlistview _clv = null;
    /**
     * Together with _errlbl, these are set by loading the "setitems" layout, so after each load
     * they refer to the labels of the row just created.
     */
    public LabelWrapper _itemlbl = null;
    public LabelWrapper _errlbl = null;
    /**
     * Row panel currently highlighted; its color goes back to the row gray when another row is
     * tapped.
     */
    public PanelWrapper _lastpnl = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public set _set = null;
    public akffiles _akffiles = null;
    public akfstrings _akfstrings = null;
    public subs _subs = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA context only once per instance, then runs the globals setup, by a direct
     * reflective call in shell mode or through the class_globals event otherwise.
     */
    private void innerInitialize(BA parentBA) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(parentBA, this, htSubs, "akf.oundf.b4xsetlist");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xsetlist.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public void _b4xpage_appear() throws Exception {
        // Runs the appearance steps as a resumable sub so they can pause at Sleep before the set
        // is loaded.
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
        _root = root1;
        _root.LoadLayout("Setlist", ba);
        // _b4xpage_menuclick tests for this same string to tell the two bar items apart.
        b4xpagesmanager._b4amenuitem cancelItem = b4xpages._addmenuitem(ba, this, "Abbrechen");
        cancelItem.AddToBar = true;
        cancelItem.Bitmap = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), "close.png",
                Common.DipToCurrent(80), Common.DipToCurrent(80), true);
        b4xpagesmanager._b4amenuitem okItem = b4xpages._addmenuitem(ba, this, "Ok");
        okItem.AddToBar = true;
        okItem.Bitmap = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), "isok.png",
                Common.DipToCurrent(80), Common.DipToCurrent(80), true);
        // -1 matches no list index, so the first list built finds no selected row and sets
        // main._gv_pic_ind to 99.
        main._gv_pic_ind = -1;
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        // 0 restores the theme's default up indicator in place of the icon set on appearance.
        b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator", new Object[]{0});
        // Every way out passes here: a row tapped without Ok must not replace the picture that
        // MainPage shows.
        main._gv_pic_ind = _shown_pic_ind;
        return "";
    }

    public String _b4xpage_menuclick(String tag) throws Exception {
        // Cancel leaves the picture choice untouched; like Ok, and like any other tag, it falls
        // through to set main._gv_ret_from_list and go back to MainPage.
        if (tag.equals("Abbrechen")) {
            main._gv_cancel = true;
        } else if (tag.equals("Ok")) {
            // 99 means no picture has been selected yet
            if (main._gv_pic_ind == 99) {
                Common.Msgbox(BA.ObjectToCharSequence("Es wurde noch kein Bild ausgew\u00e4hlt."),
                        BA.ObjectToCharSequence("Hinweis"), ba);
                return "";
            }
            // The second field is the error count; exactly 10 means the picture is solved, so
            // "name|10" asks before opening while "name|7" goes straight on.
            if ((int) Double.parseDouble(akfstrings._cutstring(ba, BA.ObjectToString(main._lt_pics.Get(main._gv_pic_ind)),
                    "|", 2)) == 10) {
                // Ja is the positive button and Nein the negative; only Nein keeps the user on the
                // list.
                int ret = Common.Msgbox2(
                        BA.ObjectToCharSequence("In dem Bild wurden bereits alle Fehler gefunden." + "\n" + "\n"
                                + "Trotzdem \u00f6ffnen ?"),
                        BA.ObjectToCharSequence("Bildauswahl"), "Ja", "", "Nein", (Bitmap) Common.Null, ba);
                if (ret == DialogResponse.NEGATIVE) {
                    return "";
                }
            }
            // The first field plus ".jpg" names the file MainPage is to open, e.g. "name|4" gives
            // "name.jpg".
            main._gv_pic_file = akfstrings._cutstring(ba, BA.ObjectToString(main._lt_pics.Get(main._gv_pic_ind)), "|", 1)
                    + ".jpg";
            main._gv_cancel = false;
            // The chosen picture is the one MainPage shows from now on.
            _shown_pic_ind = main._gv_pic_ind;
            // Stored so the next list build can scroll back to this position through _jumptoitem.
            main._gv_first_ind = _clv._getfirstvisibleindex();
        }
        main._gv_ret_from_list = true;
        b4xpages._showpageandremovepreviouspages(ba, "MainPage");
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _lv_back_col = 0;
        _lv_cnt = 0;
        _shown_pic_ind = 0;
        _clv = new customlistview();
        _itemlbl = new LabelWrapper();
        _errlbl = new LabelWrapper();
        _lastpnl = new PanelWrapper();
        return "";
    }

    public String _clv_itemclick(int index, Object value) throws Exception {
        // On the first tap nothing has been highlighted yet, so the reset is skipped.
        if (_lastpnl.IsInitialized()) {
            _lastpnl.setColor(Colors.RGB(160, 160, 160));
        }
        // Wraps the tapped row's view so its color can be changed now and reset on the next tap.
        _lastpnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _clv._getpanel(index).getObject());
        _lastpnl.setColor(Colors.RGB(180, 180, 50));
        // The row's value is the picture's index into main._lt_pics.
        main._gv_pic_ind = (int) BA.ObjectToNumber(value);
        return "";
    }

    /**
     * Builds one row panel of the given width and height; fix is the error count and item the
     * display text.
     */
    public PanelWrapper _createlistitem(int fix, String item, int width, int height) throws Exception {
        B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        p.SetLayoutAnimated(0, 0, 0, width, height);
        p.LoadLayout("setitems", ba);
        // The same gray that _clv_itemclick restores when the highlight moves away.
        p.SetColorAndBorder(B4XViewWrapper.XUI.Color_RGB(160, 160, 160), 0, 0, 0);
        int fontsize;
        if (!subs._deviceistablet(ba)) {
            fontsize = 18;
        } else {
            fontsize = 30;
        }
        // Centers both labels vertically, e.g. a row height of 150 and a label height of 60 give a
        // top of 45.
        int top = (int) ((height - _itemlbl.getHeight()) / 2.0);
        _itemlbl.setTextSize(fontsize);
        // A fully solved picture shows its name in red.
        if (fix == 10) {
            _itemlbl.setTextColor(Colors.RGB(210, 0, 0));
        } else {
            _itemlbl.setTextColor(Colors.Black);
        }
        _itemlbl.setText(BA.ObjectToCharSequence(item));
        _itemlbl.setTop(top);
        _errlbl.setTextSize(fontsize);
        // NumberFormat pads to two integer digits without decimals, so 3 errors read "03/10".
        _errlbl.setText(BA.ObjectToCharSequence(Common.NumberFormat(fix, 2, 0) + "/10"));
        _errlbl.setTextColor(Colors.Black);
        _errlbl.setTop(top);
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) p.getObject());
    }

    public String _initialize(BA parentBA) throws Exception {
        innerInitialize(parentBA);
        return "";
    }

    /**
     * Rebuilds the list from main._lt_pics while it is hidden. Each row's value is the entry's
     * index into main._lt_pics, so a tap maps straight back to the entry even when solved entries
     * are skipped.
     */
    public String _liste_erzeugen() throws Exception {
        _lv_back_col = Colors.Gray;
        _clv._defaulttextbackgroundcolor = _lv_back_col;
        int height;
        if (!subs._deviceistablet(ba)) {
            height = Common.DipToCurrent(50);
        } else {
            height = Common.DipToCurrent(100);
        }
        B4XViewWrapper pw = _clv._asview();
        pw.setVisible(false);
        _clv._clear();
        // lb is the last valid index; an empty list gives -1, and the loop does not run.
        int lb = main._lt_pics.getSize() - 1;
        int added = 0;
        // Row number in the list, not the index into main._lt_pics, of the current picture. With
        // entries 0 to 3, entry 1 solved and hidden, and main._gv_pic_ind at 2, the rows hold 0, 2
        // and 3, and selectedRow becomes 1.
        int selectedRow = -1;
        for (int i = 0; i <= lb; i++) {
            String dr = BA.ObjectToString(main._lt_pics.Get(i));
            int fix = (int) Double.parseDouble(akfstrings._cutstring(ba, dr, "|", 2));
            // solved pictures are only listed when requested
            if (fix >= 10 && !main._gv_show_solved) {
                continue;
            }
            String fn = akfstrings._cutstring(ba, dr, "|", 1);
            // Underscores in the file name become spaces for display.
            fn = subs._replacesign(ba, fn, "_", " ");
            if (!main._gv_with_nr) {
                fn = akfstrings._shift(ba, fn, 4, false);
            }
            String label = subs._umlauteersetzen(ba, fn, true, true);
            // Checked before added is incremented, so selectedRow takes this entry's own row
            // number.
            if (i == main._gv_pic_ind) {
                selectedRow = added;
            }
            _clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createlistitem(fix, label, _clv._asview().getWidth(), height).getObject()), i);
            added++;
        }
        // Every entry was skipped as solved; unlike the menu exits, this exit sets
        // main._gv_ret_from_list to false.
        if (added == 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Im Set" + main._gv_set_nr + " sind alle Fehler bereits gefunden"),
                    BA.ObjectToCharSequence("Hinweis"), ba);
            main._gv_ret_from_list = false;
            b4xpages._showpageandremovepreviouspages(ba, "MainPage");
            // The page has been left, and main._gv_pic_ind keeps the picture that MainPage shows.
            return "";
        }
        // Scrolls back to the first visible row stored by the last Ok.
        _clv._jumptoitem(main._gv_first_ind);
        if (selectedRow != -1) {
            _lastpnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) _clv._getpanel(selectedRow).getObject());
            _lastpnl.setColor(Colors.RGB(180, 180, 50));
        } else {
            // 99 marks that nothing is selected, so the Ok button asks for a choice first. This is
            // also the case when the chosen picture is not listed.
            main._gv_pic_ind = 99;
        }
        pw.setVisible(true);
        return "";
    }

    /**
     * Reads the set's list file from its own folder under main._gv_app_dir, counts the entries and
     * shows the count in the title, e.g. "Bilder im Set3 [12]". Callers check _lv_cnt afterwards
     * to decide whether to build the list.
     */
    public String _load_set() throws Exception {
        CSBuilder sb = new CSBuilder();
        main._lt_pics = akffiles._read_file_enc(ba, main._gv_app_dir + "/Set" + main._gv_set_nr,
                "Set" + main._gv_set_nr + ".lst");
        _lv_cnt = set._set_count_entries(ba, main._lt_pics);
        // Uses main._gv_is_tablet rather than subs._deviceistablet, with 25 instead of 30 for
        // tablets.
        int fontsize = !main._gv_is_tablet ? 18 : 25;
        sb.Initialize().Size(fontsize).Color(Colors.DarkGray)
                .Append(BA.ObjectToCharSequence("Bilder im Set" + main._gv_set_nr + " [" + BA.NumberToString(_lv_cnt) + "]"))
                .PopAll();
        b4xpages._settitle(ba, this, sb.getObject());
        if (_lv_cnt == 0) {
            Common.Msgbox(BA.ObjectToCharSequence("Alle Fehler in allen Bildern des Sets wurden gefunden." + "\n" + "\n"
                            + "Bitte ein anderes Set ausw\u00e4hlen\toder pr\u00fcfen, ob neue Sets zum Download bereitstehen."),
                    BA.ObjectToCharSequence("Hinweis"), ba);
            main._gv_ret_from_list = false;
            b4xpages._showpageandremovepreviouspages(ba, "MainPage");
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }

    /**
     * Runs the appearance as a state machine: state 0 hides the page and pauses with Sleep(0), and
     * state 1 runs after the pause. Setting state to -1 before each step makes a later resume end
     * at once.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        BitmapDrawable _bd = null;
        b4xsetlist parent;

        public ResumableSub_B4XPage_Appear(b4xsetlist parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0: {
                        state = -1;
                        parent._root.setVisible(false);
                        // Sleep(0) returns control through the break and the return below; the
                        // framework calls resume again later, with state now 1.
                        Common.Sleep(ba, this, 0);
                        state = 1;
                        break;
                    }
                    case 1: {
                        state = -1;
                        // The picture shown on MainPage when the list opens, for the ways out
                        // without Ok to return to.
                        parent._shown_pic_ind = main._gv_pic_ind;
                        b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled", new Object[]{true});
                        // The app icon, at 40 dip, replaces the up arrow while the list is shown.
                        _bd = new BitmapDrawable();
                        _bd.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), "icon.png",
                                Common.DipToCurrent(40), Common.DipToCurrent(40), false).getObject());
                        b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator", new Object[]{_bd.getObject()});
                        parent._load_set();
                        // A set with nothing to list has already left the page.
                        if (parent._lv_cnt == 0) {
                            continue;
                        }
                        parent._liste_erzeugen();
                        // The page becomes visible only after the list is filled, so the rows
                        // being added are never seen.
                        parent._root.setVisible(true);
                        continue;
                    }
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
