/*
 * Final class with no members: it declares no fields or methods.
 */
package com.syrefen.mediaviewer;

public final class MediaViewerDefaults {

}
