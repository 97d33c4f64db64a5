/*
 * Reports camera capture metadata by reading auto-focus, auto-white-balance and auto-exposure
 * state and the timestamp from a wrapped CameraCaptureResult when one is present. Without one it
 * falls back to UNKNOWN states and the timestamp given at construction. The tag bundle is the
 * stored tag, and getCaptureResult always returns null.
 */
package R

import android.hardware.camera2.CaptureResult
import android.os.Parcelable
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle
import flow.o_2

internal class FallbackCaptureMetadata :CameraCaptureResult {
	private val timestamp :Long
	/**
	 * Held as Any? so that each constructor can store its own argument types; the getters cast
	 * these fields back when read.
	 */
	private val tag :Any?
	private val delegate :Any?

	internal constructor(delegate :o_2?, timestamp :Long, tag :String) {
		this.delegate = delegate
		this.timestamp = timestamp
		this.tag = tag
	}

	internal constructor(delegate :o_2?, timestamp :Long, tag :Parcelable?) {
		this.delegate = delegate
		this.timestamp = timestamp
		this.tag = tag
	}

	internal constructor(delegate :CameraCaptureResult?, tag :TagBundle?, timestamp :Long) {
		this.delegate = delegate
		this.timestamp = timestamp
		this.tag = tag
	}

	override fun getTagBundle() :TagBundle {
		return tag as TagBundle
	}

	override fun getAfState() :CameraCaptureMetaData.AfState {
		return (delegate as CameraCaptureResult?)?.afState ?: CameraCaptureMetaData.AfState.UNKNOWN
	}

	override fun getAwbState() :CameraCaptureMetaData.AwbState {
		return (delegate as CameraCaptureResult?)?.awbState ?: CameraCaptureMetaData.AwbState.UNKNOWN
	}

	override fun getAeState() :CameraCaptureMetaData.AeState {
		return (delegate as CameraCaptureResult?)?.aeState ?: CameraCaptureMetaData.AeState.UNKNOWN
	}

	override fun getCaptureResult() :CaptureResult? {
		return null
	}

	// Without a delegate, -1 marks a missing timestamp.
	override fun getTimestamp() :Long {
		// Any delegate's timestamp is used in place of the stored one. With a null delegate and a
		// stored 1200, this returns 1200. With a null delegate and -1, it throws.
		return (delegate as CameraCaptureResult?)?.timestamp ?: if (timestamp != -1L) timestamp else throw IllegalStateException("No timestamp is available.")
	}
}
