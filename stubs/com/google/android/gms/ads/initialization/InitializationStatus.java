// Stand-in for the ad network's start-up status (see com.google.android.gms.ads.AdView).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
