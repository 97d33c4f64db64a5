package io.sentry.protocol

/** Shrunk name of io.sentry.protocol.SentryId (the scope's trace and replay ids). */
typealias r_2 = SentryId
