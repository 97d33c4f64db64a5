package record

import com.minyushov.adapter.f_2

/** A record the attendee reached (e.g. points earned): icon on its colour, title and text. */
data class RecordItem(val title: String?, val text: String?, val icon: Int, val color: Int) : f_2
