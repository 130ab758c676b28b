package c.z.a0.t.t;

/**
 * Marker interface with no members; b_2 implements it.
 */
public interface a {
}
