package rs.pink.kliktv.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import rs.pink.kliktv.R

/**
 * Shown by MainActivity in place of the current screen while there is no network.
 */
class NoNetworkFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_no_network, container, false)
}
