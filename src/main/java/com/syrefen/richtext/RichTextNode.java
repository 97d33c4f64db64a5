package com.syrefen.richtext;

/**
 * Empty marker interface, implemented by RichTextSource.
 */
public interface RichTextNode {
}
