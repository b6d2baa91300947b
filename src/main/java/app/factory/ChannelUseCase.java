package app.factory;

import android.content.Context;

/** What HelperFactory builds: the context with the ChannelRepository it was handed. */
public final class ChannelUseCase {
    final Context context;
    final ChannelRepository repository;

    ChannelUseCase(Context context, ChannelRepository repository) {
        this.context = context;
        this.repository = repository;
    }
}
