// Stand-in for the B4X library class b4xcollections: the app only declares a field of this type.
package akf.oundf;

public class b4xcollections {
}
