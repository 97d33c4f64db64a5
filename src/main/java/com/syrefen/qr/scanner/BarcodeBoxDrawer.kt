/*
 * Draws four rounded bracket corners around a barcode rectangle into a Compose draw scope, reusing
 * one Path for all of them. Each bracket has arms 2 × mCornerLineLength long, with a quadratic
 * bend that starts mCornerLineLength from the corner. Every bracket uses the shared color and
 * style, and its alpha is read from mAlpha at draw time. The path is reset between corners but not
 * before the first, so it must be empty when passed in, or its prior contents are drawn with the
 * top-left bracket.
 */
package com.syrefen.qr.scanner

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

/**
 * Draws rounded corner brackets around the barcode box.
 */
class barcodeBoxDrawer(
    val mCornerPath: Path,
    val mBarcodeBox: Rect,
    val mCornerLineLength: Float,
    val mDefaultContentColor: Color,
    val mDrawStyle: DrawStyle,
    val mAlpha: State<Float>,
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope) {
        val l = mCornerLineLength
        val l2 = 2 * l
        // top-left corner
        val top = mBarcodeBox.top
        val topEnd = top + l2
        val mLeft = mBarcodeBox.left
        // With box left 10, top 20 and l 8, the bracket starts at (10, 36) and runs up to (10,
        // 28). It then curves around control point (10, 20) to (18, 20) and ends at (26, 20).
        mCornerPath.moveTo(mLeft, topEnd)
        val topMid = top + l
        mCornerPath.lineTo(mLeft, topMid)
        val leftMid = mLeft + l
        mCornerPath.quadraticBezierTo(mLeft, top, leftMid, top)
        val leftEnd = mLeft + l2
        mCornerPath.lineTo(leftEnd, top)
        // Alpha is read from state on each draw, so alpha animations appear without rebuilding
        // this drawer.
        scope.drawPath(
            path = mCornerPath,
            color = mDefaultContentColor,
            alpha = mAlpha.value,
            style = mDrawStyle
        )

        // top-right corner
        mCornerPath.reset()
        // Right-side points mirror the left ones by subtracting instead of adding, and rightMid
        // and rightEnd are reused for the bottom-right bracket.
        val mRight = mBarcodeBox.right
        val rightEnd = mRight - l2
        mCornerPath.moveTo(rightEnd, top)
        val rightMid = mRight - l
        mCornerPath.lineTo(rightMid, top)
        mCornerPath.quadraticBezierTo(mRight, top, mRight, topMid)
        mCornerPath.lineTo(mRight, topEnd)
        scope.drawPath(
            path = mCornerPath,
            color = mDefaultContentColor,
            alpha = mAlpha.value,
            style = mDrawStyle
        )

        // bottom-right corner
        mCornerPath.reset()
        // Bottom points are measured upward from the bottom edge, and bottomMid and bottomEnd are
        // reused for the bottom-left bracket.
        val mBottom = mBarcodeBox.bottom
        val bottomEnd = mBottom - l2
        mCornerPath.moveTo(mRight, bottomEnd)
        val bottomMid = mBottom - l
        mCornerPath.lineTo(mRight, bottomMid)
        mCornerPath.quadraticBezierTo(mRight, mBottom, rightMid, mBottom)
        mCornerPath.lineTo(rightEnd, mBottom)
        scope.drawPath(
            path = mCornerPath,
            color = mDefaultContentColor,
            alpha = mAlpha.value,
            style = mDrawStyle
        )

        // bottom-left corner
        mCornerPath.reset()
        // Reuses leftMid and leftEnd from the top-left bracket and bottomMid and bottomEnd from
        // the bottom-right one.
        mCornerPath.moveTo(leftEnd, mBottom)
        mCornerPath.lineTo(leftMid, mBottom)
        mCornerPath.quadraticBezierTo(mLeft, mBottom, mLeft, bottomMid)
        mCornerPath.lineTo(mLeft, bottomEnd)
        scope.drawPath(
            path = mCornerPath,
            color = mDefaultContentColor,
            alpha = mAlpha.value,
            style = mDrawStyle
        )
    }

}
