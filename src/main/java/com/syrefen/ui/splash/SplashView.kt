package com.syrefen.ui.splash

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrefen.R
import flow.o_2
import kotlinx.coroutines.cancel

/**
 * The splash screen: the app's logo while the start screen is picked; its presenter routes to that
 * screen once the splash is shown.
 */
class SplashView(context: Context) : FrameLayout(context), SplashEffect {

    private val presenter = SplashPresenter(SplashModel(context as o_2), SplashRouter(context))

    init {
        LayoutInflater.from(context).inflate(R.layout.splash, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BindLauncher(presenter, this).invoke()
    }

    override fun onDetachedFromWindow() {
        presenter.cancel()
        super.onDetachedFromWindow()
    }
}
