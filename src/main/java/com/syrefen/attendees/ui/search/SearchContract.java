package com.syrefen.attendees.ui.search;

import kotlinx.coroutines.flow.h_2;

public interface SearchContract {
    void close();

    /**
     * Takes the raw query and a FirstPageNonEmptyHandler, and returns a flow.
     */
    h_2 search(String query, FirstPageNonEmptyHandler searchModifier);
}
