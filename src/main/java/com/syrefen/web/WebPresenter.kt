/*
 * Drives a BaseWebView. On attach it collects the WebModel's resource states on an IO scope and
 * loads the page once a ReadyState arrives, posting each view change to the view's thread.
 * Detaching cancels that collection and drops the view. It also closes the screen and queues
 * downloads through the model's download manager.
 */
package com.syrefen.web

import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.syrefen.downloader.DownloadRequest
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.createIoScope
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class WebPresenter(
    val activity: flow.o_2,
    val args: WebModel,
    val detailsPresenter: WebRouter,
) : PresenterContract {

    var view: BaseWebView? = null

    /** The attached screen. */
    val screen: BaseWebView get() = view!!

    var loaded = false

    var pendingUrl: String? = null

    var pendingUri: Uri? = null

    val scope = createIoScope()

    private var resourceJob: Job? = null

    fun prepareWebResource() {
        // Cancelling the earlier job keeps a retry from leaving two collections updating the same
        // view.
        resourceJob?.cancel()
        resourceJob = args.prepareResource()
            .onStart {
                loaded = false
            }
            .onEach { state ->
                if (state is ReadyState) {
                    pendingUri = state.uri
                    loaded = true
                    // The view may already be detached, in which case the uri is only stored in
                    // pendingUri.
                    view?.let { view -> view.post { view.loadPage(state.uri) } }
                }
            }
            .catch {
                // A failed load shows the error view; its refresh callback calls
                // prepareWebResource again.
                view?.let { view -> view.post { view.errorView?.visibility = View.VISIBLE } }
            }
            .launchIn(scope)
    }

    fun close() {

        // An itemId of -1 goes straight back in MainActivity; any other id hides the keyboard and
        // resets the menu flow.
        if (args.itemId == -1L) {
            val activity = detailsPresenter.activityIdentifier
            (i5_2.b(activity) as MainActivity).goBack(false)
        }
        else {
            // Hide the soft keyboard before leaving the screen
            val view = view
            if (view != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    view.windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    val manager = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                    manager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            val activity = detailsPresenter.activityIdentifier
            MenuFlowResetter.reset(activity)
        }
    }

    override fun attachView(view: BaseWebView) {
        this.view = view
        prepareWebResource()
    }

    override fun detachView() {
        resourceJob?.cancel()
        view = null
    }

    fun onDownloadStart(url: String) {
        scope.launch {
            val uri = Uri.parse(url)
            // The file name is the url's last path segment, or the whole url when it has none.
            args.downloadManager.enqueue(DownloadRequest(uri, uri.lastPathSegment ?: url, emptyMap()))
        }
    }
}
