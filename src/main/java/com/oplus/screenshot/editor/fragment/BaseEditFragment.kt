/*
 * Fragment base that, once its view exists, calls initView with that view and then startObserve,
 * so observers are attached only after the views are set up.
 */
package com.oplus.screenshot.editor.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseEditFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        startObserve()
    }

    abstract fun initView(view: View)

    abstract fun startObserve()
}
