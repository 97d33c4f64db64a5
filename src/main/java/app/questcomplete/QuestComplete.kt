/*
 * Defines a Flow screen key for a completed quest, carrying quest texts and an optional track.
 * When Flow asks it for a view, it builds a QuestCompleteView, resolves a QuestCompleteViewModel
 * through Koin in that view's ViewModelStore with the quest data as the parameter, and hands the
 * model to the view. Equality, hashing and toString depend only on questId. The screen also
 * survives process boundaries as a Parcelable, so writeToParcel and CREATOR must keep the same
 * field order.
 */
package app.questcomplete

import com.syrefen.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.TimeSource
import com.syrefen.flow.ViewKey
import org.koin.core.parameter.parametersOf
import com.google.android.gms.internal.mlkit_vision_barcode.e5_2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class QuestComplete(val questId: Long, val questName: String, val title: String, val text: String, val trackId: Long?, val trackName: String?) :
    FlowScreen,
    TimeSource,
    Parcelable {

    override fun getDuration(): Long = questId

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        val instance = QuestCompleteView(ContextThemeWrapper(context, R.style.Theme_Syrefen))
        // The quest data reaches the view model's Koin definition through a parameter lambda
        // instead of being passed directly.
        val parameters = { parametersOf(QuestCompleteData(questId, questName, title, text, trackId, trackName)) }
        // Typed as the owner interface so the capability checks below apply
        val owner: ViewModelStoreOwner = instance
        val viewModelStore = owner.viewModelStore
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        // If the view is itself a KoinComponent, its own Koin root scope is used. Otherwise the
        // global Koin context is used, and this throws if Koin has not been started.
        val scope = if (owner is KoinComponent) {
            owner.getKoin().scopeRegistry.rootScope
        } else {
            (GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
        }
        // The resolved model is cast and given to the view, which fills its texts from the model's
        // quest data.
        instance.setViewModel(e5_2.b(QuestCompleteViewModel::class, viewModelStore, null, extras, null, scope, parameters) as QuestCompleteViewModel)
        return instance
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only questId counts for equality, so two screens for the same quest with different titles or
     * texts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is QuestComplete) return false

        return (this.questId == other.questId)
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For questId
     * 0x100000001, this gives 0x100000000 ^ 1, and toInt keeps the low 32 bits, which are 0.
     */
    override fun hashCode(): Int {
        val temp = this.questId
        return (temp xor (temp ushr 32)).toInt()
    }

    override fun toString(): String {
        return "QuestComplete[questId=$questId]"
    }

    /**
     * The write order must match createFromParcel. The nullable trackId is written as an int flag
     * (0 for null, 1 for present), followed by the long only when the flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.questId)
        dest.writeString(this.questName)
        dest.writeString(this.title)
        dest.writeString(this.text)
        if (this.trackId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.trackId)
        }
        // trackName is written as-is and may be null. readString on the other side gives null
        // back.
        dest.writeString(this.trackName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestComplete> = object : Parcelable.Creator<QuestComplete> {
            // Fields are read in the same order they were written. The three !! calls throw if
            // questName, title or text were stored as null.
            override fun createFromParcel(parcel: Parcel): QuestComplete {
                return QuestComplete(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<QuestComplete?> {
                return arrayOfNulls(size)
            }
        }
    }
}
