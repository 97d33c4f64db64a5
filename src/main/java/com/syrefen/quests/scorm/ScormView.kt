/*
 * Shows one quest stage as a vertical screen that is its own lifecycle and view-model store owner.
 * The init block inflates the layout, binds its children, shows only the progress indicator and
 * wires the buttons. setViewModel must follow, because those listeners read viewModel. It fills in
 * the title and description, then turns messageFlow into alert dialogs and state into view
 * visibility and button loading or enabled state. Both are collected only while STARTED, and the
 * state is reloaded each time STARTED is reached.
 */
package com.syrefen.quests.scorm

import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.hideAll
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implements both owner interfaces by delegation, so the lifecycle and lifecycleScope used in
 * setViewModel come from the FlowLifecycleOwner passed here.
 */
internal class ScormView(
    context: ContextThemeWrapper,
) : LinearLayout(context),
    LifecycleOwner by FlowLifecycleOwner(),
    ViewModelStoreOwner by FlowViewModelStoreOwner() {
        private val container: ConstraintLayout

        private val secondText: TextView

        private val firstText: TextView

        private val finishButton: MaterialButton

        private val errorView: ErrorView

        private val launchButton: MaterialButton

        private val stageContainer: LinearLayout

        private val progressView: FrameLayout

        private val titleView: TextView

        private val toolbar: Toolbar

        private val continueButton: MaterialButton

        /**
         * Lists the views that the state collector switches as a group through showOnly and
         * hideAll. The title, description texts and toolbar are left out, so they stay visible
         * whatever the state is.
         */
        private val loadingViews: List<View>

        init {
            LayoutInflater.from(context).inflate(2131558824, this)
            container = requireChildView(2131362983)
            // The scroll view is not stored; looking it up only makes inflation fail early if the
            // layout lacks it.
            requireChildView<ScrollView>(2131362984)
            secondText = requireChildView(2131362985)
            firstText = requireChildView(2131362986)
            finishButton = requireChildView(2131363061)
            errorView = requireChildView(2131363404)
            launchButton = requireChildView(2131364245)
            stageContainer = requireChildView(2131364248)
            progressView = requireChildView(android.R.id.progress)
            titleView = requireChildView(2131366134)
            toolbar = requireChildView(2131366435)
            continueButton = requireChildView(2131367501)

            loadingViews =
                listOf(
                    progressView,
                    errorView,
                    stageContainer,
                    container,
                    launchButton,
                    continueButton,
                    finishButton,
                )

            fitsSystemWindows = true

            orientation = VERTICAL

            // Until a view model delivers its first state, only the progress indicator is shown.
            loadingViews.showOnly(progressView)

            // The listeners read the view model when tapped, which createView sets after the view
            // is built: back, launch, view again (continueButton), continue (finishButton) and
            // the error's refresh.
            toolbar.setNavigationOnClickListener(ScormButtonClickListener(this, context, 0))

            launchButton.setOnClickListener(ScormButtonClickListener(this, context, 1))

            continueButton.setOnClickListener(ScormButtonClickListener(this, context, 2))

            finishButton.setOnClickListener(ScormButtonClickListener(this, context, 3))

            errorView.setOnRefreshListener(ScormViewCallback(this, 1))
        }

        // Looks up a child of the inflated layout, failing with the resource name of a missing view.
        private fun <T : View> requireChildView(id: Int): T =
            a5_2.a<T>(id, this)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Registered on attach rather than in init, so the handler is added again each time
            // the view is attached to a window.
            addBackPressedHandler(this, ScormViewCallback(this, 0))
        }

        fun setViewModel(viewModel: ScormViewModel) {
            this.viewModel = viewModel
            // The quest is read once here, so the title and description reflect the stage payload
            // at the time of this call.
            val quest = viewModel.stage.payload.quest

            // The with block sets titleView and then returns the same title, so the toolbar and
            // the heading always show identical text.
            toolbar.title = with(quest.title) {
                titleView.text = this
                this
            }
            // A null description leaves both texts as inflated. Otherwise each part is hidden when
            // it is null or empty; for example, ("Intro", "") shows firstText and hides
            // secondText.
            quest.description?.let { text ->
                firstText.apply {
                    this.text = text.first
                    isGone = text.first.isNullOrEmpty()
                }
                secondText.apply {
                    this.text = text.second
                    isGone = text.second.isNullOrEmpty()
                }
            }
            // flowWithLifecycle cancels collection below STARTED and restarts it on return, so no
            // dialog is built while the view is stopped.
            viewModel
                .messageFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { message ->
                    when (message) {
                        is ScormItem -> {
                            val builder = DialogBuilder(context, 0)
                            builder.setTitle(message.title)
                            builder.setMessage(message.text)
                            // With no action, the positive button gets a null listener, and the
                            // standard dialog behaviour simply dismisses on tap.
                            builder.setPositiveButton(
                                message.buttonText,
                                message.action?.let { action -> DialogInterface.OnClickListener { _, _ -> action() } },
                            )
                            builder.create().show()
                        }
                    }
                }.launchIn(lifecycleScope)
            // Priority is progress, then error, then content; a state with both progress and an
            // error shows only the progress indicator.
            viewModel
                .state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { state ->
                    when {
                        state.progress -> loadingViews.showOnly(progressView)
                        state.error != null ->
                            with(errorView) {
                                loadingViews.showOnly(this)
                                A3_2.a(this, state.error)
                            }
                        else -> {
                            // Everything is hidden first and then only the relevant subset is
                            // re-shown. For example, stageCompleted true with questCompleted true
                            // shows the container and continueButton, and finishButton stays
                            // hidden.
                            loadingViews.hideAll()
                            when {
                                state.stageCompleted -> {
                                    container.isVisible = true
                                    continueButton.isVisible = true
                                    finishButton.isVisible = !state.questCompleted
                                }
                                else -> {
                                    // An uncompleted stage shows the stage container and
                                    // launchButton only.
                                    stageContainer.isVisible = true
                                    launchButton.isVisible = true
                                }
                            }
                        }
                    }
                    // Runs for every state, including progress and error, separate from the
                    // visibility branch above. The button of the running operation shows a loading
                    // look, and the other two show their icons.
                    when (state.currentOperation) {
                        null -> {
                            launchButton.setButtonIcon()
                            continueButton.setButtonIcon()
                            finishButton.setButtonIcon()
                        }
                        // launchButton is left enabled here while the other two are disabled, so
                        // only the launch path stays tappable during a launch.
                        ScormOperation.LAUNCH -> {
                            launchButton.setLoading()
                            continueButton.setButtonIcon()
                            finishButton.setButtonIcon()
                            continueButton.isEnabled = false
                            finishButton.isEnabled = false
                        }
                        ScormOperation.VIEW -> {
                            launchButton.setButtonIcon()
                            continueButton.setLoading()
                            finishButton.setButtonIcon()
                            launchButton.isEnabled = false
                            finishButton.isEnabled = false
                        }
                        ScormOperation.CONTINUE -> {
                            launchButton.setButtonIcon()
                            continueButton.setButtonIcon()
                            finishButton.setLoading()
                            launchButton.isEnabled = false
                            continueButton.isEnabled = false
                        }
                    }
                }.launchIn(lifecycleScope)
            // repeatOnLifecycle calls reloadState on each entry to STARTED and cancels the block
            // when the view drops below STARTED, so returning to the screen refreshes the state.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.reloadState()
                }
            }
        }

        /**
         * Set by setViewModel, which createView calls once the view is built.
         */
        internal lateinit var viewModel: ScormViewModel
    }
