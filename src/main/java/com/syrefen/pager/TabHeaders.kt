package com.syrefen.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A tab title that is a fixed [text].
 */
fun textTabHeader(text: CharSequence): PagerTabTitle = object : PagerTabTitle {
    override fun value(): Flow<CharSequence> = flowOf(text)
}

/**
 * Inflates [layout] as the custom view of [tab]; the tab layout puts the tab's text into its
 * android.R.id.text1 view.
 */
fun inflateTabView(context: Context, tab: TabLayout.Tab, @LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, tab.view, false)
