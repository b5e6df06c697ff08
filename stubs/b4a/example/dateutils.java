// Stand-in for the B4X library class dateutils: the app only declares a field of this type.
package b4a.example;

public class dateutils {
}
