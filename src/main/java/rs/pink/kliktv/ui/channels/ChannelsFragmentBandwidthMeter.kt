/*
 * Lazy initializer that builds a new DefaultBandwidthMeter for ChannelsFragment's adaptive track
 * selection.
 */
package rs.pink.kliktv.ui.channels

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

internal object ChannelsFragmentBandwidthMeter : () -> DefaultBandwidthMeter {
    override fun invoke(): DefaultBandwidthMeter {
        return DefaultBandwidthMeter()
    }
}
