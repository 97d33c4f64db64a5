/*
 * Holds an image's URL together with its width and height.
 */
package com.syrefen.maps.google.indoor

data class IndoorMapImage(
  val imageUrl: String,
  val width: Int,
  val height: Int
)
