/*
 * Supplies the Cast framework's configuration. The receiver application ID comes from the app_id
 * string resource, and tapping the media notification opens MainActivity.
 */
package rs.pink.kliktv.utility

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import rs.pink.kliktv.R
import rs.pink.kliktv.ui.MainActivity

class CastOptionsProvider : OptionsProvider
{
    override fun getAdditionalSessionProviders(context: Context?): MutableList<SessionProvider>?
    {
        // Null means no session providers are added beyond the framework's own.
        return null
    }

    override fun getCastOptions(context: Context?): CastOptions
    {
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(MainActivity::class.java.name)
            .build()
        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(context?.getString(R.string.app_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }
}
