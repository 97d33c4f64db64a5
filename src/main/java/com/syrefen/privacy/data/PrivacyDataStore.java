package com.syrefen.privacy.data;

import android.content.Context;

import com.syrefen.app.Preferences;

/**
 * An application privacy data store.
 */
public interface PrivacyDataStore {

    /**
     * Where the acceptance ("accepted", "acceptance_date") is kept.
     */
    Preferences getPreferences();

    /**
     * The rich text next to the acceptance checkbox, for the given event (-1 for none).
     */
    String acceptText(Context context, long eventId);

    /**
     * The page the accept text links to, for the given event (-1 for none); null when there is none.
     */
    String privacyPolicyUrl(Context context, long eventId);
}
