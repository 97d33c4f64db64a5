/*
 * Holds two migration values, each built by queries.Migration from three numbers.
 */
package com.syrefen.chats.data

/******** MIGRATION **********/
internal val MIGRATION_4_5 = queries.Migration(4, 5, 1)
internal val MIGRATION_5_6 = queries.Migration(5, 6, 2)
