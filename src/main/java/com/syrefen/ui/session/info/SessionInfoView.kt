/*
 * Builds the session info screen as a full-size frame holding one RecyclerView. Its section
 * adapters send taps to the click and action handlers, which reach the presenter through this
 * view. While attached, the view is the presenter's output and renders each new list of items
 * built from the observed session info; detaching clears the output. The view also registers the
 * permission launcher whose result resumes a pending click, and hides the soft keyboard on resume.
 * presenter must be assigned before attach and before any tap, since every handler casts it to
 * SessionInfoPresenter.
 */
package com.syrefen.ui.session.info

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.text.platform.j
import androidx.core.content.ContextCompat
import androidx.fragment.app.i0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import appbar.ToolbarOffsetAware as AppBarListener
import com.syrefen.R
import com.syrefen.chats.ui.chat.messages.adapter.MessageItemDecoration
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.ui.session.info.adapter.FileAdapter
import com.syrefen.ui.session.info.adapter.LinkAdapter
import com.syrefen.ui.session.info.adapter.LinkAdapter2
import com.syrefen.ui.session.info.adapter.LocationAdapter
import com.syrefen.ui.session.info.adapter.SessionInfoAdapter
import com.syrefen.ui.session.info.adapter.SpeakerAdapter
import com.syrefen.ui.session.info.adapter.TagAdapter
import com.syrefen.ui.session.info.adapter.TimeAdapter
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.T4_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.D_2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ui3.TextAdapter

public class SessionInfoView(
    context: Context
) : FrameLayout(context, null, 0), LifecycleOwner, SessionInfoOutput, AppBarListener, FlowNavigator, KoinComponent {

    /**
     * Supplies the lifecycle this view reports as a LifecycleOwner, which is the owner the
     * permission launcher is registered against.
     */
    val lifecycleOwner: FlowLifecycleOwner =
        FlowLifecycleOwner()

    /**
     * Shared by the item decoration and the adapter built in init.
     */
    val pool: j

    val permissionLauncher: ActivityResultLauncher<Any?>

    public lateinit var presenter: SessionInfoContract

    init {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.session_content_view, this)

        // The list is required: if the inflated layout lacks it, init fails with a
        // NullPointerException naming the resource.
        val list = a5_2.a(R.id.session_content_list, this) as RecyclerView?
        if (list == null) {
            val resName: String = resources.getResourceName(R.id.session_content_list)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        pool = j(21)

        // Registered under the key chat.permissions with this view as lifecycle owner; the
        // callback reads presenter.pendingItem when the result arrives.
        val registry = Y3_2.b(context).activityResultRegistry
        permissionLauncher =
            registry.register("chat.permissions", this, i0(7),
                SessionInfoPermissionCallback(this))

        // -1 for both width and height is MATCH_PARENT.
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        list.layoutManager = linearLayoutManager(context)
        list.addItemDecoration(MessageItemDecoration(pool, 1))
        // Each click handler's kind number matches a branch in SessionInfoClickHandler.
        // FileAdapter and LinkAdapter2 also get action handlers, whose kinds select cancel
        // download, open file, open link or copy link.
        list.adapter = r3_2.a(pool,
            arrayOf(
                SessionInfoAdapter.SponsorSection(
                    SessionInfoClickHandler(this, 1)
                ),
                SessionInfoAdapter.SpeakerSection(
                    SessionInfoClickHandler(this, 2)
                ),
                TagAdapter(
                    SessionInfoClickHandler(this, 3)
                ),
                SpeakerAdapter(
                    SessionInfoClickHandler(this, 4)
                ),
                LocationAdapter(
                    SessionInfoClickHandler(this, 5)
                ),
                TimeAdapter(),
                TextAdapter(),
                LinkAdapter(
                    SessionInfoClickHandler(this, 6)
                ),
                FileAdapter(
                    SessionInfoClickHandler(this, 0),
                    SessionInfoActionHandler(this, 1),
                    SessionInfoActionHandler(this, 0)
                ),
                LinkAdapter2(
                    SessionInfoActionHandler(this, 2),
                    SessionInfoActionHandler(this, 3)
                )
            )
        )
    }

    override val lifecycle: Lifecycle
        get() {
            return lifecycleOwner.lifecycle
        }

    override fun onEnter() {
    }

    override fun onResume() {
        // API 30 and above hide the IME through the window insets controller, and older versions
        // use InputMethodManager with this view's window token. If the controller or service is
        // absent, nothing happens.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller: WindowInsetsController? = windowInsetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.ime())
            }
        } else {
            val context = context
            val manager = ContextCompat.getSystemService(context, InputMethodManager::class.java)
            if (manager != null) {
                manager.hideSoftInputFromWindow(this.windowToken, 0)
            }
        }
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override suspend fun prepare(): Any? = Unit

    /**
     * offset is ignored and true is always passed on.
     */
    override fun adjustAppBar(appBarLayout: AppBarLayout, offset: Boolean) {
        T4_2.a(appBarLayout, true)
    }

    fun showMessage(text: CharSequence) {
        val context = context
        val alert = H_2.j(context, "getContext(...)", context, 0)
        alert.setMessage(text)
        H_2.A(alert, R.string.ok, null, "setPositiveButton(textId, null)").show()
    }

    override fun getKoin(): Koin {
        return C5.a()
    }

    /**
     * output is set first so renders and permission messages reach this view; then the session
     * info flow starts in the presenter's scope.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val presenter = this.presenter as SessionInfoPresenter
        presenter.output = this

        val model = presenter.model
        val useCase = model.sessionInfoUseCase as DefaultGetSessionInfoUseCase
        val sessionId = model.sessionId

        val info = useCase.observeSessionInfo(model.eventId, sessionId)

        // distinctUntilChanged skips rendering when the mapped items are equal.
        info
            .map { state -> model.toItems(state) }
            .distinctUntilChanged()
            .onEach { items -> presenter.render(this, items) }
            .launchIn(presenter.scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing output stops the permission callback from showing messages on a detached view.
        val presenter = this.presenter as SessionInfoPresenter
        presenter.output = null
        D_2.k(presenter.scope.coroutineContext)
    }
}
