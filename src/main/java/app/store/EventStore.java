package app.store;

import f4.EventInternal;
import f4.TransportContext;

import java.io.Closeable;

/**
 * Extends Closeable, so whoever holds the store should close it when done.
 */
public interface EventStore extends Closeable {
  /**
   * Despite the name, this yields transport contexts, not events.
   */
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
