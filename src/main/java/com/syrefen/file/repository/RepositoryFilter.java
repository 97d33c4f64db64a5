/*
 * Empty interface with no members; TransformingFlow receives one as its filter.
 */
package com.syrefen.file.repository;

public interface RepositoryFilter {}
