/*
 * Rated counterpart of NotRated: equals and hashCode use only pollId, so a Rated and a NotRated
 * for the same poll are unequal even though their hashes match.
 */
package com.syrefen.ui.session.info.adapter;

/**
 * Rated poll.
 */
public final class Rated implements SessionPollsItem {

    public final long pollId;

    public Rated(long pollId) {
        this.pollId = pollId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32-bit halves, so id 7 hashes to 7.
        return Long.hashCode(pollId);
    }

    @Override
    public final String toString() {
        return "Rated(pollId=" + pollId + ")";
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Rated)) {
            return false;
        }
        Rated that = (Rated) object;
        return
                this.pollId == that.pollId;
    }

}
