package com.syrefen.flow

/**
 * Names the Koin scope that lives as long as the view of a screen whose view model (the view's
 * R.id.flow_view_model tag) carries this annotation.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FlowScope(val name: String)

/**
 * The view of a screen whose view model carries this annotation is destroyed as soon as it is
 * removed.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DestroyOnRemove
