/*
 * Keeps one root view for the fragment's whole life. onCreateView builds it once through
 * onGenerateRootView and reuses it later, and it calls onInitializeRootView on every call.
 * onDestroyView passes the cached view to onReleaseRootView but keeps it cached. Subclasses supply
 * only the view factory and the optional init and release hooks.
 */
package com.oplus.screenshot.common.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Set on the first onCreateView and never cleared, so when the view is recreated the same
     * instance comes back.
     */
    private var rootViewField: View? = null
    protected val rootView: View? get() = rootViewField

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(javaClass.name, "onAttach() called with: context = $context, ${context.display}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = rootViewField ?: onGenerateRootView(inflater, container, savedInstanceState)
                .also { rootViewField = it }
        onInitializeRootView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onReleaseRootView(rootView)
    }

    protected abstract fun onGenerateRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    open fun onInitializeRootView(view: View?) {
    }

    open fun onReleaseRootView(view: View?) {
    }
}
