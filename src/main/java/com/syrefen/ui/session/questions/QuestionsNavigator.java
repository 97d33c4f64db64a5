package com.syrefen.ui.session.questions;

/**
 * Marker interface for question navigation; it declares no methods.
 */
public interface QuestionsNavigator {
}
