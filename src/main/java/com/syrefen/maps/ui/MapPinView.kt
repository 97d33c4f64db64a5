/*
 * Draws a map pin, with an optional two-layer title, and renders it into a bitmap with an anchor
 * point. Unselected, it paints a shadowed filled circle. Selected, it paints a halo and then the
 * outline supplied lazily by PinPathProvider, which also yields that outline's bounds. The
 * current* getters switch sizes and paddings on isSelected, and onMeasure, onDraw and
 * getAnchorPoint all read them. Setting title rebuilds the text layouts and requests layout, while
 * toBitmap measures, lays out and draws in one call.
 */
package com.syrefen.maps.ui

import com.syrefen.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import androidx.core.graphics.createBitmap
import androidx.core.graphics.withTranslation
import androidx.room.H_2

import com.google.android.gms.internal.mlkit_vision_barcode.b0_2
import compat.getColorCompat
import compat.getDrawableCompat
import drawables.setTintCompat

class MapPinView(context: Context) : View(context, null, 0) {

    companion object {
        /**
         * Reads the lazy selected path, so the first call builds it; PinPathProvider kind 1 calls
         * this to fill selectedPinBounds.
         */
        fun computeSelectedPinBounds(pin: MapPinView) = RectF().also {
            pin.selectedPinPath.computeBounds(it, false)
        }
    }

