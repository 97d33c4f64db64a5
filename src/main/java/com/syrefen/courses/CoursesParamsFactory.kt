/*
 * Supplies the Koin parameters for CoursesViewModel: a ResourceProvider over the themed context,
 * then Params copied from the key's title and fromMenu, in that order.
 */
package com.syrefen.courses

import android.view.ContextThemeWrapper
import com.syrefen.app.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CoursesParamsFactory(val context: ContextThemeWrapper,
                           val key: CoursesKey) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        val res = ResourceProvider(context)
        val params = Params(key.title, key.fromMenu)
        return parametersOf(res, params)
    }
}
