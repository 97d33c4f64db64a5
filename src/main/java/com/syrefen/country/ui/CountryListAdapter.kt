/*
 * Supplies CountryItemView rows for CountryItem lists and gives two ways to compare items.
 */
package com.syrefen.country.ui

import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.LocationViewHolder

class CountryListAdapter(function: Function2<*, *, *>, callbacks: Function2<*, *, *>?, layout: Int) : a_2<LocationViewHolder, CountryItem>(function, callbacks, layout) {

    override fun g(parent: ViewGroup): LocationViewHolder = LocationViewHolder(CountryItemView(parent.context))

    /**
     * Data-class equality covers country, countryCode and countryIcon, but not countryName.
     */
    override fun a(oldItem: CountryItem, newItem: CountryItem): Boolean = oldItem == newItem

    /**
     * Matches on country alone, so an item whose code changed still counts as the same item here.
     */
    override fun b(oldItem: CountryItem, newItem: CountryItem): Boolean = oldItem.country == newItem.country

    override fun e(holder: LocationViewHolder, item: CountryItem) {
        (holder.view as CountryItemView).setCountry(item)
    }
}
