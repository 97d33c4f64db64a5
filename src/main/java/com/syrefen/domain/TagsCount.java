/*
 * A value holding a total tag count and a selected tag count; instances are equal when both
 * numbers match.
 */
package com.syrefen.domain;

import strings.StringUtils;

public final class TagsCount {
    public final long totalCount;
    public final long selectedCount;

    public TagsCount(long totalCount, long selectedCount) {
        this.totalCount = totalCount;
        this.selectedCount = selectedCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TagsCount)) {
            return false;
        }
        TagsCount counts = (TagsCount) other;
        return this.totalCount == counts.totalCount && this.selectedCount == counts.selectedCount;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR-ing its high half with its low half, then the two
        // results are combined with 31. For example, counts (1, 2) give 1*31+2 = 33.
        return (int) (this.totalCount ^ (this.totalCount >>> 32)) * 31 + (int) (this.selectedCount ^ (this.selectedCount >>> 32));
    }

    @Override
    public final java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("TagsCount(totalCount=");
        sb.append(this.totalCount);
        sb.append(", selectedCount=");
        // The last part of the string comes from StringUtils.appendLong, given the selected count
        // and ")".
        return StringUtils.appendLong(sb, this.selectedCount, ")");
    }
}
