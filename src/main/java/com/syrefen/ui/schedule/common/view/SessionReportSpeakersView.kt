/*
 * Shows a session's speakers. With none, the view is hidden; with one, it shows name, optional
 * company and thumbnail; with several, it shows a group icon and a list of names joined by commas.
 * Every non-empty call to setSpeakers sets the visibility of all five children, so a reused view
 * keeps nothing of its last layout.
 */
package com.syrefen.ui.schedule.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.R
import com.syrefen.databinding.SessionReportSpeakersBinding
import com.syrefen.db.ScheduleSpeaker
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import com.squareup.picasso.Picasso

class SessionReportSpeakersView : ConstraintLayout {

    private val binding: SessionReportSpeakersBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.session_report_speakers, this)
        binding = SessionReportSpeakersBinding.bind(this)
    }

    fun setSpeakers(speakers: List<ScheduleSpeaker>) {
        // Cancels any thumbnail load still pending and clears the image first, even for an empty
        // list, so a late result for an earlier speaker cannot show after rebinding.
        Picasso.get().cancelRequest(binding.thumbnail)
        binding.thumbnail.setImageDrawable(null)

        if (speakers.isEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        val size = speakers.size

        val groupIcon = binding.groupIcon
        val groupText = binding.groupText
        val company = binding.company
        val name = binding.name

        if (size == 1) {
            groupIcon.visibility = View.GONE
            groupText.visibility = View.GONE

            val speaker = speakers.first()
            name.text = Z4_2.a(speaker.firstName, speaker.lastName)
            name.visibility = View.VISIBLE

            val companyText = speaker.company
            // With no company, the name may wrap to two lines; with a company, the name keeps to
            // one line above it.
            if (companyText.isNullOrEmpty()) {
                company.visibility = View.GONE
                company.text = null
                name.isSingleLine = false
                name.maxLines = 2
            } else {
                company.visibility = View.VISIBLE
                company.text = companyText
                name.isSingleLine = true
                name.maxLines = 1
            }

            val thumbnail = binding.thumbnail
            thumbnail.visibility = View.VISIBLE
            thumbnail.loadImage(speaker.thumbnail)
        } else {
            binding.thumbnail.visibility = View.GONE
            binding.name.visibility = View.GONE
            binding.company.visibility = View.GONE

            groupIcon.visibility = View.VISIBLE

            val separator = ", "

            groupText.maxLines = Integer.MAX_VALUE
            // Example: speakers named A, B and C give "A, B, C", with each name from
            // getSpeakerName(false, " "). The number of lines has no limit.
            groupText.text = speakers.joinToString(separator) { it.getSpeakerName(false, " ") }
            groupText.visibility = View.VISIBLE
        }
    }

}
