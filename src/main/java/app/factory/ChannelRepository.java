package app.factory;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/** What RepositoryFactory builds: the context with the two clocks it was handed, in that order. */
public final class ChannelRepository {
    final Context context;
    final Clock dbCache;
    final Clock appPrefs;

    ChannelRepository(Context context, Clock dbCache, Clock appPrefs) {
        this.context = context;
        this.dbCache = dbCache;
        this.appPrefs = appPrefs;
    }
}
