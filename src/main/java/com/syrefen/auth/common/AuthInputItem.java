package com.syrefen.auth.common;

/**
 * Declares no members, so it serves only as a common type.
 */
public interface AuthInputItem {}
