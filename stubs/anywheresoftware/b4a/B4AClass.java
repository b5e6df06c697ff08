// Stand-in for the B4A runtime's B4AClass: the base of the app's page classes.
package anywheresoftware.b4a;

public interface B4AClass {
    class ImplB4AClass {
        public BA ba;
    }
}
