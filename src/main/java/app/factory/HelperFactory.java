package app.factory;

import android.content.Context;

public final class HelperFactory implements i4.b_2<ChannelUseCase> { 
    private final fc.a_2<Context> contextProvider; 
    private final fc.a_2<ChannelRepository> repositoryProvider; 

    public HelperFactory(fc.a_2<Context> contextProvider, fc.a_2<ChannelRepository> repositoryProvider) { 
        this.contextProvider = contextProvider; 
        this.repositoryProvider = repositoryProvider; 
    } 

    public static HelperFactory create(fc.a_2<Context> contextProvider, fc.a_2<ChannelRepository> repositoryProvider) { 
        return new HelperFactory(contextProvider, repositoryProvider); 
    } 

    /**
     * repo is typed Object and cast here; anything other than a ChannelRepository throws
     * ClassCastException.
     */
    public static ChannelUseCase newInstance(Context context, Object repo) { 
        return new ChannelUseCase(context, (ChannelRepository) repo); 
    } 

    @Override 
    public ChannelUseCase get() { 
        return newInstance(contextProvider.get(), repositoryProvider.get()); 
    }
}
