/*
 * Poll entry carrying only a poll id. equals and hashCode use that id alone, so two NotRated items
 * with the same id are equal. A Rated item with the same id never equals one, because equals first
 * requires the same class.
 */
package com.syrefen.ui.session.info.adapter;

/**
 * Not rated poll.
 */
public final class NotRated implements SessionPollsItem {

    public final long pollId;

    public NotRated(long pollId) {
        this.pollId = pollId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(pollId);
    }

    @Override
    public final String toString() {
        return "NotRated(pollId=" + pollId + ")";
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NotRated)) {
            return false;
        }
        NotRated that = (NotRated) object;
        return
                this.pollId == that.pollId;
    }

}
