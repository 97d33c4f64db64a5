package dialogs

/** The shrinker's name of the AppCompat alert dialog that MaterialAlertDialogBuilder creates. */
typealias SlotDialog = androidx.appcompat.app.AlertDialog
