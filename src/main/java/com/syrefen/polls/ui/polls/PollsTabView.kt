/*
 * A pull-to-refresh container for one polls tab. It inflates its layout, looks up the empty,
 * error, list and progress views, and throws NullPointerException naming any view that is missing.
 * The refresh gesture, the error view's retry and the empty view's button all call back into
 * viewModel. The list's adapter routes row taps through PollClickHandler, which reads viewModel
 * back from this view.
 */
package com.syrefen.polls.ui.polls

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.text.platform.j
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.squareup.picasso.y_2
import compat.ContextServices
import decor.DividerFactory
import drawing.Divider
import emptystate.EmptyViewBinding
import errorstate.ErrorViewBinding

internal class PollsTabView(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs), LifecycleOwner {

    /**
     * Not set here; PollsTab assigns it right after construction, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PollsContract
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle
    private val lifecycleRegistry = FlowLifecycleOwner()

    val binding: y_2

    val progressViews: List<View>

    val adapterFactory: j

    val divider: Divider

    init {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.v_polls_tab, this)

        // The helper returns Nothing, so it can follow ?: and leave each found view non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val emptyRoot = a5_2.a<View>(android.R.id.empty, this) ?: missingView(android.R.id.empty)
        val includeEmptyView = EmptyViewBinding.bind(emptyRoot)
        val errorView = a5_2.a(R.id.error, this) as ErrorView? ?: missingView(R.id.error)
        val error = ErrorViewBinding(errorView, 10)
        val list = a5_2.a(android.R.id.list, this) as RecyclerView? ?: missingView(android.R.id.list)
        val progress = a5_2.a(android.R.id.progress, this) as CircularProgressIndicator?
            ?: missingView(android.R.id.progress)

        binding = y_2(this, includeEmptyView, error, list, progress, 3)

        progressViews = listOf(
            progress,
            errorView,
            includeEmptyView.root
        )

        adapterFactory = j(21)

        divider = DividerFactory.create(
            context,
            ContextServices.getColor(context, R.color.polls_divider),
            H_2.e(1, 16).toInt(),
            60
        )

        setColorSchemeResources(R.color.co_accent)
        // The swipe gesture and the empty view's button both go to onTabRefresh; the error view
        // uses onErrorRefresh instead.
        setOnRefreshListener { viewModel.onTabRefresh() }

        errorView.setOnRefreshListener { viewModel.onErrorRefresh() }

        with(includeEmptyView) {
            textViewEmptyViewTitle.setText(R.string.povo_booking_emptytitle)
            buttonEmptyBtn.setOnClickListener { viewModel.onTabRefresh() }
        }

        // A fixed size tells RecyclerView that changes to items do not change the list's own size,
        // so it can skip laying out its parent again.
        list.setHasFixedSize(true)
        list.layoutManager = linearLayoutManager(context)
        list.adapter = r3_2.a(
            adapterFactory,
            PollDelegate(PollClickHandler(this, context))
        )
    }
}
