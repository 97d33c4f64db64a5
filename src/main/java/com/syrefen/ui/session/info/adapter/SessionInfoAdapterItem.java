/*
 * Adds no members of its own beyond those of com.minyushov.adapter.f_2.
 */
package com.syrefen.ui.session.info.adapter;

public interface SessionInfoAdapterItem extends com.minyushov.adapter.f_2 {
}
