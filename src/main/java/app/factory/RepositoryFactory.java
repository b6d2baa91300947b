/*
 * Builds ChannelRepository objects for dependency injection from one Context provider and two
 * Clock providers. get() reads all three providers and hands the values, in field order, to
 * newInstance, which can also be called directly.
 */
package app.factory;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public final class RepositoryFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory<ChannelRepository> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Clock> dbProvider;
    private final javax.inject.Provider<Clock> prefsProvider;

    /**
     * Both Clock providers have the same type, so swapping the second and third arguments here
     * compiles and silently swaps the database and prefs clocks.
     */
    public RepositoryFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Clock> dbProvider, javax.inject.Provider<Clock> prefsProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.prefsProvider = prefsProvider;
    }

    public static RepositoryFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Clock> dbProvider, javax.inject.Provider<Clock> prefsProvider) {
        return new RepositoryFactory(contextProvider, dbProvider, prefsProvider);
    }

    /**
     * dbCache and appPrefs share the type Clock, so only argument order decides which
     * clock fills which role.
     */
    public static ChannelRepository newInstance(Context context, Clock dbCache, Clock appPrefs) {
        return new ChannelRepository(context, dbCache, appPrefs);
    }

    @Override 
    public ChannelRepository get() {
        // dbProvider always feeds the second constructor argument and prefsProvider the third.
        return newInstance(contextProvider.get(), dbProvider.get(), prefsProvider.get());
    }
}
