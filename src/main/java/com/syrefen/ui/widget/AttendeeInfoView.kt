/*
 * Draws an attendee card by hand: two name parts, then at most a company, a position and a meeting
 * status with an icon, all inside the width the parent gives. bind stores the texts and status
 * styling and asks for a new layout. onMeasure turns the stored texts into ellipsized
 * StaticLayouts and sums their heights, and onDraw paints those same layouts in the same branch
 * order. The layout fields and the singleLine flag are the state the two passes share, so onDraw
 * relies on onMeasure having run after the latest bind. When the names do not fit on one line they
 * are stacked and fewer detail rows are shown.
 */
package com.syrefen.ui.widget

import com.syrefen.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.room.H_2
import com.syrefen.meetings.MeetingStatus
import com.google.android.gms.internal.mlkit_vision_barcode.b0_2
import com.google.android.gms.internal.mlkit_vision_common.a4_2
import compat.ContextServices

class AttendeeInfoView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    companion object {

        /**
         * Gap added beneath the name and company rows in onMeasure and between drawn rows in
         * onDraw; computed once and shared by every instance.
         */
        private val verticalSpacing: Float = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 2f)

        /**
         * Gap between the status icon and the status text in onDraw.
         */
        private val horizontalSpacing: Float = H_2.e(TypedValue.COMPLEX_UNIT_DIP, 2f)
    }

    /**
     * One paint per text row. The layouts built in onMeasure keep these paints, so a change here
     * alters both the measured height and the drawn text. The two name paints swap typeface in
     * bind, so their weight depends on the last bind call.
     */
    private val leftNamePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val rightNamePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val companyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val positionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val statusPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Runs after the paint fields above are created and sets colour, size, alignment and font for
     * each. Sizes are converted from dip with the system display metrics, e.g. 16 dip becomes 32
     * px at a density of 2.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        leftNamePaint.color = ContextServices.getColor(context, R.color.primary_bg_text)
        leftNamePaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        leftNamePaint.textAlign = Paint.Align.LEFT

        rightNamePaint.color = ContextServices.getColor(context, R.color.primary_bg_text)
        rightNamePaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
        rightNamePaint.textAlign = Paint.Align.LEFT
        rightNamePaint.typeface = Typeface.DEFAULT_BOLD

        // Light font looked up by a family name held in a string resource, shared by the company,
        // position and status paints.
        val light = Typeface.create(context.getString(R.string.font_lato_light), Typeface.NORMAL)

        companyPaint.color = ContextServices.getColor(context, R.color.secondary_bg_text)
        companyPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics)
        companyPaint.textAlign = Paint.Align.LEFT
        companyPaint.typeface = light

        positionPaint.color = ContextServices.getColor(context, R.color.secondary_bg_text)
        positionPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics)
        positionPaint.textAlign = Paint.Align.LEFT
        positionPaint.typeface = light

        // No colour is set here: bind sets statusPaint.color for each status before any status
        // text is laid out.
        statusPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics)
        statusPaint.textAlign = Paint.Align.LEFT
        statusPaint.typeface = light
    }

    /**
     * Set by onMeasure and read by onDraw so both use the same arrangement: names side by side
     * (true) or stacked (false).
     */
    private var singleLine = false

    /**
     * The raw strings come from bind. The matching layout fields are rebuilt from them on every
     * onMeasure and stay null when their text is null or was not chosen for display.
     */
    private var leftName: String? = null
    private var rightName: String? = null
    private var leftNameLayout: StaticLayout? = null
    private var rightNameLayout: StaticLayout? = null

    private var company: String? = null
    private var companyLayout: StaticLayout? = null

    private var position: String? = null
    private var positionLayout: StaticLayout? = null

    private var statusText: String? = null
    private var statusIcon: Drawable? = null
    private var statusLayout: StaticLayout? = null

    /**
     * Must stay below the field declarations, because Kotlin runs initializers in order and fields
     * declared after this block would reset what bind writes. In the layout editor it binds sample
     * values so the preview has content.
     */
    init {
        if (isInEditMode) {
            this.bind(firstName = "Ivan", lastName = "Ivanov", nameOrder = AttendeeNameOrder.FirstName, company = "Company", position = "Position", status = null)
        }
    }

    /**
     * Stores the texts and status styling, then calls requestLayout so onMeasure rebuilds the
     * layouts; nothing from the new values is drawn until that pass runs. Either way the last name
     * ends up in the bold paint: FirstName order puts it on the right with rightNamePaint bold,
     * and LastName order puts it on the left with leftNamePaint bold.
     */
    fun bind(firstName: String?, lastName: String?, nameOrder: AttendeeNameOrder, company: String?, position: String?, status: MeetingStatus?) {
        when (nameOrder) {
            AttendeeNameOrder.FirstName -> {
                this.leftName = firstName.firstLine(false)
                this.rightName = lastName.firstLine(true)
                this.leftNamePaint.typeface = Typeface.DEFAULT
                this.rightNamePaint.typeface = Typeface.DEFAULT_BOLD
            }
            AttendeeNameOrder.LastName -> {
                this.leftName = lastName.firstLine(false)
                this.rightName = firstName.firstLine(true)
                this.leftNamePaint.typeface = Typeface.DEFAULT_BOLD
                this.rightNamePaint.typeface = Typeface.DEFAULT
            }
        }

        // Empty strings become null so onMeasure and onDraw skip the row entirely instead of
        // laying out blank text.
        this.company = if (company != null && company.isNotEmpty()) {
            company
        } else {
            null
        }

        this.position = if (position != null && position.isNotEmpty()) {
            position
        } else {
            null
        }

        // Each status picks its text, its text colour and a tinted icon; Requested and Confirmed
        // tint the icon with a colour other than the text's. A null status or any value not listed
        // clears both text and icon.
        val (statusText, statusIcon) = when (status) {
            MeetingStatus.Active -> {
                statusText = resources.getString(R.string.app_meeting_status_active_on_site_1)
                statusPaint.color = ContextServices.getColor(context, R.color.state_positive)
                statusIcon = a4_2.b(context, R.drawable.ic_time_small, statusPaint.color)
                Pair(statusText, statusIcon)
            }
            MeetingStatus.Cancelled -> {
                statusText = resources.getString(R.string.app_meeting_status_cancelled_1)
                statusPaint.color = ContextServices.getColor(context, R.color.state_error)
                statusIcon = a4_2.b(context, R.drawable.ic_cancel_profile, statusPaint.color)
                Pair(statusText, statusIcon)
            }
            MeetingStatus.Requested -> {
                statusText = resources.getString(R.string.app_meeting_status_requested_1)
                statusPaint.color = ContextServices.getColor(context, R.color.secondary_bg_text)
                statusIcon = a4_2.b(context, R.drawable.ic_meeting_calendar_small,
                        ContextServices.getColor(context, R.color.state_error))
                Pair(statusText, statusIcon)
            }
            MeetingStatus.Confirmed -> {
                statusText = resources.getString(R.string.app_meeting_status_confirmed_1)
                statusPaint.color = ContextServices.getColor(context, R.color.secondary_bg_text)
                statusIcon = a4_2.b(context, R.drawable.ic_checkmark_small,
                        ContextServices.getColor(context, R.color.urgent_yellow))
                Pair(statusText, statusIcon)
            }
            MeetingStatus.Expired -> {
                statusText = context.getString(R.string.app_meeting_status_expired_1)
                statusPaint.color = ContextServices.getColor(context, R.color.secondary_bg_text)
                statusIcon = a4_2.b(context, R.drawable.ic_time_small, statusPaint.color)
                Pair(statusText, statusIcon)
            }
            else -> Pair<String?, Drawable?>(null, null)
        }

        this.statusText = statusText
        this.statusIcon = statusIcon

        this.requestLayout()
    }

    /**
     * Same shape for all three row helpers: do nothing when the text is null, otherwise cut the
     * text to availableWidth with a trailing ellipsis and build a layout exactly as wide as the
     * cut text, so no row extends past the view.
     */
    private fun layoutCompany(availableWidth: Float) {
        val company = company ?: return
        val text = TextUtils.ellipsize(company, companyPaint, availableWidth, TextUtils.TruncateAt.END)
        this.companyLayout = b0_2.a(text, companyPaint, companyPaint.measureText(text.toString()).toInt(), null, false, null, 0, 0, 8166)
    }

    private fun layoutStatus(availableWidth: Float) {
        val statusText = statusText ?: return
        val text = TextUtils.ellipsize(statusText, statusPaint, availableWidth, TextUtils.TruncateAt.END)
        this.statusLayout = b0_2.a(text, statusPaint, statusPaint.measureText(text.toString()).toInt(), null, false, null, 0, 0, 8166)
    }

    private fun layoutPosition(availableWidth: Float) {
        val position = position ?: return
        val text = TextUtils.ellipsize(position, positionPaint, availableWidth, TextUtils.TruncateAt.END)
        this.positionLayout = b0_2.a(text, positionPaint, positionPaint.measureText(text.toString()).toInt(), null, false, null, 0, 0, 8166)
    }

    /**
     * Builds every text layout for the current width and derives the height from them; onDraw only
     * draws what this leaves non-null. All layouts are cleared first so a row dropped since the
     * last bind does not survive.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        leftNameLayout = null
        rightNameLayout = null
        companyLayout = null
        positionLayout = null
        statusLayout = null

        // The width comes from super.onMeasure; the height it set is replaced at the end.
        val maxLineWidth = measuredWidth.toFloat()

        val leftNameWidth = leftName?.let { leftNamePaint.measureText(it) } ?: 0f
        val rightNameWidth = rightName?.let { rightNamePaint.measureText(it) } ?: 0f
        // Width of one space in the right-name paint, reserved between the two names.
        val nameSpacingWidth = rightNamePaint.measureText(" ")

        // Both names go on one line when they fit side by side
        val showNamesSingleLine = leftNameWidth + nameSpacingWidth + rightNameWidth <= maxLineWidth
        // Example: a left name of 120 px, a space of 5 px and a right name of 150 px in a 300 px
        // view sum to 275, so singleLine is true; a right name of 180 px sums to 305 and the names
        // are stacked.
        singleLine = showNamesSingleLine
        if (showNamesSingleLine) {
            val leftNameLocalLeftName = leftName
            val leftNameLocalRightName = rightName
            // Name layouts are built only when both names exist; otherwise neither is built and
            // onDraw draws nothing.
            if (leftNameLocalLeftName != null && leftNameLocalRightName != null) {
                this.leftNameLayout = b0_2.a(leftNameLocalLeftName, leftNamePaint, leftNameWidth.toInt(), null, false, null, 0, 0, 8166)
                // The leading space is part of the right layout, so its width is space plus name
                // width and onDraw can place it directly after the left layout's width.
                this.rightNameLayout = b0_2.a(" $leftNameLocalRightName", rightNamePaint, nameSpacingWidth.toInt() + rightNameWidth.toInt(), null, false, null, 0, 0, 8166)
            }

            when {
                company != null -> {
                    layoutCompany(maxLineWidth)

                    when {
                        statusText != null -> layoutStatus(maxLineWidth)
                        position != null -> layoutPosition(maxLineWidth)
                    }
                }
                else -> {
                    if (position != null) {
                        layoutPosition(maxLineWidth)
                    }

                    if (statusText != null) {
                        layoutStatus(maxLineWidth)
                    }
                }
            }
        } else {
            val leftNameLocalLeftName = leftName
            val leftNameLocalRightName = rightName
            if (leftNameLocalLeftName != null && leftNameLocalRightName != null) {
                // Stacked names are each ellipsized to the full width, so a long name gets its own
                // truncated line.
                val text = TextUtils.ellipsize(leftNameLocalLeftName, leftNamePaint, maxLineWidth, TextUtils.TruncateAt.END)
                this.leftNameLayout = b0_2.a(text, leftNamePaint, leftNamePaint.measureText(text.toString()).toInt(), null, false, null, 0, 0, 8166)

                rightName?.let {
                    val text = TextUtils.ellipsize(it, rightNamePaint, maxLineWidth, TextUtils.TruncateAt.END)
                    this.rightNameLayout = b0_2.a(text, rightNamePaint, rightNamePaint.measureText(text.toString()).toInt(), null, false, null, 0, 0, 8166)
                }
            }

            when {
                statusText != null -> layoutStatus(maxLineWidth)
                company != null -> layoutCompany(maxLineWidth)
                position != null -> layoutPosition(maxLineWidth)
            }
        }

        // Name and company heights include the gap below them, while position and status add their
        // paint's descent instead.
        val leftNameHeight = leftNameLayout?.let { it.height + verticalSpacing } ?: 0f
        val rightNameHeight = rightNameLayout?.let { it.height + verticalSpacing } ?: 0f
        val companyHeight = companyLayout?.let { it.height + verticalSpacing } ?: 0f
        val positionHeight = positionLayout?.let { it.height + positionPaint.descent() } ?: 0f
        val statusHeight = statusLayout?.let { it.height + statusPaint.descent() } ?: 0f

        // Side by side, the names share one line, so only the taller counts and its trailing gap
        // is dropped. With both layouts of height h and a gap s, one line gives h and stacked
        // names give 2h + 2s.
        val namesHeight = if (singleLine) {
            maxOf(leftNameHeight, rightNameHeight) - verticalSpacing
        } else {
            leftNameHeight + rightNameHeight
        }

        val height = namesHeight + companyHeight + positionHeight + statusHeight

        // The clamp matters when the single-line branch has no name layouts: namesHeight is then
        // minus the gap, and with no other rows the total would be negative.
        setMeasuredDimension(maxLineWidth.toInt(), maxOf(0, height.toInt()))
    }

    /**
     * Repeats onMeasure's branching and reads only the layouts it built, moving y down by each
     * drawn row's height plus the gap, with the gap truncated to whole pixels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val leftNameLocalLeftNameLayout = leftNameLayout
        val leftNameLocalRightNameLayout = rightNameLayout
        val leftNameCompanyLayout = companyLayout
        val leftNamePositionLayout = positionLayout
        val leftNameStatusLayout = statusLayout
        val leftNameStatusIcon = statusIcon

        // Without both name layouts nothing is drawn, detail rows included.
        if (leftNameLocalLeftNameLayout == null || leftNameLocalRightNameLayout == null) {
            return
        }

        var y = 0f

        if (singleLine) {
            // The left name is drawn at the origin and the right name shifted by the left layout's
            // width; save and restore keep that shift from affecting later rows.
            canvas.save()
            leftNameLocalLeftNameLayout.draw(canvas)
            canvas.translate(leftNameLocalLeftNameLayout.width.toFloat(), 0f)
            leftNameLocalRightNameLayout.draw(canvas)
            canvas.restore()

            // The next row starts below the taller name: heights 19 and 21 with a gap of 2 put y
            // at 23.
            y += maxOf(leftNameLocalLeftNameLayout.height, leftNameLocalRightNameLayout.height) + verticalSpacing.toInt()

            when {
                leftNameCompanyLayout != null -> {
                    val save = canvas.save()
                    canvas.translate(0f, y)
                    try {
                        leftNameCompanyLayout.draw(canvas)
                    } finally {
                        canvas.restoreToCount(save)
                    }

                    y += leftNameCompanyLayout.height + verticalSpacing.toInt()

                    when {
                        leftNameStatusLayout != null -> {
                            val save = canvas.save()
                            canvas.translate(0f, y)
                            try {
                                // The icon is drawn at the row origin, then the text is moved
                                // right past it plus horizontalSpacing, and vertically so both
                                // centres align. An icon 24 tall and text 18 tall move the text
                                // down by 24/2 − 18/2 = 3.
                                if (leftNameStatusIcon != null) {
                                    leftNameStatusIcon.draw(canvas)
                                    canvas.translate(leftNameStatusIcon.intrinsicWidth + horizontalSpacing, leftNameStatusIcon.intrinsicHeight / 2f - leftNameStatusLayout.height / 2f)
                                }
                                leftNameStatusLayout.draw(canvas)
                            } finally {
                                canvas.restoreToCount(save)
                            }
                        }
                        leftNamePositionLayout != null -> {
                            val save = canvas.save()
                            canvas.translate(0f, y)
                            try {
                                leftNamePositionLayout.draw(canvas)
                            } finally {
                                canvas.restoreToCount(save)
                            }
                        }
                    }
                }
                else -> {

                    // Without a company both position and status may be drawn, position first,
                    // matching the two layouts onMeasure built.
                    if (leftNamePositionLayout != null) {
                        val save = canvas.save()
                        canvas.translate(0f, y)
                        try {
                            leftNamePositionLayout.draw(canvas)
                        } finally {
                            canvas.restoreToCount(save)
                        }

                        y += leftNamePositionLayout.height + verticalSpacing.toInt()
                    }

                    if (leftNameStatusLayout != null) {
                        val save = canvas.save()
                        canvas.translate(0f, y)
                        try {
                            if (leftNameStatusIcon != null) {
                                leftNameStatusIcon.draw(canvas)
                                canvas.translate(leftNameStatusIcon.intrinsicWidth + horizontalSpacing, leftNameStatusIcon.intrinsicHeight / 2f - leftNameStatusLayout.height / 2f)
                            }

                            leftNameStatusLayout.draw(canvas)
                        } finally {
                            canvas.restoreToCount(save)
                        }
                    }
                }
            }
        } else {
            // Stacked: the right name is drawn one left-layout height plus the gap below the left
            // name.
            val save = canvas.save()
            try {
                leftNameLocalLeftNameLayout.draw(canvas)
                canvas.translate(0f, leftNameLocalLeftNameLayout.height + verticalSpacing)
                leftNameLocalRightNameLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }

            // y lands under both names, including the gap after each.
            y += (leftNameLocalLeftNameLayout.height + leftNameLocalRightNameLayout.height) + verticalSpacing.toInt() * 2

            // Same priority as onMeasure's stacked branch, which builds only one of these layouts,
            // so exactly that row is drawn.
            when {
                leftNameStatusLayout != null -> {
                    val save = canvas.save()
                    canvas.translate(0f, y)
                    try {
                        if (leftNameStatusIcon != null) {
                            leftNameStatusIcon.draw(canvas)
                            canvas.translate(leftNameStatusIcon.intrinsicWidth + horizontalSpacing, leftNameStatusIcon.intrinsicHeight / 2f - leftNameStatusLayout.height / 2f)
                        }
                        leftNameStatusLayout.draw(canvas)
                    } finally {
                        canvas.restoreToCount(save)
                    }
                }
                leftNameCompanyLayout != null -> {
                    val save = canvas.save()
                    canvas.translate(0f, y)
                    try {
                        leftNameCompanyLayout.draw(canvas)
                    } finally {
                        canvas.restoreToCount(save)
                    }
                }
                leftNamePositionLayout != null -> {
                    val save = canvas.save()
                    canvas.translate(0f, y)
                    try {
                        leftNamePositionLayout.draw(canvas)
                    } finally {
                        canvas.restoreToCount(save)
                    }
                }
            }
        }
    }
}
