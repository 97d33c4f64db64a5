/*
 * Declares a search that returns a Flow for a query and a FirstPageNonEmptyHandler, plus a clear
 * operation with no arguments or result.
 */
package com.syrefen.attendees.ui.search;

import kotlinx.coroutines.flow.Flow;

public interface SearchContract {
    void clear();

    Flow search(String query, FirstPageNonEmptyHandler searchModifier);
}
