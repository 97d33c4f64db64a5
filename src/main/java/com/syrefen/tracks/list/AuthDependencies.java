/*
 * Empty marker interface; AuthDependenciesImpl implements it to carry the auth service.
 */
package com.syrefen.tracks.list;

public interface AuthDependencies {
}
