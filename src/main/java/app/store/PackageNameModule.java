package app.store;

import android.content.Context;

/** Provides the package name that PackageNameFactory hands on. */
final class PackageNameModule {
    private PackageNameModule() {
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
