package com.oplus.supertext.core.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** The text tool of a partial selection: copy, share and search. */
internal class WithoutAllCallback(private val view: InvokeTextView) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        view.loadActionModeMenu(mode, menu, false)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        view.handleItemClick(mode, item)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) = Unit
}

/** The text tool of the whole text: select all, copy, share and search. */
internal class SelectAllCallback(private val view: InvokeTextView) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        view.loadActionModeMenu(mode, menu, true)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        view.handleItemClick(mode, item)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) = Unit
}

/** The menu of a link (opened by a mock double click): the system's own link actions run, the view reports them. */
internal class MockCallback(private val view: InvokeTextView) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        view.handleItemClick(mode, item)
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) = Unit
}
