/*
 * Empty listener interface that declares no callback methods.
 */
package com.syrefen.mediaviewer.service;

public interface PlaybackListener {

}
