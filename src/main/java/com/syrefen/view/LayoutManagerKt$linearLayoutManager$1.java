/*
 * A LinearLayoutManager whose default child layout params fill the parent's width and wrap the
 * content's height.
 */
package com.syrefen.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutManagerKt$linearLayoutManager$1 extends LinearLayoutManager {

    public LayoutManagerKt$linearLayoutManager$1(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @java.lang.Override()
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, applied whatever the orientation.
        return new RecyclerView.LayoutParams(-1, -2);
    }
}
