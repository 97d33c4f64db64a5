/*
 * A tip popup on BaseToolbarPopup that stays open on outside touches and closes only through its
 * two close views.
 */
package com.belrozo.annotate.popup

import android.content.Context
import android.view.View
import us.zoom.videomeetings.R

class AnnoNewTipPopup(context: Context) : BaseToolbarPopup(context, true) {

    override fun shouldDismissWhenTouchOutSide(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.zm_anno_new_tip
    }

    init {
        // When contentView is null, no close listeners are attached and the popup cannot be closed
        // by the user.
        contentView?.apply {
            //设置点击事件
            findViewById<View>(R.id.ivClose)?.setOnClickListener {
                dismiss()
            }
            findViewById<View>(R.id.btnClose)?.setOnClickListener {
                dismiss()
            }
        }
    }
}
