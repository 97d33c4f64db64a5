package io.sentry.android.core

/** Shrunk name of io.sentry.android.core.BuildInfoProvider (built with a logger). */
typealias z_2 = BuildInfoProvider
