/*
 * A LinearLayout that serves as the sign-in screen's view, its lifecycle owner and the target that
 * an SsoAuthPresenter drives. Callers must assign presenter and authButton after construction and
 * before the view is attached. On attach it links the presenter to itself, collects title and
 * message updates into setDescription in the presenter's scope, and registers a back-press
 * handler; detach cancels that scope and clears the link. Login results return through showError,
 * hideProgress and onAuthorized.
 */
package com.syrefen.auth.sso

import android.os.Build.VERSION.SDK_INT
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import auth2.Token
import com.syrefen.R
import com.syrefen.auth.common.state.AuthState
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.createIoScope
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.addBackPressedCallback
import com.google.android.gms.internal.mlkit_vision_barcode.M7_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import databinding.SsoAuthBinding
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

class SsoAuthView(
        context: o_2
) : LinearLayout(context, null), SsoAuthScreen, ScreenViewEventSource, FlowNavigator, LifecycleOwner {

    override lateinit var screenViewEvent: ScreenViewEvent

    /**
     * Both lateinit fields must be set before attach or any callback; reading one earlier throws
     * UninitializedPropertyAccessException. Several methods cast presenter to SsoAuthPresenter and
     * fail for any other SsoView.
     */
    lateinit var presenter: SsoView

    lateinit var authButton: SsoListener

    private val lifecycleRegistry = FlowLifecycleOwner()

    val binding: SsoAuthBinding

    private val coroutineScope: CoroutineScope

    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

    init {
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the lookups below search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.sso_auth_view, this)

        // Look up the inflated views, failing with the id of the first missing one
        binding = run {
            var id = R.id.layout
            val layout = a5_2.a(id, this) as FrameLayout?
            if (layout != null) {
                id = android.R.id.icon
                val icon = a5_2.a(id, this) as ImageView?
                if (icon != null) {
                    id = android.R.id.message
                    val message = a5_2.a(id, this) as TextView?
                    if (message != null) {
                        id = android.R.id.title
                        val title = a5_2.a(id, this) as TextView?
                        if (title != null) {
                            id = R.id.toolbar
                            val toolbar = a5_2.a(id, this) as AuthToolbarView?
                            if (toolbar != null) {
                                return@run SsoAuthBinding(this, layout, icon, message, title, toolbar)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        // This scope belongs to the view and is separate from the presenter's scope, which the
        // attach and detach handlers manage.
        coroutineScope = createIoScope()
        fitsSystemWindows = true
        orientation = VERTICAL

        with (binding.toolbar) {
            setOnMenuItemClickListener(SsoToolbarMenuListener(this@SsoAuthView))
        }
    }

    /**
     * Hides the keyboard on entry, using the window insets controller on API 30 and newer and
     * InputMethodManager below that; either handle may be null, and then nothing happens. After
     * the cancel, nothing launched in this view's own scope will run.
     */
    override fun onEnter() {
        with (context) {
            if (SDK_INT >= 30) {
                windowInsetsController?.hide(WindowInsets.Type.ime())
            } else {
                getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(windowToken, 0)
            }
        }

        coroutineScope.coroutineContext.cancel()
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare(): Any = Unit

    /**
     * The button leaves its progress state before the error is shown, so the user can tap again.
     */
    override fun showError(value: Throwable) {
        Logger.error("SsoAuthView", "Unable to authorize: ${value.message}")
        authButton.onSsoFinished()
        M7_2.a(this, y3_2.a(value, context))
    }

    override fun hideProgress() {
        authButton.onSsoFinished()
    }

    /**
     * The token is handed on only while the presenter still points at a view. After detach its
     * view is null and the token is dropped.
     */
    override fun onAuthorized(value: Token) {
        with (presenter as SsoAuthPresenter) {
            this.view?.let {
                scope.launch { onAuthSuccess(it, value) }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        with (presenter as SsoAuthPresenter) {
            view = this@SsoAuthView

            with (router) {
                // flowOn moves only the upstream work to Main. Collection runs in the presenter's
                // scope until onDetachedFromWindow cancels it, and each emitted AuthState replaces
                // the title and message.
                stateRepository.observeUserNotFoundErrorMessage(authInfo.eventId, state)
                        .flowOn(Dispatchers.Main)
                        .onEach(this@SsoAuthView::setDescription)
                        .launchIn(scope)
            }

            // Id 1 makes SsoCallbackFunction treat this view as its owner and cancel the sign-in
            // through the close use case.
            this@SsoAuthView.addBackPressedCallback(this@SsoAuthView, SsoCallbackFunction(this@SsoAuthView, 1))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        with (presenter as SsoAuthPresenter) {
            // Cancelling the presenter's scope stops the text collection and any pending
            // onAuthSuccess from onAuthorized.
            scope.coroutineContext.cancel()
            view = null
        }
    }

    override fun setDescription(description: AuthState) {
        with (binding) {
            title.text = description.title
            message.text = description.message
        }
    }

    fun setToolbarPresenter(presenter: AuthToolbarPresenter) {
        binding.toolbar.setPresenter(presenter)
    }
}
