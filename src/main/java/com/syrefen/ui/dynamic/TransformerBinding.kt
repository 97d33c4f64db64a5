package com.syrefen.ui.dynamic

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/** [TransformerBinding] ties an optional value provider to the transformer that applies its value. */
class TransformerBinding(
  val valueProvider: Function0<*>?,
  val transformer: Function2<*, *, *>)
