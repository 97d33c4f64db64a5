/*
 * Describes one catalog destination: ids, view mode, title, optional parent quest and the search
 * flag. Equality and hashing use only id and folderId, and the screen round-trips through
 * Parcelable in a fixed field order. createView builds a CatalogView and attaches a
 * CatalogViewModel resolved through Koin with parameters from CatalogParametersProvider.
 */
package com.syrefen.catalogs.catalog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.ViewMode
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import flow.FlowKey
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import v6.QuestData

class CatalogScreen(
    val id: Long,
    val folderId: Long? = null,
    val viewMode: ViewMode = ViewMode.Default,
    val title: String?,
    val parent: QuestData? = null,
    val searchable: Boolean = true
) : FlowScreen, KoinComponent {

    override fun onAttach() {
        ViewKey.Origin.LEFT
    }

    override fun isStateful(): Boolean = true

    override fun isModal(): Boolean = false

    /**
     * The context must be a FlowKey; any other Context fails the cast with ClassCastException.
     */
    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View = (context as FlowKey)
        .let {
            CatalogView(it).also { view ->
                val parameters = CatalogParametersProvider(it, this)
                // The view model is kept in the view's own ViewModelStore, not in the activity's.
                val store = view.viewModelStore
                // The view is checked at runtime for the optional owner interfaces
                val owner: Any = view
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // Either branch yields a root scope, so the view model comes from root-level
                // definitions.
                val scope = if (owner is KoinComponent) {
                    owner.getKoin().scopeRegistry.rootScope
                } else {
                    GlobalContext.get().scopeRegistry.rootScope
                }
                // Both nulls leave the key and qualifier unset, so the store's default key for
                // CatalogViewModel is used.
                view.setViewModel(resolveViewModel(
                    CatalogViewModel::class,
                    store,
                    null,
                    extras,
                    null,
                    scope,
                    parameters
                ))
            }
        }

    /**
     * Only id and folderId count; screens differing in title, mode, parent or searchable are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogScreen) return false
        if (id != other.id) return false
        return folderId == other.folderId
    }

    /**
     * Consistent with equals; for example, id 5 with folderId null gives 31 * 5 + 0 = 155.
     */
    override fun hashCode(): Int = (31 * id.hashCode()) + (folderId?.hashCode() ?: 0)

    override fun toString(): String = "Catalog[id=$id, folder=$folderId]"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The field order here must match createFromParcel exactly, because Parcel reads are
        // positional.
        dest.writeLong(id)
        // A 0/1 marker comes before folderId so that null can be told apart from any Long value.
        when (folderId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeLong(folderId)
            }
        }
        // Stored as the enum name and restored with valueOf, so renaming a ViewMode constant
        // breaks parcels already saved.
        dest.writeString(viewMode.name)
        dest.writeString(title)
        dest.writeParcelable(parent, flags)
        dest.writeInt(if (searchable) 1 else 0)
    }

    class CatalogCreator : Parcelable.Creator<CatalogScreen> {

        override fun createFromParcel(dest: Parcel): CatalogScreen = CatalogScreen(
            id = dest.readLong(),
            folderId = when (dest.readInt()) {
                0 -> null
                else -> dest.readLong()
            },
            viewMode = ViewMode.valueOf(dest.readString()!!),
            title = dest.readString(),
            parent = dest.readParcelable(QuestData::class.java.classLoader),
            searchable = dest.readInt() != 0
        )

        override fun newArray(size: Int): Array<CatalogScreen?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogScreen> = CatalogCreator()
    }
}
