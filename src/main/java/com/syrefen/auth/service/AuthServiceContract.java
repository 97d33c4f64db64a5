package com.syrefen.auth.service;

/**
 * Declares no members; it serves only as a type marker.
 */
public interface AuthServiceContract {
}
