package akf.oundf;

import anywheresoftware.b4a.BA;

import java.util.regex.Pattern;

public class akfstrings {
public static String  _cutstring(BA _ba,String _s,String _sep,int _n) throws Exception{
// the n-th field (1-based) between the separators; empty fields count, a missing field gives ""
String[] _fields = _s.split(Pattern.quote(_sep),-1);
if (_n < 1 || _n > _fields.length) {
return "";
}
return _fields[_n-1];
}
public static String  _shift(BA _ba,String _s,int _n,boolean _flag) throws Exception{
// with _flag False the leading number ("001 ") of _n characters is cut off; True keeps the string
if (_flag) {
return _s;
}
if (_s.length() < _n) {
return "";
}
return _s.substring(_n);
}
}
