package com.syrefen.profile.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The string [id] of the app's resources, formatted with [formatArgs] when there are any.
 */
@Composable
fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String =
    stringResource(id, *formatArgs)

/**
 * The string [id] of the app's resources.
 */
@Composable
fun getString(@StringRes id: Int): String = stringResource(id)