    private val maxTitleWidth = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 180).toInt()

    private val strokeWidth = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 3f)
    private val pinSize = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 28f)
    private val iconSize = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 16).toInt()
    private val shadowRadius = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 2f)
    private val paddingBottom = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 6f)
    internal val selectedPinSize = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 32f)
    private val selectedPaddingTop = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 6f)
    /**
     * Negative, which pulls a selected pin's title upward and shortens its measured height by the
     * same amount.
     */
    private val selectedPaddingBottom = H_2.e(TypedValue.COMPLEX_UNIT_DIP, -1f)

    private val pinFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val pinShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.color_tertiary)
        style = Paint.Style.FILL
        setShadowLayer(
            shadowRadius,
            0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                Resources.getSystem().displayMetrics
            ),
            0x510B3B5F
        )
    }
    /**
     * Used only for the selected path; its shadow radius reuses the selectedPaddingTop value, the
     * space the selected state keeps above the path.
     */
    private val pinStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.color_tertiary)
        style = Paint.Style.STROKE
        strokeWidth = this@MapPinView.strokeWidth
        setShadowLayer(
            selectedPaddingTop,
            0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ),
            0x33391E1D
        )
    }

    /**
     * Both lazies are built on first use; the bounds value reads the path value, and neither is
     * rebuilt since selectedPinSize is a val.
     */
    private val selectedPinPathLazy = lazy(PinPathProvider(0, this))
    private val selectedPinPath: Path
        get() = selectedPinPathLazy.value as Path
    private val selectedPinBoundsLazy = lazy(PinPathProvider(1, this))
    private val selectedPinBounds: RectF
        get() = selectedPinBoundsLazy.value as RectF
    private val selectedHaloPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x5A532917
        style = Paint.Style.FILL
    }
    /**
     * An oval centred on the origin, 7dp wide and 3dp tall, which onDraw translates to the anchor
     * point of a selected pin.
     */
    private val haloRect = RectF(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -7f,
            Resources.getSystem().displayMetrics
        ) / 2f,
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -3f,
            Resources.getSystem().displayMetrics
        ) / 2f,
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            7f,
            Resources.getSystem().displayMetrics
        ) / 2f,
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            Resources.getSystem().displayMetrics
        ) / 2f
    )
    var pinIcon: Drawable? = null
        set(value) {
            if (value != field) {
                // mutate() stops the tint set here from spreading to other drawables that share
                // the same resource state.
                field = value?.let {
                    it.mutate().apply {
                        // Bounds centred on (0, 0) put the icon at the pin centre, because onDraw
                        // draws it inside the canvas translated to that centre.
                        setBounds(-iconSize / 2, -iconSize / 2, iconSize / 2, iconSize / 2)
                        setTintCompat(context.getColorCompat(R.color.color_tertiary))
                    }
                }
                // A redraw is enough here, since the icon plays no part in onMeasure.
                invalidate()
            }
        }

    private val currentPaddingBottom: Float
        get() = if (isSelected) selectedPaddingBottom else paddingBottom

    private val currentPaddingTop: Float
        get() = if (isSelected) selectedPaddingTop else shadowRadius

    private val currentPinSize: Float
        get() = if (isSelected) selectedPinBounds.height() else pinSize

    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
        color = context.getColorCompat(R.color.color_onsurface)
        textAlign = Paint.Align.CENTER
    }
    private val titleStrokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
        color = context.getColorCompat(R.color.color_tertiary)
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    private var titleLayout: StaticLayout? = null
    private var titleShadowLayout: StaticLayout? = null

    var title: String? = null
        set(value) {
            if (value != field) {
                field = value
                if (value == null) {
                    titleLayout = null
                    titleShadowLayout = null
                } else {
                    // The ellipsize limit is two title widths minus the width of " ..."; e.g. a
                    // maxTitleWidth of 400 and a " ..." width of 20 give 760.
                    val maxTextWidth =
                        maxTitleWidth * 2 - 2 * titlePaint.measureText(" ...")

                    val resultText = TextUtils.ellipsize(
                        value,
                        titlePaint,
                        maxTextWidth,
                        TextUtils.TruncateAt.END
                    ).toString()

                    // textWidth is the stroked text width capped at maxTitleWidth, and it is
                    // passed as the width of both layouts.
                    val textWidth = Math.min(
                        titleStrokePaint.measureText(resultText),
                        maxTitleWidth.toFloat()
                    ).toInt()

                    titleLayout = b0_2.a(
                        resultText,
                        titlePaint,
                        textWidth,
                        null,
                        false,
                        TextUtils.TruncateAt.END,
                        textWidth,
                        0,
                        5094
                    )

                    // Built from the same text and width as titleLayout, so the stroked outline
                    // lines up under the filled text.
                    titleShadowLayout = b0_2.a(
                        resultText,
                        titleStrokePaint,
                        textWidth,
                        null,
                        false,
                        TextUtils.TruncateAt.END,
                        textWidth,
                        0,
                        5094
                    )
                }
                // requestLayout, not just invalidate, because onMeasure adds the title layout's
                // height and width.
                requestLayout()
            }
        }

    /**
     * onMeasure ignores the UNSPECIFIED specs anyway; laying out at the measured size sets width
     * and height, which getAnchorPoint divides by.
     */
    fun toBitmap(): Bitmap {
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        val width = measuredWidth
        val height = measuredHeight
        layout(0, 0, width, height)
        return createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
            Canvas(this).also(this@MapPinView::draw)
        }
    }

    /**
     * Returns fractions of the laid-out size, so it is meaningful only after layout, as toBitmap
     * does; a height of 0 makes the division non-finite.
     */
    fun getAnchorPoint(): PointF {
        return if (isSelected) {
            // Selected: e.g. bounds height 40 plus padding -1 over a height of 80 gives 39/80 =
            // 0.4875.
            PointF(0.5f, (currentPinSize + currentPaddingBottom) / height)
        } else {
            // Unselected: the circle's centre, which onDraw places at shadowRadius + pinSize/2;
            // e.g. 2 + 14 over a height of 60 gives about 0.267.
            PointF(0.5f, (currentPinSize / 2f + shadowRadius) / height)
        }
    }

    /**
     * Runs after the property initializers above, which the title and pinIcon setters rely on;
     * these values only fill the layout editor preview.
     */
    init {
        if (isInEditMode) {
            pinIcon = context.getDrawableCompat(android.R.drawable.ic_delete)
            title = "Long Pin Title Long Pin Title Long Pin Title Long Pin Title Long Pin Title"
            isSelected = true
            pinFillPaint.color = 0xffff0000.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The halo is drawn first so the pin paints over it.
        if (isSelected) {
            val anchorPoint = getAnchorPoint()
            val anchorX = width * anchorPoint.x
            val anchorY = height * anchorPoint.y
            canvas.withTranslation(anchorX, anchorY) {
                drawOval(haloRect, selectedHaloPaint)
            }
        }

        // The centre comes from pinSize in both states, so the selected outline's circle is also
        // centred at currentPaddingTop + pinSize/2.
        val radius = pinSize / 2f
        val circleX = width / 2f
        val circleY = currentPaddingTop + radius
        canvas.withTranslation(circleX, circleY) {
            if (!isSelected) {
                drawCircle(0f, 0f, radius, pinShadowPaint)
                drawCircle(0f, 0f, radius - strokeWidth / 2, pinFillPaint)
            } else {
                // The stroke goes first, with its shadow, and the fill covers the stroke's inner
                // half.
                drawPath(selectedPinPath, pinStrokePaint)
                drawPath(selectedPinPath, pinFillPaint)
            }
            pinIcon?.draw(this)
        }

        val titleX = width / 2f
        val titleY = currentPaddingTop + currentPinSize + currentPaddingBottom
        canvas.withTranslation(titleX, titleY) {
            titleShadowLayout?.draw(this)
            titleLayout?.draw(this)
        }
    }

    /**
     * The size set below replaces the one from super, so the given specs never limit it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Height stacks top padding, pin height, bottom padding and the stroked title's height;
        // without a title, the last term is 0.
        val height = currentPinSize + currentPaddingTop + currentPaddingBottom + (titleShadowLayout?.height
            ?: 0)
        // A full stroke width is added because the stroke reaches half of it past each side of the
        // text.
        val width = titleShadowLayout?.let {
            it.width.toFloat() + titleStrokePaint.strokeWidth
        } ?: 0f
        // Width is the wider of the title and the pin plus stroke; e.g. a title 150 wide with
        // stroke 4 against a pin of 28 plus 3 gives 154.
        setMeasuredDimension(
            Math.max(width, currentPinSize + strokeWidth).toInt(),
            height.toInt()
        )
    }

    /**
     * The vertical gradient spans currentPinSize around the origin, the pin centre in onDraw's
     * translated canvas; the span is fixed here, so a later isSelected change keeps the old span.
     */
    fun setPinColor(color: Int) {
        pinFillPaint.shader = LinearGradient(
            0f, -currentPinSize / 2f,
            0f, currentPinSize / 2f,
            Color.HSVToColor(
                FloatArray(3).apply {
                    // The top colour is the same colour with its hue raised by 18, capped at 359
                    // and not wrapped: hue 200 becomes 218, and hue 350 becomes 359.
                    Color.colorToHSV(color, this)
                    set(0, Math.min(359f, this[0] + 18))
                }
            ), color, Shader.TileMode.CLAMP
        )
    }
}
