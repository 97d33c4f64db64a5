/*
 * NineArgMapper implementation that declares no members of its own.
 */
package com.syrefen.db;

import functions.NineArgMapper;

public final class NoOpSessionMapper implements NineArgMapper {
}
