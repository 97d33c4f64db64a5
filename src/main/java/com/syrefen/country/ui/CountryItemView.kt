/*
 * Draws one country row: the icon, the localised name and the formatted dialing code, inflated
 * into a ConstraintLayout that stretches to full width.
 */
package com.syrefen.country.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.k1
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

class CountryItemView(context: Context) : ConstraintLayout(context, null, R.attr.countryItemViewStyle) {
    private val binding: k1

    init {
        // Inflates with this view as the parent, so the layout's views become children of this
        // view and the lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_country, this)

        // Each required child is looked up by ID; a missing one throws NullPointerException naming
        // the resource.
        val code = a5_2.a(2131363071, this) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363071))
        val icon = a5_2.a(2131363754, this) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363754))
        val name = a5_2.a(2131364669, this) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364669))
        binding = k1(this, code, icon, name, 22)

        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setBackgroundResource(S_2.b(context, R.attr.selectableItemBackground))
    }

    /**
     * Only the three child views change per item, and the code goes through a string placeholder,
     * so code 44 is shown as that format applied to 44.
     */
    fun setCountry(country: CountryItem) {
        (binding.x as ImageView).setImageResource(country.countryIcon)
        (binding.y as TextView).text = country.countryName
        (binding.w as TextView).text = resources.getString(R.string.country_code_placeholder, country.countryCode)
    }
}
