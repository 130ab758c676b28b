// Stands in for Google Mobile Ads' flag reader under its short name (not served here): d.c.a gives a
// flag's value, which is its default.
package d.d.b.a.e.a;

public class uq {

    public static final uq d = new uq();

    public final Flags c = new Flags();

    /** Reads flags. */
    public static class Flags {
        public <T> T a(nu<T> flag) {
            return flag.defaultValue;
        }
    }
}
