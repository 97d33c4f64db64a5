package com.syrefen.polls.ui.poll

import buttons.ButtonState

/** The questions screen's button moves on to the poll's next screen. */
internal data class ContinueButton(override val label: String, override val enabled: Boolean) : ButtonState

/** The questions screen's button sends the answers (the poll's last screen). */
internal data class SubmitButton(override val label: String, override val enabled: Boolean) : ButtonState

/** The button of a poll that is done with its screens closes it. */
internal data class FinishButton(override val label: String, override val enabled: Boolean) : ButtonState
