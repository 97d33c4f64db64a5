/*
 * Draws an attendee card (name, surname, company, then either a role or a date and time row with
 * icons) straight onto the canvas from prebuilt StaticLayouts instead of child views. setInfo
 * stores the data and asks for layout. onMeasure then rebuilds every layout for the measured
 * width, decides whether name and surname share one line, and computes the height. onDraw stacks
 * those layouts from the top using the same fit flag, so the layout fields and nameFitsOneLine are
 * state handed from the last measure pass to drawing. Which rows appear depends on that flag and
 * on whether both a date and a time are present.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.room.H_2

import com.google.android.gms.internal.mlkit_vision_common.a4_2

import compat.ContextServices
import kotlin.math.max

/**
 * Uses the two-argument constructor with default style 0 so it can be inflated from XML; attrs go
 * to View and are not read here.
 */
class MeetingAttendeeInfoView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Name and surname share the 15dp size, and company, role and info share the 13dp secondary
     * style; all five are built once in init and only read afterwards.
     */
    private val namePaint: TextPaint
    private val surnamePaint: TextPaint
    private val companyPaint: TextPaint
    private val rolePaint: TextPaint
    private val infoPaint: TextPaint

    /**
     * Changed only through setInfo; while it is null, onMeasure builds no layouts and onDraw draws
     * no text.
     */
    private var attendee: AttendeeInfo? = null

    /**
     * All six are rebuilt on every onMeasure, and onDraw reads only these, so they reflect the
     * data and width of the last measure pass; dateLayout and timeLayout are either both set or
     * both null.
     */
    private var nameLayout: StaticLayout? = null
    private var surnameLayout: StaticLayout? = null
    private var companyLayout: StaticLayout? = null
    private var roleLayout: StaticLayout? = null
    private var dateLayout: StaticLayout? = null
    private var timeLayout: StaticLayout? = null

    // True when name and surname fit side by side on a single line.
    private var nameFitsOneLine = false

    init {
        // The dp size is converted with the system display metrics, not the resources of this
        // view's context.
        namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = Resources.getSystem()
                .displayMetrics.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, it) }
            color = ContextServices.getColor(context, R.color.textPrimary)
            textAlign = Paint.Align.LEFT
            typeface = Typeface.create(context.getString(R.string.ev_roboto_regular), Typeface.NORMAL)
        }

        // set copies every attribute of namePaint, size and color included, so this must run after
        // namePaint is configured and before the bold typeface override.
        surnamePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            set(namePaint)
            typeface = Typeface.DEFAULT_BOLD
        }

        companyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = Resources.getSystem()
                .displayMetrics.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, it) }
            color = ContextServices.getColor(context, R.color.textSecondary)
            textAlign = Paint.Align.LEFT
            typeface = Typeface.create(context.getString(R.string.ev_roboto_regular), Typeface.NORMAL)
        }

        rolePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            set(companyPaint)
        }

        // Copies the company style and then adds an SRC_IN color filter built from the paint's own
        // copied color.
        infoPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            set(companyPaint)
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // These are defaults only; a parent that assigns its own layout params replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // isInEditMode is true only in the layout editor preview, where a sample attendee with a
        // schedule fills the card.
        if (isInEditMode) {
            setInfo(
                AttendeeInfo(
                    name = "Иван",
                    surname = "Петров",
                    company = "Coca-Cola",
                    role = "CEO",
                    schedule = MeetingSchedule(
                        date = "September 30",
                        dateIcon = a4_2.b(
                            context,
                            R.drawable.evms_meeting_miet_event,
                            ContextServices.getColor(context, R.color.textSecondary)
                        ),
                        time = "12:00",
                        timeIcon = a4_2.b(
                            context,
                            R.drawable.evms_meeting_miet_time,
                            ContextServices.getColor(context, R.color.textSecondary)
                        )
                    )
                )
            )
        }
    }

    /**
     * Walks down the card keeping a running height as the y offset; each block wraps its drawing
     * in save/translate/restore so one block's offset never carries into the next.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Copied into locals so the null checks below smart-cast the mutable fields.
        val nameLayout = nameLayout
        val surnameLayout = surnameLayout
        val companyLayout = companyLayout
        val roleLayout = roleLayout
        val dateLayout = dateLayout
        val timeLayout = timeLayout

        val hasSchedule = attendee?.schedule != null

        var height = 0

        val gap = GAP_SMALL

        if (nameLayout != null && surnameLayout != null) {
            // Example: a name layout 40px wide puts the surname at x=40; the surname text starts
            // with a space, so no extra gap is added. The row height is the taller of the two plus
            // one gap.
            if (nameFitsOneLine) {
                canvas.save()
                val width = nameLayout.width
                nameLayout.draw(canvas)
                canvas.translate(width.toFloat(), 0f)
                surnameLayout.draw(canvas)
                canvas.restore()
                height += nameLayout.height.coerceAtLeast(surnameLayout.height) + gap.toInt()
            } else {
                canvas.save()
                // In the two-line case the surname starts one name height plus one gap below the
                // top.
                val y = nameLayout.height + gap
                nameLayout.draw(canvas)
                canvas.translate(0f, y)
                surnameLayout.draw(canvas)
                canvas.restore()
                height += nameLayout.height + surnameLayout.height + gap.toInt() * 2
            }
        }

        // In the two-line case company is shown only without a schedule, matching onMeasure, which
        // builds it there only when date or time is missing.
        if ((nameFitsOneLine || !hasSchedule) && companyLayout != null) {
            canvas.save()
            canvas.translate(0f, height.toFloat())
            companyLayout.draw(canvas)
            canvas.restore()
            height += companyLayout.height + gap.toInt()
        }

        // Role appears only on a one-line card without a schedule; height is not advanced
        // afterwards because the date row cannot follow in that case.
        if (nameFitsOneLine && !hasSchedule && roleLayout != null) {
            canvas.save()
            canvas.translate(0f, height.toFloat())
            roleLayout.draw(canvas)
            canvas.restore()
        }

        // The date row starts one extra gap below the rows above. Each icon is drawn at its
        // current bounds, and x then advances by its intrinsic width plus padding; a missing icon
        // leaves its text at the current x.
        if (hasSchedule && dateLayout != null && timeLayout != null) {
            canvas.save()
            canvas.translate(0f, height.toFloat() + gap)
            val iconPadding = ICON_PADDING

            attendee?.schedule?.dateIcon?.let {
                it.draw(canvas)
                canvas.translate(it.intrinsicWidth.toFloat() + iconPadding, 0f)
            }
            dateLayout.draw(canvas)
            // GAP_MEDIUM separates the date group from the time group.
            canvas.translate(dateLayout.width.toFloat() + GAP_MEDIUM, 0f)

            attendee?.schedule?.timeIcon?.let {
                it.draw(canvas)
                canvas.translate(it.intrinsicWidth.toFloat() + iconPadding, 0f)
            }
            timeLayout.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * super fixes measuredWidth from the spec; the height it sets is replaced at the end. All
     * layouts are cleared first so a branch not taken leaves nothing from an earlier pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        nameLayout = null
        surnameLayout = null
        companyLayout = null
        roleLayout = null
        dateLayout = null
        timeLayout = null

        val width = measuredWidth

        val name = attendee?.name
        val surname = attendee?.surname
        val company = attendee?.company
        val role = attendee?.role
        val date = attendee?.schedule?.date
        val time = attendee?.schedule?.time

        val namePaint = namePaint
        val surnamePaint = surnamePaint
        val rolePaint = rolePaint
        val companyPaint = companyPaint
        val datePaint = infoPaint
        val space = " "

        // A missing name or surname counts as zero width.
        val nameWidth = name?.let { namePaint.measureText(it) } ?: 0f
        val surnameWidth = surname?.let { surnamePaint.measureText(it) } ?: 0f
        val spaceWidth = surnamePaint.measureText(space)

        // The space is measured with the bold surname paint because it is drawn as part of the
        // surname text. Example: width 300, name 60, space 4, surname 80 gives 144 ≤ 300, so one
        // line.
        nameFitsOneLine = nameWidth + surnameWidth + spaceWidth <= width

        if (nameFitsOneLine) {
            if (name != null && surname != null) {
                // The layout width is the measured text width truncated to Int, and the names are
                // not ellipsized here because their total fits the width.
                nameLayout = StaticLayout(
                    name,
                    0,
                    name.length,
                    namePaint,
                    nameWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
                // The end index 1 + surname.length covers the leading space plus the surname.
                surnameLayout = StaticLayout(
                    "$space$surname",
                    0,
                    1 + surname.length,
                    surnamePaint,
                    spaceWidth.toInt() + surnameWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }

            company?.let {
                // The text is cut to the view width with a trailing ellipsis, and the layout width
                // is then taken from the shortened text.
                val text = TextUtils.ellipsize(it, companyPaint, width.toFloat(), TextUtils.TruncateAt.END).toString()
                val textWidth = companyPaint.measureText(text)
                companyLayout = StaticLayout(
                    text,
                    0,
                    text.length,
                    companyPaint,
                    textWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }

            // A role is built only when date or time is missing; otherwise the date row takes its
            // place.
            if (date == null || time == null) {
                role?.let {
                    val text = TextUtils.ellipsize(it, rolePaint, width.toFloat(), TextUtils.TruncateAt.END).toString()
                    val textWidth = rolePaint.measureText(text)
                    roleLayout = StaticLayout(
                        text,
                        0,
                        text.length,
                        rolePaint,
                        textWidth.toInt(),
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        false
                    )
                }
            } else {
                // Date and time are not ellipsized; each is laid out at its natural width.
                val dateWidth = datePaint.measureText(date)
                val timeWidth = datePaint.measureText(time)
                dateLayout = StaticLayout(
                    date,
                    0,
                    date.length,
                    datePaint,
                    dateWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
                timeLayout = StaticLayout(
                    time,
                    0,
                    time.length,
                    datePaint,
                    timeWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }
        }
        else {
            // Each part gets its own line and is ellipsized to the full width on its own.
            if (name != null && surname != null) {
                val nameText = TextUtils.ellipsize(name, namePaint, width.toFloat(), TextUtils.TruncateAt.END).toString()
                val slashText = TextUtils.ellipsize(surname, surnamePaint, width.toFloat(), TextUtils.TruncateAt.END).toString()
                val nameTextWidth = namePaint.measureText(nameText)
                val slashTextWidth = surnamePaint.measureText(slashText)
                nameLayout = StaticLayout(
                    nameText,
                    0,
                    nameText.length,
                    namePaint,
                    nameTextWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
                surnameLayout = StaticLayout(
                    slashText,
                    0,
                    slashText.length,
                    surnamePaint,
                    slashTextWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }

            // On a two-line card a date and time replace the company row, and no role layout is
            // ever built in this branch.
            if (date == null || time == null) {
                company?.let {
                    val text = TextUtils.ellipsize(it, companyPaint, width.toFloat(), TextUtils.TruncateAt.END).toString()
                    val textWidth = companyPaint.measureText(text)
                    companyLayout = StaticLayout(
                        text,
                        0,
                        text.length,
                        companyPaint,
                        textWidth.toInt(),
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        false
                    )
                }
            } else {
                val dateWidth = datePaint.measureText(date)
                val timeWidth = datePaint.measureText(time)
                dateLayout = StaticLayout(
                    date,
                    0,
                    date.length,
                    datePaint,
                    dateWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
                timeLayout = StaticLayout(
                    time,
                    0,
                    time.length,
                    datePaint,
                    timeWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }
        }

        val gap = GAP_SMALL

        // Each block height already includes its trailing gap and is 0 when the layout is absent.
        val nameHeight = nameLayout?.height?.let { it + gap } ?: 0f
        val surnameHeight = surnameLayout?.height?.let { it + gap } ?: 0f
        val companyHeight = companyLayout?.height?.let { it + gap } ?: 0f
        // The role row adds the paint's descent below the layout as bottom room.
        val roleBaseline = roleLayout?.let { it.height.toFloat() + rolePaint.descent() }
        val roleHeight = roleBaseline ?: 0f
        // The info row is the taller of date and time plus a gap and the descent, and 0 unless
        // both layouts exist.
        val infoHeight = dateLayout
            ?.let { dl ->
                timeLayout?.let { tl ->
                    val max = maxOf(dl.height, tl.height).toFloat()
                    max + gap + infoPaint.descent()
                }
            } ?: 0f

        // On one line the pair takes the taller height; subtracting gap drops one of the gaps both
        // terms carry. Example: 20+g and 22+g give 22. On two lines both heights count, each with
        // its gap.
        val height = (if (nameFitsOneLine) max(nameHeight, surnameHeight) - gap else nameHeight + surnameHeight) + companyHeight +
                roleHeight + infoHeight

        // The spec-derived width is kept, and the float height is truncated to Int.
        setMeasuredDimension(width, height.toInt())
    }

    /**
     * requestLayout schedules a new measure pass, which is where the layouts are rebuilt from this
     * data.
     */
    fun setInfo(info: AttendeeInfo) {
        attendee = info
        requestLayout()
    }

    /**
     * GAP_SMALL spaces the rows, GAP_MEDIUM separates the date and time groups, and ICON_PADDING
     * sits between an icon and its text.
     */
    companion object {
        private val GAP_SMALL = H_2.e(1, 2f)
        private val GAP_MEDIUM = H_2.e(1, 16f)
        private val ICON_PADDING = H_2.e(1, 2f)
    }
}
