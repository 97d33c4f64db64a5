package com.syrefen.mediaviewer;

/**
 * Declares no members; implementing it places no obligations on a class.
 */
public interface ViewerModel {
}
