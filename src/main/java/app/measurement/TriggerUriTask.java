/*
 * Returns the stored trigger URIs for an app, first pruning old rows when the bundle lists sources
 * with matching cutoff timestamps. Nothing is deleted or read unless the config enables
 * triggerUriFlag for the app id. That case, and a null app id, return an empty ArrayList. Pruning
 * issues one delete per source/timestamp pair. A single query then reads the app's remaining rows
 * ordered by rowid and maps each row to a TriggerUri.
 */
package app.measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.measurement.internal.b_2;

import checks.Checks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TriggerUriTask implements Callable {
    public final AppInfo appInfo;
    public final Bundle params;
    public final MeasurementBinder owner;

    public TriggerUriTask(MeasurementBinder owner, AppInfo appInfo, Bundle bundle) {
        this.appInfo = appInfo;
        this.params = bundle;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        MeasurementBinder owner = this.owner;
        owner.worker.W();
        b_2 worker = owner.worker;
        worker.zzl().checkOnWorkerThread();
        K3_2.a();
        MeasurementConfig config = worker.N();
        AppInfo info = this.appInfo;
        // The config is consulted with info.appId before the null check on it below.
        if (config.isEnabled(info.appId, Flags.triggerUriFlag)) {
            String appId = info.appId;
            if (appId == null) {
                return new ArrayList();
            }
            BaseBundle baseBundle = this.params;
            // Pruning happens only when params is non-null and holds uriSources; otherwise the
            // query runs straight away.
            if (baseBundle != null) {
                int[] intArray = baseBundle.getIntArray("uriSources");
                long[] longArray = this.params.getLongArray("uriTimestamps");
                if (intArray != null) {
                    // The two arrays are paired by index, so a missing uriTimestamps array or a
                    // length mismatch logs one error and skips all pruning, but the current rows
                    // are still returned.
                    if (longArray == null || longArray.length != intArray.length) {
                        worker.zzj().error.log("Uri sources and timestamps do not match");
                    } else {
                        // Example: sources [1, 2] with timestamps [100, 200] delete this app's
                        // source-1 rows at or before 100 and its source-2 rows at or before 200.
                        for (int i = 0; i < intArray.length; i++) {
                            ApiData database = worker.w;
                            b_2.u(database);
                            String pruneAppId = appId;
                            int source = intArray[i];
                            long timestamp = longArray[i];
                            Checks.requireNotEmpty(pruneAppId);
                            database.checkOnWorkerThread();
                            database.checkInitialized();
                            try {
                                SQLiteDatabase db = database.getDatabase();
                                String[] whereArgs = new String[3];
                                whereArgs[0] = pruneAppId;
                                whereArgs[1] = String.valueOf(source);
                                whereArgs[2] = String.valueOf(timestamp);
                                // The cutoff is inclusive (<=), and the number of rows delete
                                // reports is logged with the app id, source and timestamp.
                                int delete = db.delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?", whereArgs);
                                database.zzj().verbose
                                        .logThree("Pruned " + delete + " trigger URIs. appId, source, timestamp", pruneAppId, Integer.valueOf(source),
                                                Long.valueOf(timestamp));
                            } catch (SQLiteException e) {
                                // A failed delete is logged and the loop moves on to the next
                                // pair.
                                database.zzj().error.logTwo(MeasurementLog.wrapAppId(pruneAppId),
                                        e, "Error pruning trigger URIs. appId");
                            }
                        }
                    }
                }
            }
            ApiData store = worker.w;
            b_2.u(store);
            Checks.requireNotEmpty(appId);
            store.checkOnWorkerThread();
            store.checkInitialized();
            ArrayList arrayList = new ArrayList();
            Cursor cursor = null;
            try {
                // Columns are read by index in projection order: 0 is trigger_uri, 1 is
                // timestamp_millis and 2 is source.
                Cursor query = store.getDatabase().query("trigger_uris",
                        new String[]{"trigger_uri", "timestamp_millis", "source"}, "app_id=?",
                        new String[]{appId}, null, null, "rowid", null);
                cursor = query;
                // When no rows match, the cursor is closed and the empty list is returned.
                if (!query.moveToFirst()) {
                    query.close();
                    return arrayList;
                }
                while (true) {
                    String string = query.getString(0);
                    // A null trigger_uri is stored as an empty string, so TriggerUri never
                    // receives null from this loop.
                    if (string == null) {
                        string = "";
                    }
                    arrayList.add(new TriggerUri(string, query.getLong(1), query.getInt(2)));
                    if (!query.moveToNext()) {
                        query.close();
                        return arrayList;
                    }
                }

            } catch (SQLiteException queryError) {
                // On a query error the result is Collections.emptyList(), which is immutable,
                // unlike the ArrayList returned on the other paths; the cursor is closed if it was
                // opened.
                store.zzj().error.logTwo(MeasurementLog.wrapAppId(appId),
                        queryError, "Error querying trigger uris. appId");
                List emptyList = Collections.emptyList();
                if (cursor != null) {
                    cursor.close();
                }

                return emptyList;
            } catch (Throwable th) {
                // Any other throwable closes the cursor before it is rethrown.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;

            }
        }
        // Reached only when triggerUriFlag is disabled for the app.
        return new ArrayList();
    }
}
