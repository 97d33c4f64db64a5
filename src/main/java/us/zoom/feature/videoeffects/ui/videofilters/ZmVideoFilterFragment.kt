/*
 * Shows the video filter list and links taps and refresh signals to a view model. onCreate must
 * run before onViewCreated, because it builds the view model that event registration and tap
 * handling use. The view model comes from a factory in the service's DI container. The list
 * redraws after a successful selection and on each signal from the view model's refresh flow while
 * the view is resumed.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.ZmAbsVideoEffectsFragment
import us.zoom.proguard.Logger
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VideoFilterItem
import us.zoom.videomeetings.R

class ZmVideoFilterFragment : ZmAbsVideoEffectsFragment() {

    companion object {
        private const val TAG = "ZmVideoFilterFragment"
    }

    private lateinit var viewModel: ZmVideoFilterViewModel

    override fun getFragmentName() = TAG


    /**
     * Scoping to this fragment's viewModelStore keeps the same view model across configuration
     * changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory =
            ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.provideVideoFilterViewModelFactory()
        viewModel = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras,
        )[ZmVideoFilterViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so each recreated view gets its own collection and the old
        // one ends with its view.
        registerEvents()

        val adapter =
            VideoFilterAdapter(
                ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.provideVFItems()
            )
        adapter.setListener(
            object : VideoFilterAdapter.Listener {
                override fun onItemClick(item: VideoFilterItem) {
                    onClickVFItem(item)
                }
            },
        )
        getBinding().recyclerView.adapter = adapter
    }

    private fun onClickVFItem(item: VideoFilterItem) {
        Logger.i(TAG, "onClickVFItem() called, item=$item")
        // An item unavailable with avatars is rejected before selectItem is tried, so the
        // selection stays unchanged.
        if (viewModel.vfUseCase.isUnavailableWithAvatars(item)) {
            ToastUtils.showToast(
                context?.getString(R.string.zm_video_effects_toast_filter_unavailable_with_avatars_210764),
                1,
            )
            return
        }

        // The list redraws only when selectItem returns true; a false result leaves it as drawn.
        if (viewModel.vfUseCase.selectItem(item)) {
            refreshItems()
        }
    }

    private fun registerEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on resume, so signals emitted in between
            // are not seen.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refreshFlow.collect(
                    RefreshItemsCollector(
                        this@ZmVideoFilterFragment,
                    ),
                )
            }
        }
    }
}
