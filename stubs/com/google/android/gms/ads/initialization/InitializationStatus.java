// Stands in for Google Mobile Ads' InitializationStatus, which is not served here: the status handed
// to an OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
