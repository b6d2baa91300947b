/*
 * Accumulates dropped-event counts by reason and source, exposes them as ClientMetrics, and clears
 * them on reset.
 */
package app.store;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface ClientMetricsStore {
  void recordDroppedEvents(long count, LogEventDropped.Reason reason, String source);

  ClientMetrics loadClientMetrics();

  void resetClientMetrics();
}
