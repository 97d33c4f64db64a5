/*
 * Common root that each read result interface here extends; it declares no methods.
 */
package com.syrefen.service.update.reader;

public interface ReadResult {}
