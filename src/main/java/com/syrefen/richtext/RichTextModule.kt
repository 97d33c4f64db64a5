/*
 * Shares one parser; the renderer is registered only as RichTextBlock.
 */
package com.syrefen.richtext

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val richTextModule = module {
    single { RichTextParser() }
    single<RichTextBlock> { RichTextRenderer(androidContext(), get(), get()) }
}
