package io.sentry

/**
 * Shrunk name of io.sentry.IScope, the scope a ScopeCallback is handed. Its shrunk fields and
 * members in the callers stand for: q propagationContext, j options, k session, b user, r replayId,
 * c screen, c(String) setScreen, b(SentryId) setReplayId, d(ITransaction) setTransaction, a()
 * clearTransaction; a (the transaction) read under m (its transaction lock) is withTransaction.
 */
typealias C0_2 = IScope
