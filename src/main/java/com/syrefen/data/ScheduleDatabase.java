/*
 * Room database whose questions() supplies the QuestionDao; Room generates the implementation.
 */
package com.syrefen.data;

import androidx.room.RoomDatabase;

public abstract class ScheduleDatabase extends RoomDatabase {
    public abstract QuestionDao questions();
}
