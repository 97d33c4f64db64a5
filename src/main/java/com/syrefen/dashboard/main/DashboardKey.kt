/*
 * Renders the dashboard for a parcelable key that holds its title. Content reads composition
 * locals, injects menu, profile-editor and auth services via Koin, and gets a view model
 * parameterised by the event id. It collects that model's state and passes it, the title, the
 * model's handlers and three action lambdas to c.
 */
package com.syrefen.dashboard.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import com.syrefen.compose.RepeatOnLifecycleEffect
import com.syrefen.menu.MenuFlowResetter
import com.google.android.gms.internal.mlkit_vision_common.c
import flow.f_2
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import profile.ProfileEditorFeature

@Parcelize
data class DashboardKey(val title: String) : ComposeViewKey() {

    @Composable
    override fun Content() {

        val eventId = LocalEventId.current
        val context = LocalContext.current
        // The cast throws ClassCastException unless the enclosing flow key is an f_2.
        val flow = LocalFlowKey.current as f_2
        val menu = koinInject<MenuFlowResetter>()
        val profile = koinInject<ProfileEditorFeature>()
        val authService = koinInject<AuthServiceContract>()
        // Auth work launched in this scope is cancelled when Content leaves composition.
        val scope = rememberCoroutineScope()

        // The view model is created per event
        val vm = koinViewModel<DashboardViewModel> { parametersOf(eventId) }

        RepeatOnLifecycleEffect { DashboardKeyContentResumeEffect(vm).run() }

        // Reading through the delegate recomposes on each new state emission.
        val state by vm.state.collectAsStateWithLifecycle()

        // Arguments are positional, so their order must match c's parameters.
        c(
            vm.listener,
            state,
            title,
            vm::onRefresh,
            vm::onReloadClick,

            { MenuFlowResetter.reset(context) },

            { flow.e(profile.createProfileEditor(eventId)) },
            { scope.launch { DashboardKeyContentAuth(vm, authService, context, eventId).run() } }
        )
    }
}
