// Stands in for a Google Mobile Ads feature flag under its short name (not served here): a flag with
// its default value.
package d.d.b.a.e.a;

public class nu<T> {

    final T defaultValue;

    public nu(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
