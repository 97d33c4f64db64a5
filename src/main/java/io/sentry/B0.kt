package io.sentry

/** Shrunk name of io.sentry.Scope.IWithPropagationContext (b is accept). */
typealias B0 = Scope.IWithPropagationContext
