/*
 * Looks up the QuestionDao bound in the owner's Koin container on every call, with a null
 * qualifier and null parameters.
 */
package com.syrefen.ui.session.questions

import com.syrefen.data.QuestionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QuestionDaoProvider(
    private val owner: QuestionsTabBadge,
) : () -> Any? {

    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): Any? = owner.getKoin().get<QuestionDao>(qualifier, parameters)
}
