/*
 * Runs image and file picking through registered activity results. pickImage and takePhoto start a
 * flow, and ActivityResultHandler routes each returned result to an on* handler. That handler
 * either reports a Media to the listener, reports a cancel or error, or launches the next step.
 * The camera flow goes permission request, capture into a FileProvider uri, then an optional crop;
 * the gallery flow optionally copies the pick into app storage and crops it. imageUri and
 * croppedImageUri carry the in-flight files between steps and are saved through
 * SavedStateRegistry, so a flow survives recreation; success, cancel and reportError clear both.
 */
package com.syrefen.mediapicker

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.i0
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import com.syrefen.lifecycle.runOnDestroy
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_common.G3
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * id is both the saved-state key and the prefix of every result-registry key, so two pickers
 * sharing one owner need distinct ids.
 */
class MediaPicker(
    val context: Context,
    id: String,
    val options: Options,
    owner: LifecycleOwner,
    val listener: PickerCallback
) : SavedStateRegistry.SavedStateProvider {

    /**
     * owner is cast to ViewGroup here and cast back to LifecycleOwner when a copy is launched, so
     * the owner must be both.
     */
    private val container = owner as ViewGroup

    /**
     * The working image: the camera output target, or the private copy of a gallery pick;
     * onTakenImage reads it after capture returns.
     */
    var imageUri: Uri? = null
    /**
     * Crop destination; onCroppedImage falls back to it when the crop result carries no uri.
     */
    var croppedImageUri: Uri? = null

    init {
        val savedStateRegistry = Y3_2.b(context).savedStateRegistry

        // Registering before consuming keeps saveState wired for the next save; registering a
        // second provider under the same id in this registry throws.
        savedStateRegistry.registerSavedStateProvider(id, this)

        // Both uris written by saveState are read back here.
        val state = savedStateRegistry.consumeRestoredStateForKey(id)
        if (state != null) {
            // From API 33 the typed getParcelable overload is used; older releases use the untyped
            // call with a safe cast, so a non-Uri entry becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                imageUri = state.getParcelable("mediaPicker.imageUri", Uri::class.java)
                croppedImageUri =
                    state.getParcelable("mediaPicker.croppedImageUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                imageUri = state.getParcelable<Parcelable>("mediaPicker.imageUri") as? Uri
                @Suppress("DEPRECATION")
                croppedImageUri =
                    state.getParcelable<Parcelable>("mediaPicker.croppedImageUri") as? Uri
            }
        }

        // Unregistering on destroy frees the id, so a picker built for a recreated owner can
        // register the same key again.
        owner.lifecycle.runOnDestroy {
            savedStateRegistry.unregisterSavedStateProvider(id)
        }
    }

    /**
     * Property initializers run after the init block, in declaration order. Each key is id plus a
     * suffix, and the kind number picks the branch in ActivityResultHandler; lifecycle-bound
     * registration must happen before the owner reaches STARTED.
     */
    private val permissionLauncher =
        Y3_2.b(context).activityResultRegistry.register(
            "$id.permissions",
            owner,
            i0(6),
            ActivityResultHandler(1, this)
        )

    private val takeImageLauncher =
        Y3_2.b(context).activityResultRegistry.register(
            "$id.image.take",
            owner,
            TakeImage(),
            ActivityResultHandler(2, this)
        )

    private val pickImageLauncher =
        Y3_2.b(context).activityResultRegistry.register(
            "$id.image.pick",
            owner,
            PickImageContract(),
            ActivityResultHandler(0, this)
        )

    private val cropImageLauncher =
        Y3_2.b(context).activityResultRegistry.register(
            "$id.image.crop",
            owner,
            CropImage(),
            ActivityResultHandler(3, this)
        )

    /**
     * Internal visibility lets other code in the module launch it; kind 4 falls to the else branch
     * of ActivityResultHandler and so reaches onPickedFile.
     */
    internal val pickFileLauncher =
        Y3_2.b(context).activityResultRegistry.register(
            "$id.file.pick",
            owner,
            PickFile(),
            ActivityResultHandler(4, this)
        )


    /**
     * Copies the picked content into filePicked on the IO dispatcher, then exposes the copy and a
     * crop target through FileProvider and launches the crop. Any failure, including a null stream
     * hitting !!, goes to reportError, which clears both uris.
     */
    private suspend fun onPhotoPicked(imageUri: Uri, filePicked: File, directory: File) {
        try {
            withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(imageUri).use { streamPicked ->
                    filePicked.outputStream().use { config ->
                        streamPicked!!.copyTo(config)
                    }
                }
            }

            val pickedUri = toContentUri(filePicked)
            this.imageUri = pickedUri

            val croppedFile = File(directory, "image_cropped.jpeg")
            val croppedUri = toContentUri(croppedFile)
            croppedImageUri = croppedUri

            // Both uris are stored before launching so onCroppedImage and saveState can see them.
            cropImageLauncher.launch(CropImageOptions(pickedUri, croppedUri))
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    /**
     * Common error path: notifies the listener, then drops both in-flight uris so the next flow
     * starts empty.
     */
    private fun reportError(e: Throwable) {
        listener.onError(e)
        imageUri = null
        croppedImageUri = null
    }

    /**
     * Authority is the package name plus ".picker"; getUriForFile throws IllegalArgumentException
     * for a file outside the paths configured for that provider.
     */
    private fun toContentUri(file: File) =
        FileProvider.getUriForFile(context, "${context.packageName}.picker", file)

    /**
     * Proceeds when G3.b(context) is true or some activity handles ACTION_PICK on external images;
     * otherwise the listener gets PickUnavailableException.
     */
    fun pickImage() {
        if (G3.b(context) ||
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .resolveActivity(context.packageManager) != null
        ) {
            pickImageLauncher.launch(Unit)
        } else {
            reportError(PickUnavailableException("No Gallery application found"))
        }
    }

    /**
     * Only checks that a capture activity exists and then asks for permissions; the camera itself
     * is launched from onPermission after they are granted.
     */
    fun takePhoto() {
        val camera = Intent("android.media.action.IMAGE_CAPTURE")
        if (camera.resolveActivity(context.packageManager) != null) {
            // Writing to public storage needs an extra permission before Android 10
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                !options.saveAsPublic
            ) {
                // E.g. API 28 with saveAsPublic true asks for CAMERA and WRITE_EXTERNAL_STORAGE;
                // API 29, or saveAsPublic false, asks for CAMERA alone.
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            permissionLauncher.launch(permissions)
        } else {
            reportError(TakeUnavailableException("No Camera application found"))
        }
    }

    /**
     * Keys must match the ones read back in init.
     */
    override fun saveState(): Bundle = a0_2.a(
        "mediaPicker.imageUri" to imageUri,
        "mediaPicker.croppedImageUri" to croppedImageUri
    )

    // Routes each registered activity result to its handler by kind
    private class ActivityResultHandler(
        val kind: Int,
        val picker: MediaPicker
    ) : androidx.activity.result.ActivityResultCallback<Any> {

        // Kind 0 is a picked image, 1 permissions, 2 a capture and 3 a crop; anything else, 4 from
        // pickFileLauncher, is a file pick. The unchecked casts rely on each kind being registered
        // with the contract whose output type it casts to.
        override fun onActivityResult(o: Any) {
            when (kind) {
                1 -> picker.onPermission(o as Map<String, Boolean>)
                2 -> picker.onTakenImage(o as PickerEvents)
                3 -> picker.onCroppedImage(o as CropResult)
                0 -> picker.onPickedImage(o as PickImageResult)
                else -> picker.onPickedFile(o as PickFileResult)
            }
        }
    }

    /**
     * Validates the picked image's type, then either reports it at once or copies it for cropping.
     */
    private fun onPickedImage(result: PickImageResult) {
        val options = options
        when (result) {
            is ImagePickSuccess -> {
                val imageUri = result.uri
                if (imageUri != null) {
                    val context = context
                    val mimeType = t3_2.d(context, imageUri)
                    // Only acceptedMimeTypes pass: e.g. image/gif or a null type yields
                    // UnsupportedImageException and nothing further is launched.
                    if (mimeType == null || mimeType !in acceptedMimeTypes) {
                        val message = "Unsupported image picked from gallery: $mimeType"
                        val e = UnsupportedImageException(message)
                        reportError(e)
                        return
                    }
                    if (!options.cropImage) {
                        // The type passed the accepted list, so it has a '/': image/png gives
                        // picture-<millis>.png and application/octet-stream gives
                        // picture-<millis>.octet-stream.
                        val name = t3_2.b(context, imageUri) ?: run {
                            val ext = mimeType.split('/')[1]
                            val timestamp = System.currentTimeMillis()
                            "picture-$timestamp.$ext"
                        }

                        val size = t3_2.e(context, imageUri)

                        val media = Media(imageUri, name, mimeType, size)
                        listener.onResult(media)

                        this.imageUri = null
                        croppedImageUri = null
                    } else {
                        val directory = File(context.filesDir, "picker")

                        // Wiping and recreating the directory discards files from earlier flows;
                        // deleteRecursively also returns true when the directory is absent, so a
                        // first run passes.
                        if (!directory.deleteRecursively() || !directory.mkdirs()) {
                            reportError(IOException("Unable to prepare a directory for images"))
                            return
                        }

                        val outputFile = File(directory, "image.jpeg")

                        val registry = container as LifecycleOwner
                        // The copy runs in the owner's lifecycleScope, so it is cancelled if the
                        // owner is destroyed before it finishes.
                        registry.lifecycleScope.launch {
                            onPhotoPicked(imageUri, outputFile, directory)
                        }
                    }
                } else {
                    val message = "Uri of picked image cannot be null"
                    val e = UnexpectedPickResultException(message)
                    reportError(e)
                }
            }
            is PickImageCancel -> {
                listener.onCancel()

                imageUri = null
                croppedImageUri = null
            }
        }
    }

    /**
     * The capture result carries no uri, so the target stored in imageUri, restored from saved
     * state after recreation, is the image used.
     */
    private fun onTakenImage(result: PickerEvents) {
        val listener = listener
        when (result) {
            is PickerEvents.Success -> {
                val imageUri = imageUri
                if (imageUri != null) {
                    val options = options
                    val context = context
                    // With saveAsPublic the captured uri goes to t3_2.f first; any failure ends
                    // the flow as MediaStoreException before any crop or report.
                    if (options.saveAsPublic) {
                        try {
                            t3_2.f(context, imageUri)
                        } catch (e: Throwable) {
                            reportError(MediaPicker.MediaStoreException(e))
                            return
                        }
                    }
                    if (!options.cropImage) {
                        val timestamp = System.currentTimeMillis()
                        val name = "camera-$timestamp.jpeg"
                        val size = t3_2.e(context, imageUri)

                        val media = Media(imageUri, name, "image/jpeg", size)
                        listener.onResult(media)

                        this.imageUri = null
                        croppedImageUri = null
                    } else {
                        val directory = File(context.filesDir, "picker")
                        // Unlike the gallery and permission paths, the directory is not wiped
                        // here, because image.jpeg inside it is the photo just taken; only a stale
                        // cropped file is removed.
                        if (!directory.exists() && !directory.mkdirs()) {
                            reportError(IOException("Unable to prepare a directory for images"))
                            return
                        }

                        val croppedFile = File(directory, "image_cropped.jpeg")
                        // deleteRecursively returns true for a missing file, so failure here means
                        // an existing file could not be removed.
                        if (!croppedFile.deleteRecursively()) {
                            reportError(IOException("Unable to prepare a file for cropped image"))
                            return
                        }

                        val croppedUri = toContentUri(croppedFile)

                        croppedImageUri = croppedUri

                        // Only ActivityNotFoundException is caught here; it is reported as
                        // CropUnavailableException.
                        try {
                            val options2 = CropImageOptions(imageUri, croppedUri)
                            cropImageLauncher.launch(options2)
                        } catch (e: ActivityNotFoundException) {
                            reportError(CropUnavailableException(e))
                        }
                    }
                } else {
                    // A null imageUri means no capture target was stored for this flow.
                    reportError(IllegalStateException("Uri of taken image cannot be null"))
                }
            }
            is PickerEvents.Cancel -> {
                listener.onCancel()

                imageUri = null
                croppedImageUri = null
            }
        }
    }

    private fun onCroppedImage(result: CropResult) {
        val listener = listener
        when (result) {
            is CropSuccess -> {
                // Prefers the uri in the crop result and falls back to the stored target; e.g. a
                // null result uri with croppedImageUri set still reports that file.
                val imageUri = result.uri ?: croppedImageUri
                if (imageUri != null) {
                    val context = context
                    val timestamp = System.currentTimeMillis()
                    val name = "picture-$timestamp.jpeg"
                    val size = t3_2.e(context, imageUri)

                    val media = Media(imageUri, name, "image/jpeg", size)
                    listener.onResult(media)

                    this.imageUri = null
                    croppedImageUri = null
                } else {
                    val message = "Uri of cropped image cannot be null"
                    val e = UnexpectedCropResultException(message)
                    reportError(e)
                }
            }
            is CropCancel -> {
                listener.onCancel()

                imageUri = null
                croppedImageUri = null
            }
        }
    }

    /**
     * Reports any picked file with no type filtering; a missing name becomes file-<millis> and a
     * missing type becomes application/octet-stream.
     */
    private fun onPickedFile(result: PickFileResult) {
        val listener = listener
        when (result) {
            is FilePickSuccess -> {
                val fileUri = result.uri
                if (fileUri != null) {
                    val context = context
                    val name = t3_2.b(context, fileUri) ?: "file-${System.currentTimeMillis()}"
                    val mimetype = t3_2.d(context, fileUri) ?: "application/octet-stream"
                    val size = t3_2.e(context, fileUri)

                    val media = Media(fileUri, name, mimetype, size)
                    listener.onResult(media)

                    // Clears the image uris too, so a file pick also ends any image flow left in
                    // progress.
                    imageUri = null
                    croppedImageUri = null
                } else {
                    val message = "Uri of picked file cannot be null"
                    val e = UnexpectedPickResultException(message)
                    reportError(e)
                }
            }
            is PickFileCancel -> {
                listener.onCancel()

                imageUri = null
                croppedImageUri = null
            }
        }
    }

    /**
     * Launches the camera only when every requested permission is granted. The target is a fresh
     * image.jpeg in a wiped picker directory, stored in imageUri before launch so onTakenImage can
     * read it.
     */
    private fun onPermission(result: Map<String, Boolean>) {
        val all = result.values.all { value -> value }
        // An empty result is handled like a denial and does not start the camera.
        if (all && result.isNotEmpty()) {
            val context = context

            // Capture availability is checked again here, since takePhoto's check ran before the
            // permission request.
            val camera = Intent("android.media.action.IMAGE_CAPTURE")
            if (camera.resolveActivity(context.packageManager) != null) {
                val directory = File(context.filesDir, "picker")

                if (!directory.deleteRecursively() || !directory.mkdirs()) {
                    reportError(IOException("Unable to prepare a directory for images"))
                    return
                }

                val imageFile = File(directory, "image.jpeg")

                val imageUri = toContentUri(imageFile)

                this.imageUri = imageUri

                val options = TakeImageOptions(imageUri, cameraFacing = options.cameraFacing)
                takeImageLauncher.launch(options)
            } else {
                reportError(TakeUnavailableException("No camera application found"))
            }
        } else {
            // Denials go straight to listener.onError, not reportError, so stored uris are left
            // unchanged. CAMERA is checked first: {CAMERA=false, WRITE_EXTERNAL_STORAGE=false}
            // yields NoCameraPermissionException, and an empty map lands there as well.
            val listener = listener

            if (result[Manifest.permission.CAMERA] != true) {
                val e = NoCameraPermissionException("CAMERA permission denied")
                listener.onError(e)
                return
            }

            if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true) {
                val e = NoWriteExternalStoragePermissionException(
                    "WRITE_EXTERNAL_STORAGE permission denied"
                )
                listener.onError(e)
                return
            }

            // Reached only when both named permissions are granted but some other entry in the map
            // is false.
            listener.onError(IllegalArgumentException("Unexpected permission result"))
        }
    }

    private companion object {

        val imageMimeTypes = arrayOf(
            "image/jpeg",
            "image/png"
        )

        /**
         * application/octet-stream is accepted alongside JPEG and PNG, so a pick whose type is
         * reported generically still passes the check in onPickedImage.
         */
        val acceptedMimeTypes = arrayOf(
            "image/jpeg",
            "image/png",
            "application/octet-stream"
        )
    }

    /**
     * Errors delivered through the listener's onError; the two that take a cause wrap the
     * underlying throwable.
     */
    class UnexpectedPickResultException(message: String): Exception(message)
    class UnexpectedCropResultException(message: String): Exception(message)
    class UnsupportedImageException(message: String): Exception(message)
    class PickUnavailableException(message: String): Exception(message)
    class TakeUnavailableException(message: String): Exception(message)
    class CropUnavailableException(cause: Throwable): Exception(cause)

    class NoCameraPermissionException(message: String) : Exception(message)
    class NoWriteExternalStoragePermissionException(message: String) : Exception(message)
    class MediaStoreException(cause: Throwable) : Exception(cause)
}
