/*
 * Describes the quest screen as a parcelable key. It carries the quest id, mode, source, titles
 * and an optional track id. When the screen is shown, it builds a QuestView wired to a
 * QuestViewModel. It writes itself to a Parcel and reads itself back in one fixed field order, and
 * its identity rests on questId alone.
 */
package com.syrefen.quests.quest

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.H_2
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.TimeSource
import com.syrefen.flow.ViewKey
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.google.android.gms.internal.mlkit_vision_barcode.e5_2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

internal class QuestKey(
    val questId: Long,
    val mode: QuestMode,
    val source: QuestSource,
    val title: String?,
    val trackId: Long?,
    val subtitle: String?,
) : FlowScreen, TimeSource, KoinComponent {

    override fun onAttach() {
        ViewKey.Origin.LEFT
    }

    override fun isStateful() = true

    override fun isModal() = false

    override fun getDuration() = questId

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        val wrapper = ContextThemeWrapper(context, 2132017789)

        val view = QuestView(wrapper)

        // The cast requires the given context to be a flow.o_2, and any other context throws
        // ClassCastException here.
        val factory = QuestStagesFactory(this, context as flow.o_2)

        // The view model is resolved through Koin against the view's own view model store.
        val viewModelStore = view.viewModelStore
        val owner: Any = view
        // Uses the view's default creation extras when it provides them, otherwise empty extras.
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        // Takes the root scope from the view's own Koin when it is a KoinComponent, else from the
        // global Koin, failing with IllegalStateException if Koin has not started.
        val scope = if (owner is KoinComponent) {
            owner.getKoin().scopeRegistry.rootScope
        } else {
            (GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
        }

        // The cast to QuestEvent holds for a QuestViewModel, which implements it.
        view.setViewModel(e5_2.b(QuestViewModel::class, viewModelStore, null, extras, null, scope, factory) as QuestEvent)

        return view
    }

    override fun toString() = "Quest[quest=$questId, trackId=$trackId, source=$source]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestKey) return false

        // Mode, source, titles and track are ignored, so two keys for the same quest compare equal
        // even when opened from different sources.
        return questId == other.questId
    }

    /**
     * Hashes only questId to stay consistent with equals.
     */
    override fun hashCode() = questId.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(questId)
        dest.writeString(mode.name)
        dest.writeString(source.name)
        dest.writeString(title)
        val trackId = trackId
        // A 0 flag marks a null trackId, and createFromParcel reads any other flag as a long
        // following it.
        if (trackId == null) {
            dest.writeInt(0)
        } else {
            H_2.B(dest, 1, trackId)
        }
        dest.writeString(subtitle)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestKey> {

            // Reads fields in the order writeToParcel writes them, and valueOf throws on an
            // unknown enum name.
            override fun createFromParcel(source: Parcel) = QuestKey(
                source.readLong(),
                QuestMode.valueOf(source.readString()!!),
                QuestSource.valueOf(source.readString()!!),
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<QuestKey>(size)
        }
    }
}
