package com.syrefen.auth.welcome

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * The views of the welcome layout (event_welcome2), in the style of a generated view binding.
 * The welcome image, title and text sit in [contentLayout] with the next and skip buttons.
 */
class WelcomeBindings(
    val root: View,
    val nextButton: Button,
    val headerTextView: TextView,
    val imageView: ImageView,
    val firstDivider: View,
    val secondDivider: View,
    val welcomeTitleView: TextView,
    val welcomeTextView: TextView,
    val welcomeLayout: ConstraintLayout,
    val skipButton: Button,
    val footerTextView: TextView,
    val actionButton: MaterialButton,
    val contentLayout: ConstraintLayout,
) {
    val image: ImageView get() = imageView
    val title: TextView get() = welcomeTitleView
    val titleView: TextView get() = welcomeTitleView
    val subtitle: TextView get() = welcomeTextView
    val subtitleView: TextView get() = welcomeTextView
    val description: TextView get() = welcomeTextView
    val skipButtonLayout: Button get() = skipButton
}
