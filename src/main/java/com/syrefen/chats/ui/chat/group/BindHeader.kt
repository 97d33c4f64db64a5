/*
 * Binds the group chat header from the presenter's model. Event colors are always applied first.
 * When the model is not logged, only the subtitle is hidden and nothing else is bound. Otherwise
 * the toolbar is tinted from the header's background color and faded in, the icon and action
 * images are loaded, the title text is set, and the subtitle is made visible last.
 */
package com.syrefen.chats.ui.chat.group

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.api.common.ImageRequestCallback
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.widget.ImageViews
import com.syrefen.view.fadeIn
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import com.google.android.gms.internal.mlkit_vision_common.D2_2

internal suspend fun ChatScreen.bindHeader(
    presenter: GroupChatPresenter
) {
    val view = this as GroupChatView
    val model = presenter.model

    view.setEventColors(model.getEventColors())

    // This early return leaves the toolbar, images and title exactly as they were; only the
    // subtitle is touched.
    if (!model.isLogged) {
        (view.binding.subtitleView as LinearLayout).visibility = View.GONE

        return
    }

    val header = model.getHeader()
    val binding = view.binding

    // ColorStateList.valueOf gives one color for every view state, so the toolbar tint does not
    // change when it is pressed or disabled.
    val tint = ColorStateList.valueOf(v5_2.a(view.context, header.bgColor))
    D2_2.c(binding.toolbarView as Toolbar, tint)

    (binding.toolbarView as Toolbar).fadeIn()

    // the trailing value is the default-argument mask
    ImageViews.loadImage(
        binding.iconView as ImageView, header.image, null, null, false, false, true, 0, 0, false,
        ImageRequestCallback(13), null, 6014
    )

    // Unlike the icon load, this call passes a fixed resource id as its third argument and uses a
    // different mask value.
    ImageViews.loadImage(
        binding.actionView as ImageView, header.actionImage, 2131232339, null, false, false, true, 0, 0, false,
        ImageRequestCallback(14), null, 6012
    )

    (binding.titleView as TextView).text = header.foreground

    (binding.subtitleView as LinearLayout).visibility = View.VISIBLE
}
