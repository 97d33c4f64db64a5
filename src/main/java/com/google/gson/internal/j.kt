package com.google.gson.internal

/** Shrunk name of com.google.gson.internal.ObjectConstructor (U is construct). */
typealias j<T> = ObjectConstructor<T>
