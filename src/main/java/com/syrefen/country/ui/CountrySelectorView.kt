/*
 * Shows the country search screen: a search input above a divided list whose adapter wraps a
 * CountryListAdapter. The presenter must be set through setPresenter before onEnter or onResume,
 * since both read the lateinit field and cast it to CountrySelectorPresenterImpl. onResume
 * attaches this view to the presenter. It then launches, in the presenter's scope, a bind
 * coroutine and a flow built from the search input that ends in setCountries. onEnter clears the
 * presenter's view and passes the scope's coroutine context to D_2.k.
 */
package com.syrefen.country.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.view.SearchInputView
import com.syrefen.view.fadeIn
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import flow.o_2
import com.syrefen.country.ui.ViewCountrySelectorBinding as M_2
import kotlinx.coroutines.D_2
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.p_2
import kotlinx.coroutines.flow.s_2

class CountrySelectorView(context: o_2) : ConstraintLayout(context, null, 0), CountrySelectorContract, FlowNavigator, ScreenViewEventSource {
    internal lateinit var presenter: CountrySelectorPresenterContract

    private val binding: M_2
    private val adapter: com.google.android.gms.common.api.d_2
    /**
     * CountrySelectorKey.createView sets this right after construction; reading it any earlier
     * throws.
     */
    override lateinit var screenViewEvent: ScreenViewEvent

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_country_selector, this)

        // A missing child throws NullPointerException naming the resource ID.
        val searchInput = a5_2.a(2131363072, this) as SearchInputView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363072))
        val list = a5_2.a(2131363073, this) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363073))
        binding = M_2(this, searchInput, list, 11)

        // This same object is wrapped into the list adapter below and receives each new list in
        // setCountries.
        adapter = com.google.android.gms.common.api.d_2(3, false)

        fitsSystemWindows = true

        searchInput.setOnClearListener(BranchingFunction(this, 10))
        searchInput.hint = context.getString(R.string.country_search_hint)
        list.layoutManager = linearLayoutManager(context)

        val divider = DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
        // A missing divider drawable throws IllegalArgumentException.
        val drawable = J4_2.a(context, R.drawable.divider)
                ?: throw IllegalArgumentException("Unable to find drawable resource")
        divider.setDrawable(drawable)
        list.addItemDecoration(divider)

        // The RecyclerView gets what r3_2.a returns for the shared adapter and a one-element array
        // holding a CountryListAdapter built with this view.
        list.adapter = r3_2.a(
                adapter,
                arrayOf<com.minyushov.adapter.a_2<*, *>>(CountryListAdapter(AttendeesCallbacks(this, 2), null, 2))
        )
    }

    override fun onEnter() {
        // Any presenter other than CountrySelectorPresenterImpl fails this cast.
        val selectorPresenter = presenter as CountrySelectorPresenterImpl
        selectorPresenter.view = null
        D_2.k(selectorPresenter.scope.coroutineContext)
        hideKeyboard()
    }

    override fun onResume() {
        val selectorPresenter = presenter as CountrySelectorPresenterImpl
        selectorPresenter.view = this
        val scope = selectorPresenter.scope
        D_2.D(scope, null, null, `CountrySelectorPresenter$bind$1`(this, selectorPresenter, null), 3)

        // Re-filters the countries on every search input change and passes the result to this view
        val countries = j.F((binding.w as SearchInputView).input, `CountrySelectorPresenter$bind$$inlined$flatMapLatest$1`(null, selectorPresenter))
        // The flow is launched in the presenter's scope, so collection lasts as long as that scope
        // does.
        s_2(p_2(countries, `CountrySelectorPresenter$bind$3`(3, null)), `CountrySelectorPresenter$bind$4`(this, null), 1)
                .launchIn(scope)
        hideKeyboard()
    }

    override suspend fun prepare() {
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override fun setCountries(countries: List<CountryItem>) {
        // Each new list goes to adapter.z, and then the RecyclerView fades in.
        adapter.z(countries)

        (binding.x as RecyclerView).fadeIn()
    }

    fun setPresenter(presenter: CountrySelectorPresenterContract) {
        this.presenter = presenter
    }

    fun hideKeyboard() {
        // From API 30 the keyboard is hidden through windowInsetsController, and the call is
        // skipped when that controller is null; earlier versions use InputMethodManager with this
        // view's window token.
        if (Build.VERSION.SDK_INT >= 30) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val manager = ContextCompat.getSystemService(context, InputMethodManager::class.java)
            manager?.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
