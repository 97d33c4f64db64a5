package com.syrefen.privacy.data;

/**
 * An application privacy data store.
 */
public interface PrivacyDataStore {

}
