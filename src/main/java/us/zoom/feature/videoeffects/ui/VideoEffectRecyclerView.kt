/*
 * Lets a horizontal move pass to the parent and keeps any steeper move inside this list. On down
 * it records the touch point. On each move it measures the direction travelled since the last
 * point with atan2, stores the new point, and then blocks or releases parent interception. Up and
 * cancel release the parent, and the event still goes through RecyclerView's own interception.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.atan2

class VideoEffectRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    
    /**
     * Last touch point, set on down and on every move, so each move's angle covers one step and
     * not the whole drag.
     */
    private var lastX = 0f
    private var lastY = 0f
    
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {

        if (e != null) {
            
            when (e.action) {
                
                MotionEvent.ACTION_DOWN -> {
                    
                    lastX = e.x
                    lastY = e.y
                }
                
                MotionEvent.ACTION_UP -> {
                    
                    // Releasing on up and cancel means the parent can intercept again at the start
                    // of the next gesture.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                
                MotionEvent.ACTION_CANCEL -> {
                    
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                
                MotionEvent.ACTION_MOVE -> {
                    
                    val x = e.x
                    val y = e.y
                    
                    val dx = x - lastX
                    val dy = y - lastY
                    
                    // The absolute value puts leftward and rightward moves on one scale from 0 to
                    // pi, so the range check below covers both directions with one pair of limits.
                    val angle = Math.abs(atan2(dy.toDouble(), dx.toDouble()))
                    lastX = x
                    lastY = y
                    
                    // Keep the gesture away from the parent unless the move is close to horizontal
                    when {
                        
                        // Both limits are inclusive. For example, dx=1 and dy=10 give an angle of
                        // about 1.47, which is inside the range, so the parent is blocked; dx=10
                        // and dy=1 give about 0.0997, which is below MIN_SCROLL_ANGLE, so the
                        // parent is released.
                        !(angle < MIN_SCROLL_ANGLE) && !(angle > MAX_SCROLL_ANGLE) -> {
                            
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                        
                        else -> {
                            
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // Only the parent's decision is steered here; this view's own interception result is left
        // to RecyclerView.
        return super.onInterceptTouchEvent(e)
    }
    
    companion object {
        
        const val MIN_SCROLL_ANGLE = 0.2617993877991494
        const val MAX_SCROLL_ANGLE = 2.8797932657906435
    }
}
