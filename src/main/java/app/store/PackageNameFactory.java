/*
 * Supplies the app's package name through a Dagger Factory. On each call, get() asks the context
 * provider for a Context and passes it to providePackageName. That method reads the name through
 * PackageNameModule and throws with a fixed message if the result is null.
 */
package app.store;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

/** Factory that provides the package name from the application context. */
public final class PackageNameFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public PackageNameFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providePackageName(contextProvider.get());
  }

  public static PackageNameFactory create(Provider<Context> contextProvider) {
    return new PackageNameFactory(contextProvider);
  }

  /**
   * Being static, this lets callers get the name without creating a factory instance.
   */
  public static String providePackageName(Context context) {
    return Preconditions.checkNotNull(
        PackageNameModule.getPackageName(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
