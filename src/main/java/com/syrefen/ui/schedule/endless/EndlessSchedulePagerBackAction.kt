/*
 * Back action for the endless pager: whatever flag it receives, it calls onBackPressed on what
 * i5_2.b returns for the view holder's flow.
 */
package com.syrefen.ui.schedule.endless

import schedule.SchedulePagerViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2

internal class EndlessSchedulePagerBackAction(private val presenter: EndlessSchedulePagerPresenter) : suspend (Boolean) -> Unit {

    override suspend fun invoke(iterim: Boolean) {
        val view = presenter.viewHolder as SchedulePagerViewHolder
        i5_2.b(view.flow).onBackPressed()
    }
}
