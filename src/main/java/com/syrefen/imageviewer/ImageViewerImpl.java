/*
 * Final class implementing ImageViewerCallback with no members of its own.
 */
package com.syrefen.imageviewer;

import com.syrefen.ImageViewerCallback;

public final class ImageViewerImpl implements ImageViewerCallback {}
