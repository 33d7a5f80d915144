/*
 * Lazy initializer for ChannelsFragment's cast state listener; it holds the fragment that the new
 * listener reports to.
 */
package rs.pink.kliktv.ui.channels

import com.google.android.gms.cast.framework.CastStateListener

internal class ChannelsFragmentCastStateProvider(internal val fragment: ChannelsFragment) : () -> CastStateListener {

    override fun invoke(): CastStateListener {
        return ChannelsFragmentCastStateListener(this)
    }

}
