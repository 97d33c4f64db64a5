/*
 * Parcelable attachment with an id, a name and a nullable size.
 */
package com.syrefen.tasks.feedback

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Attachment(

  val id: Long,

  val name: String,

  val size: Long?

) : Parcelable
