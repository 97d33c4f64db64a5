/*
 * Shows a meeting's locations as a selectable list and, on back, writes the chosen place into the
 * meeting details scope model. The init block inflates the content into this layout, binds the
 * required children and builds the recycler adapter, whose callbacks reach the model through the
 * presenter. onResume attaches the view to the presenter, starts collectors for the locations and
 * state flows and then calls load; onPause cancels those collectors and detaches the view.
 * presenter must be set before the view is attached, resumed or clicked, because those paths read
 * it and cast it to MeetingsLocationsSelectionPresenter.
 */
package com.syrefen.meetings.ui.locations.list

import app.locations.FooterAdapter
import app.locations.HeaderAdapter
import app.locations.LocationAdapter
import app.locations.LocationDividerDecoration
import app.locations.LocationItemAdapter
import app.locations.LocationsListAdapter
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.meetings.ui.locations.local.MeetingLocationEditorKey
import com.syrefen.ui.view.ErrorView
import com.syrefen.ui.view.LoadingView
import com.syrefen.view.addBackPressedCallback
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import com.minyushov.adapter.f_2
import databinding.MeetingsLocationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MeetingsLocationsSelectionView(flowKey: flow.o_2) : LinearLayout(flowKey, null, 0),
        FlowNavigator, ScreenViewEventSource, LifecycleOwner {

    private val flowHelper = FlowLifecycleOwner()

    override val lifecycle: Lifecycle get() = flowHelper.lifecycle

    override val screenViewEvent = ScreenViewEvent("Meetings: Select location", null)

    /**
     * Assigned by MeetingLocationsKey.createView right after construction; reading it earlier
     * throws UninitializedPropertyAccessException, and any implementation other than
     * MeetingsLocationsSelectionPresenter fails the casts below.
     */
    lateinit var presenter: LocationsPresenter

    private val binding: MeetingsLocationsBinding

    /**
     * One instance is shared by the divider decoration, the composed recycler adapter and
     * setItems.
     */
    private val adapter: androidx.compose.ui.text.platform.j

    init {
        // Inflation has to come first, since the binding below reads children of this view.
        LayoutInflater.from(context).inflate(2131558697, this)

        // Binds the four required children in order; missingId holds the id being looked up, so
        // when any lookup yields null the exception names that first missing view.
        binding = run {
            var missingId = 2131363413
            val errorView = a5_2.a(2131363413, this) as ErrorView?
            if (errorView != null) {
                missingId = 2131364071
                val infoLayout = a5_2.a(2131364071, this) as FrameLayout?
                if (infoLayout != null) {
                    missingId = 2131364437
                    val loadingView = a5_2.a(2131364437, this) as LoadingView?
                    if (loadingView != null) {
                        missingId = 2131364448
                        val recyclerView = a5_2.a(2131364448, this) as RecyclerView?
                        if (recyclerView != null) {
                            return@run MeetingsLocationsBinding(this, errorView, infoLayout, loadingView, recyclerView)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        adapter = androidx.compose.ui.text.platform.j(21)

        layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL
        fitsSystemWindows = true

        // Retry calls load on the model again; the state changes it causes reach the screen
        // through the state collector started in onResume.
        binding.errorView.setOnRefreshListener {
            (presenter as MeetingsLocationsSelectionPresenter).model.load()
        }

        binding.recyclerView.layoutManager = context.linearLayoutManager()
        binding.recyclerView.addItemDecoration(
                LocationDividerDecoration(
                        adapter,
                        ContextCompat.getColor(flowKey, 2131100510)
                )
        )
        // Tapping a location only stores it in the model's selection, which is applied to the
        // meeting on back; the list and item editor callbacks both pass a MeetingLocationEditorKey
        // for the same meeting id.
        binding.recyclerView.adapter = r3_2.a(
                adapter,
                LocationAdapter({ item: LocationItem, _: Int ->
                    (presenter as MeetingsLocationsSelectionPresenter).model.selection.value = item
                }
                ),
                HeaderAdapter(),
                LocationsListAdapter {
                    val presenter = presenter as MeetingsLocationsSelectionPresenter
                    val model = presenter.model
                    flow.a_2.c(presenter.router.context).e(MeetingLocationEditorKey(model.meetingId))
                },
                LocationItemAdapter({ _, _ ->
                    val presenter = presenter as MeetingsLocationsSelectionPresenter
                    val model = presenter.model
                    flow.a_2.c(presenter.router.context).e(MeetingLocationEditorKey(model.meetingId))
                }),
                FooterAdapter()
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on each attach; goBack runs whether or not a place was written.
        addBackPressedCallback(this) {
            val model = (presenter as MeetingsLocationsSelectionPresenter).model
            val selected = model.selection.value
            val input = model.detailsModel
            // A result is set only when the selection differs from the initial one by equals,
            // which also compares isSelected. Otherwise the meeting keeps its place.
            if (selected != null && selected != model.initialSelection) {
                val id = selected.locationId
                // Ids -5 and -6 are passed on as no location id
                val selectedLocationId = if (id != null && id == -5L || id != null && id == -6L) null else id
                // For example, a selection with id -6 and name N writes Place(null, N), while id
                // 12 writes Place(12, N); && binds tighter than ||, so the test above is just id
                // == -5 or id == -6.
                input.meeting = MeetingDetailsScopeModel.Place(selectedLocationId, selected.locationName)
            }
            // The details screen reads the place from the meeting of their scope when shown again.
            flow.a_2.c(context).goBack()
        }
    }

    /**
     * Stops the progress indicator and hides the info layout; both error states call this first
     * and then reopen the layout through showError.
     */
    fun hideInfo() {
        binding.loadingView.hideProgress()
        binding.infoLayout.isVisible = false
    }

    fun showError() {
        binding.infoLayout.isVisible = true
        binding.errorView.isVisible = true
        binding.loadingView.isVisible = false
    }

    override fun onPause() {
        val presenter = presenter as MeetingsLocationsSelectionPresenter
        // Only children are cancelled, so both scopes stay usable when onResume launches the
        // collectors again.
        presenter.model.scope.coroutineContext.cancelChildren()
        presenter.dateDelegate.coroutineContext.cancelChildren()
        // With the view cleared, any presenter.view?. call that still runs does nothing, and the
        // presenter no longer refers to the paused view.
        presenter.view = null
    }

    override fun onResume() {
        val presenter = presenter as MeetingsLocationsSelectionPresenter

        // Set before the collectors start, because their callbacks reach the view only through
        // presenter.view.
        presenter.view = this

        // Null emissions are dropped, so null never clears the list; flowOn moves the source and
        // filtering to Dispatchers.Default, while onEach runs in the dateDelegate scope that
        // onPause cancels.
        presenter.model.locationsFlow
                .filterNotNull()
                .flowOn(Dispatchers.Default)
                .onEach {
                    presenter.view?.setItems(it)
                }
                .launchIn(presenter.dateDelegate)

        presenter.model.stateFlow
                .filterNotNull()
                .flowOn(Dispatchers.Default)
                .onEach { state ->
                    when (state) {
                        // Any running list animation is cancelled before the list fades to full
                        // opacity, and the info layout is hidden.
                        MeetingsLocationsSelection.State.SUCCESS -> {
                            presenter.view?.hideInfo()
                            presenter.view?.let {
                                it.binding.loadingView.hideDetails()
                                it.binding.infoLayout.visibility = View.GONE
                            }
                            presenter.view?.let {
                                with(it.binding.recyclerView) {
                                    animate().cancel()
                                    animate().alpha(1F)
                                }
                            }
                        }
                        // The first block hides the info layout and the second shows it again, so
                        // the net result is a visible info layout with progress shown and the
                        // error view hidden.
                        MeetingsLocationsSelection.State.LOADING -> {
                            presenter.view?.let {
                                it.binding.loadingView.hideDetails()
                                it.binding.infoLayout.visibility = View.GONE
                            }
                            presenter.view?.let {
                                it.binding.loadingView.showProgress()
                                it.binding.infoLayout.visibility = View.VISIBLE
                                it.binding.loadingView.visibility = View.VISIBLE
                                it.binding.errorView.visibility = View.GONE
                            }
                        }
                        // hideInfo stops the progress before showError reveals the info layout
                        // with a fixed icon and title.
                        MeetingsLocationsSelection.State.SERVER_ERROR -> {
                            presenter.view?.hideInfo()
                            presenter.view?.let {
                                it.binding.errorView.setIcon(2131232270)
                                it.binding.errorView.setTitle(2131951977)
                                it.showError()
                            }
                        }
                        // Unlike SERVER_ERROR, the title here is computed at display time from the
                        // ConnectivityManager system service.
                        MeetingsLocationsSelection.State.LOADING_ERROR -> {
                            presenter.view?.hideInfo()
                            presenter.view?.let {
                                it.binding.errorView.setIcon(2131232265)
                                val type = x3_2.a(ContextCompat.getSystemService(it.context, ConnectivityManager::class.java))
                                it.binding.errorView.setTitle(x3_2.b(type, it.context))
                                it.showError()
                            }
                        }
                    }
                }
                .launchIn(presenter.dateDelegate)

        // Called after both collectors are launched, so the states that load causes are rendered.
        presenter.model.load()
    }

    /**
     * These hooks have no work here; setup and teardown happen in onResume and onPause.
     */
    override fun onEnter() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare() {}

    /**
     * Called from the locations collector with each non-null list the model emits.
     */
    fun setItems(items: List<Any>) {
        adapter.x(items)
    }
}
