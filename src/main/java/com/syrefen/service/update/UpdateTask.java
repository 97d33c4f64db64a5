package com.syrefen.service.update;

/**
 * Marker interface with no members; implementers gain only the type.
 */
public interface UpdateTask {}
