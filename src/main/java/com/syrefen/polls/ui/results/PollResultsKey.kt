/*
 * Navigation key for the poll results screen, which opens as a modal, non-root screen from the
 * left. createView builds a PollResultsView and gives it a Koin-resolved PollResultsViewModel that
 * lives in the view's own store. The key is written to and read back from a Parcel in a fixed
 * field order. Equality and hash use only pollId, so two keys for the same poll with different
 * names or extra ids are equal.
 */
package com.syrefen.polls.ui.results

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.app.ResourceProvider
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import flow.o_2
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

internal data class PollResultsKey(
    private val pollId: Long,
    private val pollName: String?,
    private val extraId: Long?
) : ViewKey, KoinComponent, Parcelable {

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isModal() = true

    override fun isRoot() = false

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // Throws ClassCastException if the context given to createView is not an o_2.
        val flowContext = context as o_2
        val view = PollResultsView(flowContext, null)
        val owner: ViewModelStoreOwner = view
        // Uses the owner's default creation extras when it offers them, and otherwise passes empty
        // extras.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // The view model lives in this view's own store and receives the flow context's resources
        // and the poll (id, name, extra id) as parameters.
        view.setViewModel(
            resolveViewModel(
                PollResultsViewModel::class,
                view.viewModelStore,
                null,
                extras,
                null,
                view.getKoin().scopeRegistry.rootScope
            ) { parametersOf(ResourceProvider(flowContext), PollResultsScreen(pollId, pollName, extraId)) }
        )
        return view
    }

    /**
     * Keys (5, "A", null) and (5, "B", 9) are equal because only pollId is compared, which keeps
     * this consistent with hashCode.
     */
    override fun equals(other: Any?) =
        other is PollResultsKey && pollId == other.pollId

    override fun hashCode() = pollId.hashCode()

    override fun toString() = "PollResults[poll=$pollId]"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(pollId)
        writeString(pollName)
        // A flag int goes before the nullable extraId because writeLong cannot hold null. For
        // example, null writes 0 and nothing more, while 42 writes 1 followed by 42.
        if (extraId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(extraId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PollResultsKey> {
            // Reads in the same order as writeToParcel: id, then name, then the flag, and the long
            // only when the flag is non-zero.
            override fun createFromParcel(parcel: Parcel): PollResultsKey = with(parcel) {
                PollResultsKey(
                    readLong(),
                    readString(),
                    if (readInt() == 0) null else readLong()
                )
            }

            override fun newArray(size: Int): Array<out PollResultsKey?> = arrayOfNulls(size)
        }
    }
}
