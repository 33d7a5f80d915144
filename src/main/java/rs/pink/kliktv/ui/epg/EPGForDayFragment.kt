/*
 * Shows one day's programme list in a vertical RecyclerView and scrolls it to the programme airing
 * now. The list must be assigned to programmes before the view is created; otherwise the
 * RecyclerView gets no adapter and stays empty.
 */
package rs.pink.kliktv.ui.epg

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_epg_day.*
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.epg.Programme
import java.util.Calendar

class EPGForDayFragment : Fragment() {
    /**
     * Set by the pager adapter, not kept in arguments, so an instance the system recreates by its
     * no-arg constructor has it uninitialised.
     */
    lateinit var programmes: List<Programme>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_epg_day, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // Reading an unset lateinit throws, so this guard is needed.
        if (::programmes.isInitialized) {
            recyclerView.adapter = ProgrammeListAdapter(programmes)
            val now = Calendar.getInstance().time
            // Scroll to the last programme airing right now, or to the top
            val position = programmes.mapIndexed { index, it ->
                if (now.after(it.start) && now.before(it.stop))
                    index
                else
                    null
            }.filterNotNull().lastOrNull() ?: 0
            // Comparisons are strict, so a programme starting exactly now does not match; with
            // matches at indices 3 and 4 this scrolls to 4, with none to 0.
            recyclerView.scrollToPosition(position)
        }
    }
}
