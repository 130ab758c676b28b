/*
 * Holds one shared constant, NO_VALUE, which is 0.
 */
package app.base;

public final class Defaults
{

    public static final int NO_VALUE = 0;

}
