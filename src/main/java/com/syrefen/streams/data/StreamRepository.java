/*
 * Declares no members; StreamSelectorViewModel casts instances to StreamRepositoryImpl to use
 * them.
 */
package com.syrefen.streams.data;

public interface StreamRepository {
}
