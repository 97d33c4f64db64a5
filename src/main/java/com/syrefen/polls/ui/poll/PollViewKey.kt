/*
 * Navigation key for one poll screen. It carries the poll id, view mode, name, optional quest
 * data, screen index and recreate state, and it builds the PollView with its PollViewModel when
 * asked. It also writes itself to a Parcel and reads itself back from one. Two keys are equal when
 * their poll id and screen index match, so the other fields never tell keys apart. getState hands
 * the recreate strategy chosen by the caller to the flow code.
 */
package com.syrefen.polls.ui.poll

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.syrefen.ViewMode
import com.syrefen.flow.FlowLimit
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowState
import com.syrefen.flow.FlowStateProvider
import com.syrefen.flow.Never
import com.syrefen.flow.ViewKey
import flow.o_2
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import quests.QuestData

@FlowLimit(limit = 3)
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class PollViewKey(

        @JvmField
        val pollId: Long,

        @JvmField
        val viewMode: ViewMode,

        @JvmField
        val name: String?,

        @JvmField
        val poll: QuestData? = null,

        @JvmField
        val screenIndex: Int,

        @JvmField
        val recreateViewStrategy: FlowState = Never(false)

) : FlowScreen, FlowStateProvider, org.koin.core.component.KoinComponent {

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isStateful(): Boolean = true

    override fun isModal(): Boolean = false

    override fun createView(context: Context): View {

        // The context must be an o_2, or this cast throws.
        val flowContext = context as o_2

        val view = PollView(flowContext)

        val arguments = PollArguments(pollId, viewMode, name, screenIndex, poll)

        val viewModelStore = view.viewModelStore

        // Creation extras come from the view when it provides them, otherwise the empty set is used
        val owner: Any = view

        // owner is typed Any so that the interface check runs at runtime against the actual view.
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty

        val scope = view.getKoin().scopeRegistry.rootScope

        // PollViewModel is resolved from Koin's root scope into the view's viewModelStore, and
        // parametersOf(arguments) gives it this key's values.
        view.setViewModel(resolveViewModel(PollViewModel::class, viewModelStore, null, extras, null, scope) { parametersOf(arguments) })

        return view

    }

    override fun getState(): FlowState = recreateViewStrategy

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is PollViewKey) {
            return false
        }

        if (pollId != other.pollId) {
            return false
        }

        return screenIndex == other.screenIndex

    }

    /**
     * Uses the same two fields as equals; for example, pollId 7 and screenIndex 2 give 31 * 7 + 2
     * = 219.
     */
    override fun hashCode(): Int {

        var result = pollId.hashCode()

        result = 31 * result + screenIndex

        return result

    }

    override fun toString(): String = "Poll[poll=$pollId, screenIndex=$screenIndex]"

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel. viewMode is written by
     * its enum name and restored with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(pollId)
        dest.writeString(viewMode.name)
        dest.writeString(name)
        dest.writeParcelable(poll, flags)
        dest.writeInt(screenIndex)
        dest.writeParcelable(recreateViewStrategy, flags)
    }

    companion object CREATOR : Parcelable.Creator<PollViewKey> {

        override fun createFromParcel(source: Parcel): PollViewKey = PollViewKey(
                source.readLong(),
                ViewMode.valueOf(source.readString()!!),
                source.readString(),
                source.readParcelable<QuestData>(PollViewKey::class.java.classLoader),
                source.readInt(),
                source.readParcelable<FlowState>(PollViewKey::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<PollViewKey?> = arrayOfNulls(size)

    }

}
