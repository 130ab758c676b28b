// Stands in for Google Mobile Ads' mediation adapter creator under its short name (not served here);
// there are no adapters.
package d.d.b.a.e.a;

public class b50 {
}
