/*
 * Supplies a RichTextBlock on demand, resolving it from the owning model's Koin instance each time
 * it is invoked.
 */
package com.syrefen.privacy.ui

import com.syrefen.richtext.RichTextBlock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the dependency through the model's Koin instance.
internal class SpecialInjectRichTextBlock(private val owner: PrivacyPolicyModel) : (() -> RichTextBlock?) {
    /**
     * Both fields stay null, so lookup uses the unqualified definition and passes no injection
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): RichTextBlock? = owner.getKoin().get<RichTextBlock>(RichTextBlock::class, qualifier, parameters)
}
