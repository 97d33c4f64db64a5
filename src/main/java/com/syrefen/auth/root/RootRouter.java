package com.syrefen.auth.root;

/**
 * Declares no members; it serves only as a type marker.
 */
public interface RootRouter {
}
