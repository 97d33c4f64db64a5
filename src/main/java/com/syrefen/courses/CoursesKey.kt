/*
 * Describes the courses screen as a parcelable navigation key that builds its own view. createView
 * themes the context and creates CoursesView. It then resolves a CoursesViewModel through Koin,
 * using the view as ViewModelStoreOwner and CoursesParamsFactory for constructor parameters, and
 * attaches that model to the view.
 */
package com.syrefen.courses

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.R
import com.syrefen.flow.ViewKey
import kotlinx.parcelize.Parcelize
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

@Parcelize
class CoursesKey(val title: String?,
                 val fromMenu: Boolean) : ViewKey, KoinComponent {

    /**
     * The screen enters from the left and is not shown as a modal.
     */
    override val origin: ViewKey.Origin get() = ViewKey.Origin.LEFT

    override fun isModal(): Boolean = false

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // Applies the screen's theme style to the host context.
        val themedContext = ContextThemeWrapper(context, R.style.Theme_Syrefen)
        val view = CoursesView(themedContext)
        val parameters = CoursesParamsFactory(themedContext, this)
        val owner: ViewModelStoreOwner = view
        // Creation extras come from the view's default factory when it has one; otherwise no
        // extras are passed.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // Koin's root scope is taken from the view if it is a Koin component, or from the global
        // Koin context otherwise.
        val scope = if (owner is KoinComponent) {
            owner.getKoin().scopeRegistry.rootScope
        } else {
            GlobalContext.get().scopeRegistry.rootScope
        }
        view.setViewModel(resolveViewModel(CoursesViewModel::class, owner.viewModelStore, null, extras, null, scope,
            parameters))
        return view
    }

    override fun toString() = "Courses"
}
