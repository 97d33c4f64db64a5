package com.syrefen.richtext;

/**
 * Value type holding five integer layout settings: three text sizes, a list inset and a maximum
 * image width. equals, hashCode and toString all read the same five fields. Two styles with equal
 * fields therefore compare equal and hash alike, so either can serve as a map key.
 */
public final class RichTextStyle {
    public final int imageMaxWidth;
    public final int listContentInset;
    public final int textSizeLarge;
    public final int textSizeNormal;
    public final int textSizeSmall;

    /**
     * Argument order differs from field declaration order: small, normal, large, inset, then
     * width.
     */
    public RichTextStyle(int textSizeSmall, int textSizeNormal, int textSizeLarge, int listContentInset, int imageMaxWidth) {
        this.textSizeSmall = textSizeSmall;
        this.textSizeNormal = textSizeNormal;
        this.textSizeLarge = textSizeLarge;
        this.listContentInset = listContentInset;
        this.imageMaxWidth = imageMaxWidth;
    }

    /**
     * Output is labelled Style. For example, 12, 14, 18, 8 and 300 give Style(textSizeSmall=12,
     * textSizeNormal=14, textSizeLarge=18, listContentInset=8, imageMaxWidth=300).
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Style(textSizeSmall=");
        builder.append(this.textSizeSmall);
        builder.append(", textSizeNormal=");
        builder.append(this.textSizeNormal);
        builder.append(", textSizeLarge=");
        builder.append(this.textSizeLarge);
        builder.append(", listContentInset=");
        builder.append(this.listContentInset);
        builder.append(", imageMaxWidth=");
        builder.append(this.imageMaxWidth);
        builder.append(")");
        return builder.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof RichTextStyle)) {
            return false;
        }
        RichTextStyle style = (RichTextStyle) obj;
        if (this.textSizeSmall != style.textSizeSmall) {
            return false;
        }
        if (this.textSizeNormal != style.textSizeNormal) {
            return false;
        }
        if (this.textSizeLarge != style.textSizeLarge) {
            return false;
        }
        if (this.listContentInset != style.listContentInset) {
            return false;
        }
        return this.imageMaxWidth == style.imageMaxWidth;
    }

    public final int hashCode() {
        // Combines the fields with multiplier 31, and int overflow just wraps. Example: fields 1,
        // 2, 3, 4, 5 give 33, then 1026, then 31810, then 986110 plus 5, which is 986115.
        return (((((((this.textSizeSmall * 31) + this.textSizeNormal) * 31) + this.textSizeLarge) * 31) + this.listContentInset) * 31) + this.imageMaxWidth;
    }
}
