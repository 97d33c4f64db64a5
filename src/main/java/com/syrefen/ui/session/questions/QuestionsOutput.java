/*
 * Empty interface with no members and no supertypes to satisfy.
 */
package com.syrefen.ui.session.questions;

public interface QuestionsOutput {
}
