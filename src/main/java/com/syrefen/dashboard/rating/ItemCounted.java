package com.syrefen.dashboard.rating;

/**
 * LoadingState implements this by returning the count it was built with.
 */
public interface ItemCounted {
    /**
     * Количество элементов блока рейтинга.
     *
     * @return Количество элементов.
     */
    int getNumberOfItems();
}
