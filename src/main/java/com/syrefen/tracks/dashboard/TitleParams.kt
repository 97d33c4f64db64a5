package com.syrefen.tracks.dashboard

import com.syrefen.api.mobile.entities.DashboardBlock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Injection parameters of a tracks dashboard block.
 */
internal data class TitleParams(
    val title: String?,
) {
    override fun toString(): String = "Params(title=$title)"
}

/**
 * Builds the injection parameters from a tracks dashboard block.
 */
internal class TitleParamsFactory(private val block: DashboardBlock.Tracks) : () -> ParametersHolder {

    /**
     * Builds a new holder on each call; a null block title stays null, printing as
     * Params(title=null).
     */
    override fun invoke(): ParametersHolder = parametersOf(TitleParams(block.name))
}
