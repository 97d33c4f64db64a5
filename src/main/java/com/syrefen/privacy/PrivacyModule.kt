package com.syrefen.privacy

import com.syrefen.privacy.data.PrivacyDataStore
import com.syrefen.privacy.data.PrivacyDataStoreImpl
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The privacy policy acceptance store; the splash and the privacy screen read it as
 * PrivacyDataStore.
 */
val privacyModule = module {
    single { PrivacyDataStoreImpl(get()) } bind PrivacyDataStore::class
}
