package dialogs

/** The shrinker's name of AndroidX's ComponentDialog (a dialog with a lifecycle and a back-press dispatcher). */
typealias BaseDialog = androidx.activity.ComponentDialog
