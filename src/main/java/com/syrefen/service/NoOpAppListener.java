/*
 * App listener that adds no behaviour.
 */
package com.syrefen.service;

import com.syrefen.app.AppListener;

public final class NoOpAppListener implements AppListener {}
