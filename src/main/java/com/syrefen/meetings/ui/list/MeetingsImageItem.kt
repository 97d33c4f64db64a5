package com.syrefen.meetings.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.a_2
import com.syrefen.R

/** The row asking to set my meeting times; a tap goes to [onClick]. */
object MeetingsTimeAlertItem

internal class MeetingsImageItem(onClick: (Any, Int) -> Unit) :
    a_2<MeetingsImageItem.Holder, MeetingsTimeAlertItem>(onClick) {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun g(parent: ViewGroup) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.meetings_time_alert_item, parent, false))

    override fun e(holder: Holder, item: MeetingsTimeAlertItem) = Unit
}
