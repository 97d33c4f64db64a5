package com.google.android.gms.common.api.internal

/** Shrunk name of com.google.android.gms.common.api.internal.RemoteCall (S is accept). */
typealias n_2 = RemoteCall<Any?, Any?>
