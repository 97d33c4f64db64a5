package com.syrefen.polls

import app.api.ApiEnvironment
import app.api.MobileApi
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.DefaultCoursesApi
import com.syrefen.api.ScormApi
import com.syrefen.api.StandInServer
import com.syrefen.api.StatisticsApi
import com.syrefen.api.apiModule
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.PollAnswer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Poll statistics (J3) and quest progress (J7) through the app's API clients, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PollsQuestsApiTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val api get() = GlobalContext.get().get<MobileApi>()

    @Before
    fun setUp() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule)
        }
        val headers = GlobalContext.get().get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        val auth = GlobalContext.get().get<DefaultAuthApi>()
        auth.requestPin(AuthPinRequest.Login("anna.berg@mail.example"))
        val pin = server.messagesTo("anna.berg@mail.example").last().substringAfter(": ")
        headers.authorization = (auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success).token.accessToken
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun answersShowInThePollStatistics() = runBlocking {
        api.setPollAnswersRequest(201, null, listOf(PollAnswer.Value(2011, 20111, 201111)))
        val stats = StatisticsApi(api).getPollStatistics(201, null).single()
        assertEquals(20111L, stats.questionId)
        assertEquals(listOf(201111L to 1), stats.selectedOptions.map { it.optionId to it.count })
        assertTrue(api.getPollRequest(201, null).completed)
    }

    @Test
    fun completedStagesShowInTheQuestAndItsStatus() = runBlocking {
        val scorm = ScormApi(api)
        assertFalse(scorm.getStatus(11, null).completed)
        DefaultCoursesApi(api).completeCourseStage(101, 111, null)
        assertEquals(listOf(true, false), scorm.getCourse(11, null).stages.map { it.completed })
        DefaultCoursesApi(api).completeCourseStage(101, 112, null)
        assertTrue(scorm.getStatus(11, null).completed)
    }
}
