/*
 * Produces remote-config support objects for an app id from the `Database` in `owner`, with `mode`
 * choosing the product. Mode 0 builds an object named "internal.remoteConfig" whose "getValue"
 * entry wraps a value getter bound to the database and app id. Mode 1 builds a map of platform and
 * app version details. Any other mode returns a `j2_2` that wraps a new mode-1 callable, so the
 * map is built only when that wrapper uses it.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.j2_2;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ConfigValueCallable implements Callable {
    public Database owner;
    public final int mode;
    /**
     * Must be set together with `owner` before `call`, because the constructor sets only `mode`.
     */
    public String appId;



    public ConfigValueCallable(int n) {
        this.mode = n;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                Database database = this.owner;
                String str = this.appId;
                com.google.android.gms.internal.location.b_2 valueGetter = new com.google.android.gms.internal.location.b_2(12, database, str, false);
                com.google.android.gms.internal.measurement.j remoteConfig = new com.google.android.gms.internal.measurement.b_2("internal.remoteConfig", 1);
                remoteConfig.v.put("getValue", new j2_2(valueGetter));
                return remoteConfig;
            }
            case 1: {
                ApiData apiData = this.owner.getApiData();
                String packageName = this.appId;
                AppInfo appInfo = apiData.getApp(packageName);
                HashMap hashMap = new HashMap();
                hashMap.put("platform", "android");
                hashMap.put("package_name", packageName);
                hashMap.put("gmp_version", 97001L);
                // App version details are added only when the app is known. `app_version` is added
                // only when it is non-null, while the two integer versions are always added in
                // that case.
                if (appInfo != null) {
                    String appVersion = appInfo.getAppVersion();
                    if (appVersion != null) {
                        hashMap.put("app_version", appVersion);
                    }
                    hashMap.put("app_version_int", appInfo.getAppVersionInt());
                    hashMap.put("dynamite_version", appInfo.getDynamiteVersion());
                }
                return hashMap;
            }
            default: {
                // The new callable gets its own copies of `owner` and `appId`, because without
                // them mode 1 would dereference a null database.
                ConfigValueCallable configValueCallable = new ConfigValueCallable(1);
                configValueCallable.owner = this.owner;
                configValueCallable.appId = this.appId;
                return new j2_2(configValueCallable);
            }
        }
    }
}
