package app.adapters

import com.minyushov.adapter.f_2

/** A divider row between a list's groups (DividerDelegate draws it). */
object DividerItem : f_2
