/*
 * Empty interface with no members, so implementers have no methods to write.
 */
package com.syrefen.ui.session.questions;

public interface QuestionsItem {

}
