/*
 * Static pass-through helpers for platform calls that take newer Android API types: building
 * component-info flags, a typed Bundle lookup, a package existence check and back-callback
 * registration.
 */
package app.compat;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.window.OnBackInvokedDispatcher;

import back.BackCallbackListener;

public abstract class ApiHelper {
    public static PackageManager.ComponentInfoFlags getComponentFlags() {
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    public static Object getProfilePictureUri(Bundle bundle) {
        // The typed getParcelable returns null when the key is absent, so callers must handle a
        // null result.
        Parcelable parcelable = bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
        return parcelable;
    }

    /**
     * The lookup result is thrown away, so the method's only effect is that getPackageInfo throws
     * NameNotFoundException when the package cannot be found.
     */
    public static void requirePackageInfo(PackageManager packageManager, String packageName,
            PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        packageManager.getPackageInfo(packageName, packageInfoFlags);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackListener backCallbackListener) {
        // 1000000 is passed as the registration priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallbackListener);
    }
}
