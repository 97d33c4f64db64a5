package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.activity.ComponentActivity;

import java.util.Locale;

/**
 * Shrunk name of the context helpers: a context in another language, the activity behind a
 * context, and the app's version name.
 */
public final class Y3_2 {
    private Y3_2() {
    }

    /** A context like context whose resources are in language. */
    public static Context a(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    /** The activity that context is or wraps. */
    public static ComponentActivity b(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof ComponentActivity) {
                return (ComponentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalStateException("No activity behind " + context);
    }

    /** The version name of the app. */
    public static String c(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The version name of the app, read through activity. */
    public static String d(Context activity) {
        return c(activity);
    }
}
