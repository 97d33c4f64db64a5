/*
 * Immutable value holding a session header, a tab list and a selected index. Equality, hashing and
 * text are built from all three fields, so instances with equal parts compare and hash alike.
 */
package com.syrefen.ui.session;

import com.syrefen.db.SessionDetailsHeader;

import java.util.List;

/**
 * Session screen data: header, tabs and the index of the selected tab.
 */
public final class SessionTabsState {

    public final SessionDetailsHeader header;
    public final List<SessionDetailsTab> tabs;
    public final int selectedTab;

    public SessionTabsState(SessionDetailsHeader header, List<SessionDetailsTab> tabs, int selectedTab) {
        this.header = header;
        this.tabs = tabs;
        this.selectedTab = selectedTab;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionTabsState)) {
            return false;
        }
        SessionTabsState that = (SessionTabsState) object;
        // Header and tabs must be non-null, because equals and hashCode call methods on them
        // directly.
        return
                this.header.equals(that.header) &&
                this.tabs.equals(that.tabs) &&
                this.selectedTab == that.selectedTab;
    }

    @Override
    public final String toString() {
        return "Data(header=" + header + ", tabs=" + tabs + ", selectedTab=" + selectedTab + ")";
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: with header hash 1, tabs hash 2 and selectedTab 3,
        // the result is (1*31+2)*31+3 = 1026.
        int result = header.hashCode();
        result = result * 31 + tabs.hashCode();
        result = result * 31 + selectedTab;
        return result;
    }

}
