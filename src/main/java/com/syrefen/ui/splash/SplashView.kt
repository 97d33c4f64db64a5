package com.syrefen.ui.splash

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrefen.R

/**
 * The splash screen: the app's logo while the start screen is picked.
 */
class SplashView(context: Context) : FrameLayout(context), SplashEffect {

    init {
        LayoutInflater.from(context).inflate(R.layout.splash, this, true)
    }
}
