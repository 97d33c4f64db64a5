/*
 * Adds no members; Rated and NotRated implement it as poll entries.
 */
package com.syrefen.ui.session.info.adapter;

public interface SessionPollsItem extends SessionInfoAdapterItem {
}
