package com.syrefen.db

/**
 * The session detail and schedule queries stand in the app's one SQLDelight database.
 */
typealias ScheduleDatabaseQueries = database.AppDatabase

/**
 * The row mappers of this package name the database Database.
 */
typealias Database = database.AppDatabase

/**
 * The attendee pagers name the database BookmarksDatabase.
 */
typealias BookmarksDatabase = database.AppDatabase
