/*
 * Serves as the parcelable key for the catalog search screen. It builds a CatalogSearchView and
 * attaches a CatalogSearchViewModel that is given this key as its only parameter. It reports the
 * screen as stateful and not modal, and hands back the FlowState it was given. Equality rests on
 * id alone.
 */
package com.syrefen.catalogs.search

import android.content.Context
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.HasDefaultViewModelProviderFactory

import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowState
import com.syrefen.flow.FlowStateProvider
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import org.koin.viewmodel.resolveViewModel as e5_2

import flow.o_2

import kotlinx.parcelize.Parcelize

import org.koin.core.parameter.parametersOf
import org.koin.core.annotation.KoinInternalApi

@Parcelize class CatalogSearchKey(
        val id: Long,
        val recreateViewStrategy: FlowState
) : FlowScreen, FlowStateProvider, org.koin.core.component.KoinComponent, Parcelable {

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isStateful(): Boolean {
        return true
    }

    override fun isModal(): Boolean {
        return false
    }

    override fun getState(): FlowState = recreateViewStrategy

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // The context must be an o_2, or the cast throws ClassCastException before any view model
        // exists.
        val view = CatalogSearchView(context as o_2)
        // Wraps this key as the only parameter so the view model can receive it.
        val parameters = { parametersOf(this) }
        val viewModelStore = view.viewModelStore
        val owner: Any = view
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
        // The root scope comes from the view if it is a KoinComponent; otherwise the global
        // application is used, and if none is started view creation fails.
        val scope = if (owner is org.koin.core.component.KoinComponent) {
            owner.getKoin().scopeRegistry.rootScope
        } else {
            val koin = org.koin.core.context.GlobalContext.getKoinApplicationOrNull()?.koin ?: throw IllegalStateException("KoinApplication has not been started")
            koin.scopeRegistry.rootScope
        }
        view.setViewModel(
                e5_2(CatalogSearchViewModel::class, viewModelStore, null, extras, null, scope, parameters)
        )
        return view
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogSearchKey) {
            return false
        }
        // Only id is compared, so keys with different recreateViewStrategy values are still equal,
        // in line with hashCode.
        return id == other.id
    }

    override fun getKoin(): org.koin.core.Koin {
        return C5.a()
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "CatalogSearch[id=$id]"
    }

}
