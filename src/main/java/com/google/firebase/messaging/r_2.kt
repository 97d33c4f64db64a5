package com.google.firebase.messaging

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The shrinker's merged view binding of a layout with three bound views (w, x, y) below its root;
 * the last argument tells which layout it binds.
 */
class r_2(
	private val rootView: View,
	@JvmField val w: View,
	@JvmField val x: View,
	@JvmField val y: View,
	@JvmField val type: Int,
) : ViewBinding {

	override fun getRoot(): View = rootView
}
