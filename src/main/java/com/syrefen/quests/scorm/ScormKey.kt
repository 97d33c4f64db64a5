/*
 * Describes the SCORM screen as a parcelable navigation key that slides in from the left, allows
 * going back and is not modal. createView builds a themed ScormView and attaches a ScormViewModel.
 * That view model's ScormSession is made from this key's scormId and a QuestRepository resolved
 * through Koin. Identity rests on scormId alone.
 */
package com.syrefen.quests.scorm

import com.syrefen.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.e5_2
import com.google.android.gms.internal.mlkit_vision_barcode.e6_2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import v6.QuestData
import v6.QuestRepository

class ScormKey(
    private val scormId: Long,
    private val questData: QuestData
) : ViewKey, KoinComponent, Parcelable {

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun canGoBack() = true

    override fun isModal() = false

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View =
        ScormView(ContextThemeWrapper(context, R.style.Flow_Panel)).apply {
            val owner: Any = this
            // Creation extras come from the view when it can supply them, and otherwise an empty
            // set is used.
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            // Use the view's own Koin if it has one, else the globally started instance
            val scope = if (owner is KoinComponent) owner.getKoin().scopeRegistry.rootScope else GlobalContext.get().scopeRegistry.rootScope
            setViewModel(e5_2.b(ScormViewModel::class, viewModelStore, null, extras, null, scope) {
                // The QuestRepository is resolved from this key's own Koin, with parameters built
                // from questData, so the session is tied to the quest data this key was created
                // with.
                parametersOf(ScormSession(scormId, this@ScormKey.get<QuestRepository> { e6_2.a(questData) }))
            })
        }

    /**
     * questData is ignored here, so two keys with the same scormId are equal even if their quest
     * data differs, and hashCode follows the same rule.
     */
    override fun equals(other: Any?) = this === other || (other is ScormKey && scormId == other.scormId)

    override fun hashCode() = scormId.hashCode()

    override fun toString() = "Scorm[scormId=$scormId]"

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel: the long comes first, then questData.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(scormId)
        dest.writeParcelable(questData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScormKey> {
            override fun createFromParcel(parcel: Parcel) =
                ScormKey(parcel.readLong(), parcel.readParcelable(ScormKey::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<ScormKey>(size)
        }
    }
}
