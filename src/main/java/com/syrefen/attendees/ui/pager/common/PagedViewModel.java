/*
 * Holds a Function0 source factory for paging; the constructor sets the inherited h0 to a new
 * y_2(false) before storing it.
 */
package com.syrefen.attendees.ui.pager.common;

import androidx.paging.A_2;

import kotlin.jvm.functions.Function0;

public final class PagedViewModel extends A_2 {
        public final Function0 sourceFactory;

        public PagedViewModel(Function0 sourceFactory) {
            h0 = new androidx.paging.y_2(false);
            this.sourceFactory = sourceFactory;
        }
    }
