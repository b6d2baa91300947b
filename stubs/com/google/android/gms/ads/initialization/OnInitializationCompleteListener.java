// Stand-in for the ad network's start-up callback (see com.google.android.gms.ads.AdView).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
