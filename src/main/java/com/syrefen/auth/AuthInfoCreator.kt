/*
 * Rebuilds AuthInfo from a Parcel for Android's Parcelable machinery. It reads the event id, then
 * the mode, context and source as enum names, then the success and cancel routes.
 */
package com.syrefen.auth

import android.os.Parcel
import android.os.Parcelable
import com.syrefen.auth.AuthInfo.Context
import com.syrefen.auth.AuthInfo.Mode

class AuthInfoCreator :Parcelable.Creator<AuthInfo> {
	@Suppress("UNCHECKED_CAST")
	override fun createFromParcel(parcel :Parcel) =
		AuthInfo(
			eventId = parcel.readLong(),
			mode = Mode.valueOf(parcel.readString()!!),
			context = Context.valueOf(parcel.readString()!!),
			source = AuthSource.valueOf(parcel.readString()!!),
			successRoute = (0 until parcel.readInt())
				.map { parcel.readParcelable<Parcelable>(AuthInfo::class.java.classLoader) }
				.toList() as List<Parcelable>,
			cancelRoute = (0 until parcel.readInt())
				.map { parcel.readParcelable<Parcelable>(AuthInfo::class.java.classLoader) }
				.toList() as List<Parcelable>
		)

	override fun newArray(size :Int) :Array<AuthInfo?> {
		return arrayOfNulls(size)
	}
}
