/*
 * Member-less interface that StreamSelectorViewModel implements; it adds no methods.
 */
package com.syrefen.streams.ui.selector;

public interface StreamSelector {
}
