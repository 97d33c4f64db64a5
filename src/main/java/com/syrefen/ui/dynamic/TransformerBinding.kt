package com.syrefen.ui.dynamic


/** [TransformerBinding] ties an optional value provider to the transformer that applies its value. */
class TransformerBinding(
  val valueProvider: Function0<*>?,
  val transformer: Function2<*, *, *>)
