/*
 * Draws a rating bar whose stars are one drawable, tinted grey when empty and accent-colored when
 * filled. The star drawable, the two tints and the gap are fixed at construction. On each measure,
 * onMeasure fits all stars into the offered width and renders one star plus its gap into a bitmap.
 * makeStarTile then turns that bitmap into horizontally repeating layers that become the bar's
 * progress drawable.
 */
package com.syrefen.polls.ui.poll.questions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RatingBar
import androidx.room.H_2
import com.syrefen.polls.R
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import compat.ContextServices

@SuppressLint("AppCompatCustomView")
class RatingView(
    context: Context, attrs: AttributeSet?
) : RatingBar(context, attrs) {

    /**
     * Construction fails at once if the lookup returns null, so later code can draw the star
     * without null checks.
     */
    private val starDrawable: Drawable = requireNotNull(J4_2.a(context, R.drawable.ic_logo)) {
        "Unable to find drawable resource"
    }

    private val filledTint = PorterDuffColorFilter(
        ContextServices.getColor(context, R.color.colorAccent),
        PorterDuff.Mode.SRC_IN
    )
    private val emptyTint = PorterDuffColorFilter(
        ContextServices.getColor(context, R.color.colorStrongGray),
        PorterDuff.Mode.SRC_IN
    )
    /**
     * Used as the preferred gap between stars in pixels; onMeasure may shrink it but never below
     * zero.
     */
    private val starSpacing = H_2.e(1, 20).toInt()

    @SuppressLint("PrivateResource")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = starDrawable.intrinsicWidth
        // The drawable's intrinsic width is used as both the star's width and its height, so each
        // star is square.
        var fullWidth = numStars * height
        val correctWidth = fullWidth + numStars * starSpacing
        var spacing: Int
        // Shrink the stars or the gaps between them so that all stars fit the available width
        if (fullWidth >= width) {
            height = width / numStars
            spacing = 0
        } else if (correctWidth > width) {
            spacing = starSpacing
            // The subtraction is at most starSpacing, because correctWidth minus width is less
            // than numStars times starSpacing, so the gap stays non-negative.
            spacing -= (correctWidth - width) / numStars
        } else {
            spacing = starSpacing
            // When there is room, the view takes only the width it needs rather than the full
            // offered width.
            width = correctWidth
        }
        if (height > 0 && (starLayers == null || starLayers!!.intrinsicWidth != height)) {
            // The bitmap holds one star plus its gap, with the star centered by spacing / 2 on the
            // left, so repeating it lays out the whole row.
            val resultBitmap = Bitmap.createBitmap(height + spacing, height, Bitmap.Config.ARGB_8888)
            val resultCanvas = Canvas(resultBitmap)
            val spanCenter = spacing / 2
            starDrawable.setBounds(spanCenter, 0, spanCenter + height, height)
            starDrawable.draw(resultCanvas)
            val bgDrawable = BitmapDrawable(resources, resultBitmap)
            bgDrawable.colorFilter = emptyTint
            val bg = makeStarTile(bgDrawable, false)
            val progressDrawable = BitmapDrawable(resources, resultBitmap)
            progressDrawable.colorFilter = emptyTint
            val progress = makeStarTile(progressDrawable, true)
            val secondaryProgressDrawable = BitmapDrawable(resources, resultBitmap)
            secondaryProgressDrawable.tileModeX = Shader.TileMode.REPEAT
            secondaryProgressDrawable.colorFilter = filledTint
            val secondaryProgress = makeStarTile(secondaryProgressDrawable, true)
            val drawables1 = arrayOf(bg, progress, secondaryProgress)
            starLayers = LayerDrawable(drawables1)
            // Layer 2 carries the accent tint and gets the progress id, so it shows the filled
            // stars; layer 1 stays grey.
            starLayers!!.setId(0, android.R.id.background)
            starLayers!!.setId(1, android.R.id.secondaryProgress)
            starLayers!!.setId(2, android.R.id.progress)
            this.progressDrawable = starLayers
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Holds the last built layer stack; onMeasure replaces it unless its intrinsic width already
     * equals the new star size.
     */
    private var starLayers: LayerDrawable? = null

    companion object {
        private fun makeStarTile(bitmapDrawable: BitmapDrawable, clip: Boolean): Drawable {
            var drawable: Drawable = ShapeDrawable(
                RoundRectShape(
                    floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f),
                    /* inset */ null,
                    /* inner radii */ null
                )
            )
            // The shader repeats across the width so each star tile follows the last, and clamps
            // vertically since the bitmap is exactly one star tall.
            val bitmapShader = BitmapShader(
                bitmapDrawable.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP
            )
            (drawable as ShapeDrawable).paint.shader = bitmapShader
            drawable.paint.colorFilter = bitmapDrawable.paint.colorFilter
            // With Gravity.LEFT and HORIZONTAL clipping, the drawable's level reveals only a left
            // portion, which the rating bar uses to show partial ratings.
            if (clip) drawable = ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            return drawable
        }
    }
}
