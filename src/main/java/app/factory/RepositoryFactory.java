package app.factory;

import android.content.Context;

import app.prefs.PreferenceStore;

/**
 * Every get() fetches the three values at call time and builds a new ChannelRepository.
 */
public final class RepositoryFactory implements i4.b_2<ChannelRepository> {
    private final fc.a_2<Context> contextProvider;
    private final fc.a_2<PreferenceStore> dbProvider;
    private final fc.a_2<PreferenceStore> prefsProvider;

    public RepositoryFactory(fc.a_2<Context> contextProvider, fc.a_2<PreferenceStore> dbProvider, fc.a_2<PreferenceStore> prefsProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.prefsProvider = prefsProvider;
    }

    public static RepositoryFactory create(fc.a_2<Context> contextProvider, fc.a_2<PreferenceStore> dbProvider, fc.a_2<PreferenceStore> prefsProvider) {
        return new RepositoryFactory(contextProvider, dbProvider, prefsProvider);
    }

    /**
     * dbCache and appPrefs share the type PreferenceStore, so only argument order decides which
     * store fills which role.
     */
    public static ChannelRepository newInstance(Context context, PreferenceStore dbCache, PreferenceStore appPrefs) {
        return new ChannelRepository(context, dbCache, appPrefs);
    }

    @Override 
    public ChannelRepository get() {
        return newInstance(contextProvider.get(), dbProvider.get(), prefsProvider.get());
    }
}
