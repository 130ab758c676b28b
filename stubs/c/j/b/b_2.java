// Stands in for androidx.core.app.ActivityCompat under its short name: b is the static field
// MainActivity reads where ActivityCompat.requireViewById was inlined; the value is not used.
package c.j.b;

public class b_2 {

    public static int b;
}
