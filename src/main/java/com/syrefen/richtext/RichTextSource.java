package com.syrefen.richtext;

/**
 * A RichTextNode holding one CharSequence reference, stored as passed in.
 */
public final class RichTextSource implements RichTextNode {
    public final CharSequence text;

    public RichTextSource(CharSequence charSequence) {
        this.text = charSequence;
    }
}
