/*
 * Builds ChannelUseCase objects for dependency injection. get() pulls a Context and a
 * ChannelRepository from the two providers and passes them to newInstance, which can also be
 * called directly.
 */
package app.factory;

import android.content.Context;

public final class HelperFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory<ChannelUseCase> { 
    private final javax.inject.Provider<Context> contextProvider; 
    private final javax.inject.Provider<ChannelRepository> repositoryProvider; 

    public HelperFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ChannelRepository> repositoryProvider) { 
        this.contextProvider = contextProvider; 
        this.repositoryProvider = repositoryProvider; 
    } 

    public static HelperFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ChannelRepository> repositoryProvider) { 
        return new HelperFactory(contextProvider, repositoryProvider); 
    } 

    /**
     * repo is typed Object and cast, so passing anything but a ChannelRepository throws
     * ClassCastException here.
     */
    public static ChannelUseCase newInstance(Context context, Object repo) { 
        return new ChannelUseCase(context, (ChannelRepository) repo); 
    } 

    @Override 
    public ChannelUseCase get() { 
        // Both providers are queried on every call, so each get() constructs a new ChannelUseCase.
        return newInstance(contextProvider.get(), repositoryProvider.get()); 
    }
}
