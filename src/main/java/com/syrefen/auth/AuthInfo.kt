package com.syrefen.auth

import android.os.Parcel
import android.os.Parcelable
import com.syrefen.auth.AuthInfo.Context
import com.syrefen.auth.AuthInfo.Mode

data class AuthInfo(
	val eventId :Long,
	val mode :Mode,
	val context :Context,
	val source :AuthSource,
	val successRoute :List<Parcelable>,
	val cancelRoute :List<Parcelable>
) :Parcelable {
	/** The screens that the sign-in leads on to, bottom first: the history a screen after it goes on top of. */
	val history :List<Parcelable>
		get() = successRoute

	// Copies this info in regular mode, optionally with another context.
	fun copy(context :Context = this.context) :AuthInfo =
		AuthInfo(
			eventId = this.eventId,
			mode = Mode.REGULAR,
			context = context,
			source = this.source,
			successRoute = this.successRoute,
			cancelRoute = this.cancelRoute
		)

	override fun describeContents() =
		0

	/**
	 * Write order must match the reads in AuthInfoCreator; each route is written as its size, then
	 * its items.
	 */
	override fun writeToParcel(dest :Parcel, flags :Int) {
		with(dest) {
			writeLong(eventId)
			// Enums go by name, so renaming a constant breaks reading values written under the old
			// name.
			writeString(mode.name)
			writeString(context.name)
			writeString(source.name)
			writeInt(successRoute.size)
			successRoute.forEach { writeParcelable(it, flags) }
			writeInt(cancelRoute.size)
			cancelRoute.forEach { writeParcelable(it, flags) }
		}
	}

	enum class Mode { INITIAL, REGULAR }

	enum class Context { DEFAULT, MENU, MODAL, FLOW }

	companion object {
		/**
		 * Exposes CREATOR as a static field, where the Parcelable framework looks for it.
		 */
		@JvmField
		val CREATOR :Parcelable.Creator<AuthInfo> =
			AuthInfoCreator()
	}
}
