package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 *
 * @param totalAnswers Кол-во ответов на вопрос.
 * @param selectedOptions Выбранные/введенные опции.
 * @param stars Статистика по оценке.
 * @param texts Статистика по текстовым ответам.
 */
@Serializable
data class PollStatistic(
    val questionId: Long,
    val totalAnswers: Int = 0,
    val selectedOptions: List<Option> = emptyList(),
    val stars: Stars = Stars(),
    val texts: List<Text> = emptyList()
) {

    /**
     * Выбранный/введенный ответ.
     *
     * @param optionId Идентификатор опции.
     * @param count Сколько раз была выбрана.
     */
    @Serializable
    data class Option(
        val optionId: Long,
        val count: Int
    )

    /**
     *
     * @param avg Среднее значение оценки.
     * @param stats Распределение оценок.
     */
    @Serializable
    data class Stars(
        val avg: Float = 0f,
        val stats: List<Stats> = emptyList()
    ) {

        /**
         * Распределение оценок.
         */
        @Serializable
        data class Stats(val level: Int, val count: Int)
    }

    /**
     * Текстовый ответ.
     */
    @Serializable
    data class Text(
        val text: String,
        val attendeeId: Int,
        val installationId: String
    )
}
