/*
 * Supplies one PrivacyPolicyPageView per page to a ViewPager and reuses views removed in
 * destroyItem for later positions. The view itself is the page key, so isViewFromObject compares
 * by equality and destroyItem casts the key back.
 */
package com.syrefen.privacy.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.Stack

class PrivacyPolicyPagerAdapter(private val pages: List<PrivacyPolicyPage>) : PagerAdapter() {

    /**
     * LIFO pool that grows by one on each destroyItem and shrinks by one on each instantiateItem
     * while it is not empty.
     */
    private val recycledViews = Stack<PrivacyPolicyPageView>()

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = pages.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as PrivacyPolicyPageView
        container.removeView(view)
        recycledViews.push(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val view: PrivacyPolicyPageView = if (recycledViews.isNotEmpty()) {
            recycledViews.pop()
        } else {
            PrivacyPolicyPageView(context).apply {
                layoutParams = ViewPager.LayoutParams()
            }
        }

        // All three fields are reset, so no content from a reused view's previous page remains.
        val page = pages[position]
        view.setTitle(page.title)
        view.setText(page.text)
        view.setImage(page.image)

        container.addView(view)
        return view
    }
}
