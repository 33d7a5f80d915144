package rs.pink.kliktv.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View

// Support library 27.0.2's Fragment has neither of these; later releases add them with this meaning.
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

fun Fragment.requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context")
