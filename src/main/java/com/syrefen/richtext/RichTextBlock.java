package com.syrefen.richtext;

/**
 * Empty marker interface with no members for implementers.
 */
public interface RichTextBlock {
}
