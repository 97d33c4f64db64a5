/*
 * Supplies list rows for a fixed list of LanguageOption items. Each row shows the option's flag
 * and its locale rendered through a format string.
 */
package com.syrefen.language.ui

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.l_2

internal class LanguageAdapter(
	private val items: List<LanguageOption>,
	private val inflater: LayoutInflater
) : BaseAdapter() {
	override fun getCount(): Int = items.size

	override fun getItem(position: Int): Any = items[position]

	/**
	 * Every item id is 0, so ids cannot tell rows apart.
	 */
	override fun getItemId(position: Int): Long = 0

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		// convertView is ignored, so every call inflates a new row.
		val view = inflater.inflate(R.layout.list_item_language, parent, false)
		val icon = a5_2.a(R.id.icon, view) as ImageView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
		val title = a5_2.a(R.id.title, view) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
		// The row's root must be a FrameLayout, or this cast throws a ClassCastException.
		val root = view as FrameLayout

		with(items[position]) {
			icon.setImageResource(flagResId)
			title.text = l_2.a(parent.context, R.string.language_name_format, locale.locale)
		}

		return root
	}
}
