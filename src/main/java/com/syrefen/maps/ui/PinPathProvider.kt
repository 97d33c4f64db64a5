/*
 * Serves as the initializer handed to lazy in MapPinView, so each instance runs once per pin. The
 * bounds kind reads the outline kind's lazy value, so the outline is always built first.
 */
package com.syrefen.maps.ui

import android.graphics.Path
import android.graphics.RectF

import kotlin.math.cos
import kotlin.math.sin

// Kind 0 builds the outline of the selected pin, any other kind its bounds
internal class PinPathProvider(private val kind: Int, private val owner: MapPinView) : () -> Any {

    /**
     * Canvas angles run clockwise with y pointing down, so the 40° gap centred on 90° faces
     * downward.
     */
    override fun invoke() = when (kind) {
        0 -> {
            val path = Path()
            val size = owner.selectedPinSize
            val radius = size / 2f
            val arcStartRad = Math.toRadians(110.0)
            val arcEndRad = Math.toRadians(70.0)
            val sourceX = (cos(arcStartRad) * radius).toFloat()
            val sourceY = (sin(arcStartRad) * radius).toFloat()
            val endX = (cos(arcEndRad) * radius).toFloat()
            val endY = (sin(arcEndRad) * radius).toFloat()
            // Circle left open at the bottom, closed by the tail below
            path.addArc(RectF(-radius, -radius, radius, radius), 110f, 320f)
            path.moveTo(endX, endY)
            // With radius 16: stickWidth = 16·(cos 70° − cos 110°) ≈ 10.9, so c1 ≈ (3.6, 16.5) and
            // c2 ≈ (−3.6, 16.5).
            val stickWidth = endX - sourceX
            val p2angle = Math.toRadians(105.0)
            val p3angle = Math.toRadians(75.0)
            val p1X = (cos(p3angle) * radius).toFloat()
            val p1Y = (sin(p3angle) * radius).toFloat()
            val p3Y = (cos(p2angle) * radius).toFloat()
            val p2Y = (sin(p2angle) * radius).toFloat()
            val c1X = p1X - 0.05f * stickWidth
            val c1Y = p1Y + 0.1f * stickWidth
            val c2X = p3Y + 0.05f * stickWidth
            val c2Y = p2Y + 0.1f * stickWidth
            path.quadTo(p1X, p1Y, c1X, c1Y)
            // For radius 16, both control points sit about 8.3 below c1 and c2, so the curve dips
            // to the tail's tip before rising to c2.
            path.cubicTo(c2X + 0.35f * (p1X - p3Y), c1Y + (p1X - p3Y), c1X - 0.35f * (p1X - p3Y), c2Y + (p1X - p3Y), c2X, c2Y)
            path.quadTo(p3Y, p2Y, sourceX, sourceY)
            path
        }
        else -> MapPinView.computeSelectedPinBounds(owner)
    }
}
