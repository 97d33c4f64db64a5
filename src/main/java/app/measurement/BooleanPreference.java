/*
 * Boolean preference stored under a fixed key in the owner's `SharedPreferences`. It is read
 * lazily once and then served from the cached field.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.checks.Checks;

public final class BooleanPreference {
    public final CacheStore owner;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(CacheStore owner, String key, boolean defaultValue) {
        this.owner = owner;
        Checks.notEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * `loaded` is not set here, so a later `getValue` may read the key again. With `apply`, the
     * in-memory preferences already hold `b`, so that read returns the same value.
     */
    public final void setValue(boolean b) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.putBoolean(this.key, b);
        edit.apply();
        this.value = b;
    }

    /**
     * The first call reads the key, falling back to `defaultValue` when it is absent. Later calls
     * return the cached field.
     */
    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.owner.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
