package com.syrefen.ui.session.questions;

/**
 * Marker interface for question view listeners; it declares no methods.
 */
public interface QuestionsViewListener {
}
