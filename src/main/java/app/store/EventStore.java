/*
 * Persists transport events for each TransportContext and tracks each context's next call time.
 * Callers persist events, load them in batches, and then mark each batch sent or failed. cleanUp
 * returns an int. As a Closeable, the store should be closed after use.
 */
package app.store;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

public interface EventStore extends Closeable {
  Iterable<TransportContext> getAllEvents();

  long getNextCallTime(TransportContext transportContext);

  PersistedEvent persist(TransportContext transportContext, EventInternal eventInternal);

  void setNextCallTime(TransportContext transportContext, long nextCallTime);

  int cleanUp();

  void markSent(Iterable<PersistedEvent> persistedEvents);

  Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

  void markFailed(Iterable<PersistedEvent> persistedEvents);

  boolean hasPendingEvents(TransportContext transportContext);
}
