package com.syrefen.profile.ui.info

import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.syrefen.toolbar.Toolbar
import layoutbinding.ItemAttachmentBinding

// The views of the personal info layout in the shared binding, in the order PersonalInfoView
// hands them over (kind 14).
internal val ItemAttachmentBinding.continueButton get() = firstView as Button
internal val ItemAttachmentBinding.infoText get() = secondView as TextView
internal val ItemAttachmentBinding.content get() = thirdView as NestedScrollView
internal val ItemAttachmentBinding.infoTitle get() = fourthView as TextView
internal val ItemAttachmentBinding.toolbar get() = fifthView as Toolbar
