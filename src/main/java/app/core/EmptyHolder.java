package app.core;

/**
 * Holds nothing; LockActivity keeps one as its session marker and only checks that it is set.
 */
public class EmptyHolder {
}
