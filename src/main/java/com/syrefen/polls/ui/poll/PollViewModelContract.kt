package com.syrefen.polls.ui.poll

/**
 * The poll screen's view model as the view and its listeners hold it; PollViewModel implements it.
 */
interface PollViewModelContract
