package com.syrefen.dashboard.rating

/**
 * LoadingState implements this by returning the count it was built with.
 */
interface ItemCounted {
    /**
     * Количество элементов блока рейтинга.
     *
     * @return Количество элементов.
     */
    val numberOfItems: Int
}
