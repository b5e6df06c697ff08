/*
 * Reads a text file into a list of lines and writes a list back as lines, using UTF-8 or
 * ISO-8859-1, and cuts the extension off a file name. The _enc variants always use UTF-8.
 */
package akf.oundf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class akffiles {
public static List  _read_file(BA _ba,String _dir,String _file,boolean _utf8) throws Exception{
// True reads UTF-8, False reads ISO-8859-1
Charset _cs = _utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
List _lines = new List();
_lines.Initialize();
// readLine strips the line ends, so a file "a\nb\n" gives two lines. try-with-resources closes the
// reader even when a read throws, and the exception then reaches the caller.
try (BufferedReader _r = new BufferedReader(new InputStreamReader(new FileInputStream(new File(_dir,_file)),_cs))) {
String _line;
while ((_line = _r.readLine()) != null) {
_lines.Add((Object)(_line));
}
}
return _lines;
}
public static List  _read_file_enc(BA _ba,String _dir,String _file) throws Exception{
return _read_file(_ba,_dir,_file,true);
}
public static String  _write_file(BA _ba,String _dir,String _file,List _lines,boolean _utf8) throws Exception{
Charset _cs = _utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
// FileOutputStream replaces any existing file. Each item, converted with String.valueOf, is
// followed by "\n", including the last one, so reading the file back gives the same lines.
try (Writer _w = new OutputStreamWriter(new FileOutputStream(new File(_dir,_file)),_cs)) {
for (int _i = 0; _i < _lines.getSize(); _i++) {
_w.write(String.valueOf(_lines.Get(_i))+"\n");
}
}
return "";
}
public static String  _write_file_enc(BA _ba,String _dir,String _file,List _lines) throws Exception{
return _write_file(_ba,_dir,_file,_lines,true);
}
public static String  _cutextension(BA _ba,String _name) throws Exception{
// everything before the last dot; a name without a dot stays as it is
int _pos = _name.lastIndexOf('.');
// Example: "bild.tar.jpg" gives "bild.tar", and "bild" comes back unchanged.
if (_pos < 0) {
return _name;
}
return _name.substring(0,_pos);
}
}
