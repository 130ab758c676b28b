// Stands in for Guava's com.google.common.util.concurrent.ListenableFuture, named by WorkManager's
// leftovers that nothing starts.
package d.d.c.a.a;

public interface a {
}
