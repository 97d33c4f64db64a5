/*
 * Registers with Koin the profiles Room database as a single instance, the repositories that read
 * it, and the view models and factories of the profile screens, several of which take an event id
 * as an injection parameter.
 */
package com.syrefen.profile

import android.content.Context
import androidx.room.Room
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.RoomProfilePhotoRepository
import com.syrefen.profile.data.RoomProfileSettingsRepository
import com.syrefen.profile.data.RoomProfilesRepository
import com.syrefen.profile.data.instantiateImpl
import com.syrefen.profile.ui.delete.DeleteProfileViewModel
import com.syrefen.profile.ui.hide.HideViewModel
import com.syrefen.profile.ui.management.ProfileManagementModel
import com.syrefen.profile.ui.management.SessionEntry
import com.syrefen.profile.ui.notifications.NotificationsSettingsModel
import com.syrefen.profile.ui.notifications.NotificationsSettingsViewModel
import com.syrefen.profile.ui.report.ReportViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.ProfileEditorFeature

/**
 * The profile part's definitions: the profiles database and the repositories over it, and the
 * view models of the profile screens.
 */
val profileModule = module {
    // The database file is named syrefen-db-profiles; instantiateImpl supplies the database
    // class's implementation to Room's builder.
    single<ProfilesDatabase> { Room.databaseBuilder(get<Context>(), "syrefen-db-profiles") { ProfilesDatabase::class.instantiateImpl() }.build() }
    // One shared repository answers lookups for its own type and for both ProfileRepository2 and
    // ProfileRepository.
    single { RoomProfilesRepository(get()) } binds arrayOf(ProfileRepository2::class, ProfileRepository::class)
    single { RoomProfilePhotoRepository(get()) }
    single { ProfileEditorFeature() }
    // Also resolvable as ProfileDataSource, still as the same single instance.
    single { RoomProfileSettingsRepository(get(), get()) } binds arrayOf(ProfileDataSource::class)
    viewModel { (model: NotificationsSettingsModel) -> NotificationsSettingsViewModel(model) }
    viewModel { (eventId: Long) -> ReportViewModel(eventId, get(), get(), get(), get()) }
    // A factory, so each request with an event id gets a new ProfileManagementModel, looked up
    // under SessionEntry.
    factory<SessionEntry> { (eventId: Long) -> ProfileManagementModel(eventId, get(), get(), get()) }
    viewModel { HideViewModel(get(), get(), get(), get()) }
    viewModel { (eventId: Long) -> DeleteProfileViewModel(eventId, get(), get(), get(), get(), get(), get(), get()) }
}
