/*
 * Passes every Cast state change to the fragment's doOnState, through the provider that created
 * it.
 */
package rs.pink.kliktv.ui.channels

import com.google.android.gms.cast.framework.CastStateListener

internal class ChannelsFragmentCastStateListener(private val provider: ChannelsFragmentCastStateProvider) : CastStateListener {

    override fun onCastStateChanged(state: Int) {
        provider.fragment.doOnState(state)
    }

}
