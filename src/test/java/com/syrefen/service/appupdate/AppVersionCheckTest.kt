package com.syrefen.service.appupdate

import androidx.activity.ComponentActivity
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppVersionCheckTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * M7: the minimum version comes from the server's config (1.0.0 for Android); an older app is
     * not supported, a newer one (compared part by part as numbers) is.
     */
    @Test
    fun versionBelowTheServersMinimumIsNotSupported() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val service = GoogleAppUpdateService(activity)
        val packageInfo = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)

        packageInfo.versionName = "0.9.12"
        assertFalse(service.checkAppVersionSupported())
        packageInfo.versionName = "1.0.0"
        assertTrue(service.checkAppVersionSupported())
        packageInfo.versionName = "1.10"
        assertTrue(service.checkAppVersionSupported())
    }
}
