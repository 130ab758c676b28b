// Stands in for Google Play services' ObjectWrapper under its short name (not served here): wraps a
// value handed to the ads settings manager.
package d.d.b.a.c;

public class b_2<T> {

    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
