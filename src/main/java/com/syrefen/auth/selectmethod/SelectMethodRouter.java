package com.syrefen.auth.selectmethod;

/**
 * Declares no members; it serves only as a type marker.
 */
public interface SelectMethodRouter {
}
