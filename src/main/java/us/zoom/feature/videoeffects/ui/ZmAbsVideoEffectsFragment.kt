/*
 * Shows video effects in a grid and refreshes it shortly after each resume. Subclasses supply a
 * name, which prefixes every lifecycle log line. onCreateView inflates the binding, and
 * onViewCreated chooses the column count from the screen shape. onResume starts a coroutine that
 * waits DELAY_REFRESH_TIME and then calls refreshItems(). onPause or a later resume cancels that
 * coroutine, so at most one refresh is pending. refreshItems() redraws the adapter only while
 * resumed and asks a ZmVideoEffectsActivity host to refresh its edit UI.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.VideoEffectsFragmentBinding
import us.zoom.uicommon.fragment.ZMFragment

abstract class ZmAbsVideoEffectsFragment : ZMFragment() {
    
    companion object {
        
        private const val TAG = "ZmAbsVideoEffectsFragment"
        
        private const val DELAY_REFRESH_TIME = 100L
        
        private const val GRID_COLUMN_COUNT_PORTRAIT = 3
        private const val GRID_COLUMN_COUNT_LANDSCAPE = 4
    }
    
    /**
     * Assigned in onCreateView, and reading it before then throws because it is lateinit.
     */
    lateinit var binding: VideoEffectsFragmentBinding
    
    /**
     * The pending delayed refresh; it is null until the first resume.
     */
    private var delayRefreshJob: Job? = null
    
    /**
     * 返回Fragment的名字
     */
    abstract fun getFragmentName(): String
    
    /**
     * 列表数据刷新
     */
    fun refreshItems() {
        
        logD("refreshItems() called")
        
        // When the fragment is not resumed, the adapter is left alone, but the host activity below
        // is still refreshed.
        if (isResumed) {
            
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        
        val activity = activity
        
        if (activity is ZmVideoEffectsActivity) {
            
            activity.refreshCanEditUI()
        }
    }
    
    /**
     * 延时刷新列表
     */
    private fun delayRefreshWhenResume() {
        
        logD("delayRefreshWhenResume() called, delay time is ${DELAY_REFRESH_TIME}ms")
        
        // Cancelling first keeps quick repeated resumes from stacking several refreshes.
        delayRefreshJob?.cancel()
        
        delayRefreshJob = lifecycleScope.launch {
            
            try {
                // If the job is cancelled during the wait, delay throws a CancellationException,
                // which is an Exception. It is caught here, and the return skips refreshItems().
                delay(DELAY_REFRESH_TIME)
            } catch (e: Exception) {
                logD("delayRefreshWhenResume exception catched: $e")
                return@launch
            }
            
            refreshItems()
        }
    }
    
    private fun logD(message: String) {
        
        // The name is requested on every call, including from onAttach, so subclasses must be able
        // to return it that early.
        Logger2.d(TAG, "${getFragmentName()}: $message")
    }
    
    override fun onAttach(context: Context) {
        
        logD("onAttach() called")
        
        super.onAttach(context)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        
        logD("onCreate() called")
        
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        
        logD("onCreateView() called")
        
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = VideoEffectsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        
        logD("onViewCreated() called")
        
        // 获取屏幕尺寸并决定显示列数
        val point = DisplayUtils.getDisplaySize(view.context) ?: Point()
        
        val columns = if (point.x >= point.y) {
            
            GRID_COLUMN_COUNT_LANDSCAPE
            
        } else {
            
            GRID_COLUMN_COUNT_PORTRAIT
        }
        
        binding.recyclerView.layoutManager = GridLayoutManager(context, columns)
    }
    
    override fun onStart() {
        
        logD("onStart() called")
        
        super.onStart()
    }
    
    override fun onResume() {
        
        logD("onResume() called")
        
        super.onResume()
        // The refresh is scheduled after super.onResume() and runs only after the delay.
        delayRefreshWhenResume()
    }
    
    override fun onPause() {
        
        logD("onPause() called")
        
        // A lifecycleScope job keeps running while the fragment is paused, so it is cancelled here
        // to keep a refresh from landing after pause.
        delayRefreshJob?.cancel()
        
        super.onPause()
    }
    
    override fun onStop() {
        
        logD("onStop() called")
        
        super.onStop()
    }
    
    override fun onDestroyView() {
        
        logD("onDestroyView() called")
        
        super.onDestroyView()
    }
    
    override fun onDestroy() {
        
        logD("onDestroy() called")
        
        super.onDestroy()
    }
    
    override fun onDetach() {
        
        logD("onDetach() called")
        
        super.onDetach()
    }
}
