/*
 * Manages the app directory's "Set" subfolders: the user picks the active set, and the code counts
 * set folders, picture entries and marked errors, writes a list file for a set and loads the error
 * list of the current picture. All methods are static. They reach shared state through fields on
 * main, held by the single mostCurrent instance: the app directory, the current set number, the
 * cancel flag, the picture file and the pipe-separated lists lt_pics and lt_err. Folder and
 * wildcard listings come from subs, and reading and writing files from akffiles. _set_load_errors
 * needs gv_set_nr and gv_pic_file set before it runs.
 */
package akf.oundf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class set {
	/**
	 * The single instance through which the static methods reach the other modules; getObject
	 * below throws, so callers must use the static methods.
	 */
	private static set mostCurrent = new set();
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public akffiles _akffiles = null;
	public akfstrings _akfstrings = null;
	public subs _subs = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public static String  _process_globals() throws Exception{
		return "";
	}
	public static String  _set_change(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _sets = null;
anywheresoftware.b4a.objects.collections.List _entries = null;
int _old = 0;
int _i = 0;
String _nr = "";
_sets = new anywheresoftware.b4a.objects.collections.List();
_entries = new anywheresoftware.b4a.objects.collections.List();
_old = 0;
// tells the caller whether the selection was cancelled
mostCurrent._main._gv_cancel /*boolean*/  = Common.False;
_sets = Common.File.ListFiles(mostCurrent._main._gv_app_dir /*String*/ );
_entries.Initialize();
// collect all sub folders whose name starts with "Set"
{
final int step84 = 1;
final int limit84 = (int) (_sets.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit84 ;_i = _i + step84 ) {
if (Common.File.IsDirectory(mostCurrent._main._gv_app_dir /*String*/ ,BA.ObjectToString(_sets.Get(_i)))) { 
if (mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv6(BA.ObjectToString(_sets.Get(_i)),(long) (3)).equals(BA.ObjectToString("Set"))) { 
_entries.Add(_sets.Get(_i));
 };
 };
 }
};
// Ascending sort, so the dialog lists the sets in name order and _old indexes this sorted list.
_entries.Sort(Common.True);
// With exactly one set folder no dialog appears and _gv_cancel stays False, even if that set is
// already the current one; with none, the else branch runs and its search loop does nothing.
if (_entries.getSize()==1) { 
_nr = mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvvv5(BA.ObjectToString(_entries.Get((int) (0))),(int) (4),(int) (3));
 } else {
// preselect the current set
{
final int step89 = 1;
final int limit89 = (int) (_entries.getSize()-1);
_i = (int) (0) ;
// If no folder matches gv_set_nr, _old stays 0 and the first entry is preselected.
for (;_i <= limit89 ;_i = _i + step89 ) {
if ((mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvvv5(BA.ObjectToString(_entries.Get(_i)),(int) (4),(int) (3))).equals(mostCurrent._main._gv_set_nr /*String*/ )) { 
_old = _i;
break;
 };
 }
};
_i = Common.InputList(_entries,BA.ObjectToCharSequence("Set-Auswahl"),_old,_ba);
// Choosing the entry that was preselected counts as a cancel: when the current set matched index
// 1, choosing index 1 again returns gv_set_nr unchanged with _gv_cancel True.
if (_i==Common.DialogResponse.CANCEL || _old==_i) { 
mostCurrent._main._gv_cancel /*boolean*/  = Common.True;
return mostCurrent._main._gv_set_nr /*String*/ ;
 };
// number of the chosen set, taken from the folder name
_nr = mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvvv5(BA.ObjectToString(_entries.Get(_i)),(int) (4),(int) (3));
 };
// Reached both in the single-set case and after a new choice, so the toast also appears when only
// one set exists.
Common.ToastMessageShow(BA.ObjectToCharSequence("Neues Set ist 'Set"+_nr+"'"),Common.False);
return _nr;
}
public static int  _set_count_dirs(BA _ba) throws Exception{
// Counts the folders under the app directory that _listfolders accepts with filter "Set"; if the
// app directory is not a directory, that call shows a message and this returns 0.
return mostCurrent._subs._listfolders /*anywheresoftware.b4a.objects.collections.List*/ (_ba,mostCurrent._main._gv_app_dir /*String*/ ,"Set").getSize();
}
public static int  _set_count_entries(BA _ba,anywheresoftware.b4a.objects.collections.List _entries) throws Exception{
int _i = 0;
int _count = 0;
_i = 0;
{
final int step114 = 1;
// The loop walks main's lt_pics, not the list passed in.
final int limit114 = (int) (mostCurrent._main._lt_pics /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
_i = (int) (0) ;
for (;_i <= limit114 ;_i = _i + step114 ) {
// The field _cutstring returns for index 2 of each pipe-separated entry is parsed as a double and
// truncated, so "12.7" counts as 12; a non-numeric field throws NumberFormatException. An entry is
// skipped only when that value is at least 10 and gv_show_solved is False, so with gv_show_solved
// True every entry counts.
if ((int) (Double.parseDouble(mostCurrent._akfstrings._cutstring /*String*/ (_ba,BA.ObjectToString(mostCurrent._main._lt_pics /*anywheresoftware.b4a.objects.collections.List*/ .Get(_i)),"|",(int) (2))))>=10 && mostCurrent._main._gv_show_solved /*boolean*/ ==Common.False) { 
 // solved pictures are only counted when they are shown
 } else {
_count = (int) (_count+1);
 };
 }
};
return _count;
}
public static int  _set_count_error(BA _ba) throws Exception{
int _i = 0;
int _count = 0;
_i = 0;
{
final int step124 = 1;
final int limit124 = (int) (mostCurrent._main._lt_err /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
_i = (int) (0) ;
for (;_i <= limit124 ;_i = _i + step124 ) {
// An entry counts as an error only when the field _cutstring returns for index 3 equals "X"
// exactly, case included.
if ((mostCurrent._akfstrings._cutstring /*String*/ (_ba,BA.ObjectToString(mostCurrent._main._lt_err /*anywheresoftware.b4a.objects.collections.List*/ .Get(_i)),"|",(int) (3))).equals("X")) { 
_count = (int) (_count+1);
 };
 }
};
return _count;
}
public static String  _set_create_file(BA _ba,String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _dir_files = null;
int _i = 0;
_dir_files = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_dir_files.Initialize();
// Both flags are True, so the matches come back sorted; if the folder is not a directory, the call
// shows a notice and returns Null.
_dir_files = mostCurrent._subs._wildcardfileslist2 /*anywheresoftware.b4a.objects.collections.List*/ (_ba,mostCurrent._main._gv_app_dir /*String*/ +"/"+_dir,"*.set",Common.True,Common.True);
// strip the extension and append the initial counters
{
final int step134 = 1;
final int limit134 = (int) (_dir_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit134 ;_i = _i + step134 ) {
// The count passed to _vvv6 is _vvv7 of the name minus 4, the length of ".set". Then "|0|10" is
// appended and the line is stored back at the same index, giving each entry pipe-separated fields.
_dir_files.Set(_i,(Object)(mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv6(BA.ObjectToString(_dir_files.Get(_i)),(long) (mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv7(BA.ObjectToString(_dir_files.Get(_i)))-4))+"|0|10"));
 }
};
// The list file is named after its folder, so folder "Set3" gets "Set3.lst" inside it under the
// app directory.
mostCurrent._akffiles._write_file /*String*/ (_ba,mostCurrent._main._gv_app_dir /*String*/ +"/"+_dir+"/",_dir+".lst",_dir_files,Common.True);
return "";
}
public static String  _set_load_errors(BA _ba) throws Exception{
String _filename = "";
_filename = "";
// same name as the picture file, with the extension "set"
_filename = mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv6(mostCurrent._main._gv_pic_file /*String*/ ,(long) (mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv7(mostCurrent._main._gv_pic_file /*String*/ )-3))+"set";
mostCurrent._main._lt_err /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
mostCurrent._main._lt_err /*anywheresoftware.b4a.objects.collections.List*/ .Clear();
// The read result replaces the list just initialized and cleared, so lt_err holds exactly the
// lines read from the current set's folder, the app directory plus "/Set" plus gv_set_nr.
mostCurrent._main._lt_err /*anywheresoftware.b4a.objects.collections.List*/  = mostCurrent._akffiles._read_file /*anywheresoftware.b4a.objects.collections.List*/ (_ba,mostCurrent._main._gv_app_dir /*String*/ +"/Set"+mostCurrent._main._gv_set_nr /*String*/ ,_filename,Common.True);
return "";
}
}
