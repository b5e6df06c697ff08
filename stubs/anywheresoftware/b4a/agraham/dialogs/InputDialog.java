// Stands in for the dialogs library's InputDialog; the app only declares a FileDialog and never uses it.
package anywheresoftware.b4a.agraham.dialogs;

public class InputDialog {

    public static class FileDialog {
        public FileDialog() {
        }
    }
}
