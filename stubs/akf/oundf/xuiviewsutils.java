// Stand-in for the B4X library class xuiviewsutils: the app only declares a field of this type.
package akf.oundf;

public class xuiviewsutils {
}
