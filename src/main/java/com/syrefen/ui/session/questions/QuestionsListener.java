/*
 * Empty interface that declares no methods and has no supertypes.
 */
package com.syrefen.ui.session.questions;

public interface QuestionsListener {
}
