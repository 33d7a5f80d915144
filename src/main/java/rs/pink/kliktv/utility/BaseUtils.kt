/*
 * Gives private SharedPreferences named "BaseUtils.SHARED_PREFERENCES", looked up on each read.
 * The value is null while the App instance or its context is missing.
 */
package rs.pink.kliktv.utility

import android.content.Context
import android.content.SharedPreferences
import rs.pink.kliktv.App

open class BaseUtils
{
    companion object {
        private val SHARED_PREFERENCES = BaseUtils::class.simpleName + ".SHARED_PREFERENCES"

        val preferences: SharedPreferences?
            get() = App.instance?.context?.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }
}
