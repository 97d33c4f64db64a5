package com.syrefen.polls.ui.poll

import app.polls.adapters.DescriptionItem
import app.polls.adapters.ImageItem
import app.polls.adapters.ImageMultipleChoiceItem
import app.polls.adapters.ImageSingleChoiceItem
import flow.o_2

/** A click on an image row (kind 0) or a description's image (kind 1) opens the image. */
internal class ImageClickCallback(private val view: PollView, private val key: o_2, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(item: Any?, position: Any?) = when (kind) {
        0 -> PollView.onImageClicked(view, key, item as ImageItem)
        else -> PollView.onDescriptionImageClicked(view, key, item as DescriptionItem)
    }
}

/** A click on an option's image, of a single (kind 0) or multiple (kind 1) choice, opens the image. */
internal class ChoiceImageClickCallback(private val view: PollView, private val key: o_2, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(item: Any?, position: Any?) = when (kind) {
        0 -> PollView.onSingleChoiceImageClicked(view, key, item as ImageSingleChoiceItem)
        else -> PollView.onMultipleChoiceImageClicked(view, key, item as ImageMultipleChoiceItem)
    }
}
