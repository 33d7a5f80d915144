/*
 * Shows a list of EPG programmes in a RecyclerView, one row inflated per Programme. Binding only
 * assigns a programme and a position to the holder, and the setters of those two properties update
 * the row's views at once. The position setter picks the row's background by parity. The programme
 * setter fills in the title, the description, a start and stop time range, and a progress bar
 * showing how much of the programme has elapsed by the device clock. A click listener set once per
 * holder switches the description between three lines and unlimited lines.
 */
package rs.pink.kliktv.ui.epg

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import rs.pink.kliktv.R
import rs.pink.kliktv.data.models.epg.Programme
import java.util.Calendar
import java.util.Date

/**
 * Rows follow the given list as it is, so the item count and the positions match it.
 */
class ProgrammeListAdapter(list: List<Programme>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: List<Programme> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_programme, parent, false)
        return ProgrammeViewHolder(inflatedView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates ProgrammeViewHolder
        // instances.
        val programmeHolder = holder as ProgrammeViewHolder
        programmeHolder.programme = items[position]
        programmeHolder.position = position
    }

    inner class ProgrammeViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        // Odd rows get a darker background so adjacent programmes are easy to tell apart
        var position: Int? = null
            set(value) {
                field = value
                if (value != null && value % 2 == 1) {
                    container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.too_dark_grey))
                } else {
                    container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.black))
                }
            }
        var programme: Programme? = null
            set(value) {
                field = value
                value?.let {
                    titleTextView.text = it.title
                    // A null or empty description hides the view. A non-empty one shows it and
                    // resets it to three lines, so a recycled row that was left expanded starts
                    // collapsed again.
                    if(it.description?.isNotEmpty() == true) {
                        descriptionTextView.visibility = View.VISIBLE
                        descriptionTextView.maxLines = 3
                    } else {
                        descriptionTextView.visibility = View.GONE
                    }
                    descriptionTextView.text = value.description?.trim()
                    // For example, a programme from 9:05 to 10:30 shows as "09.05 | 10.30".
                    timeTextView.text = "${timeToString(value.start)} | ${timeToString(value.stop)}"
                    timeProgressBar.progress = progressForProgramme(value);
                }
            }
        val titleTextView: TextView = container.findViewById(R.id.titleTextView)
        val descriptionTextView: TextView = container.findViewById(R.id.descriptionTextView)
        val timeTextView: TextView = container.findViewById(R.id.timeTextView)
        val timeProgressBar: ProgressBar = container.findViewById(R.id.timeProgressBar)

        init {
            // Tapping a row toggles between the collapsed and the full description
            container.setOnClickListener {
                descriptionTextView.maxLines = if(descriptionTextView.maxLines == 3) Int.MAX_VALUE else 3
            }
        }

        /**
         * This formats the hour on a 24-hour clock in the default time zone, padding single digits
         * with a zero.
         */
        private fun timeToString(date: Date) : String {
            val calendar = Calendar.getInstance()
            calendar.time = date
            var hour = calendar.get(Calendar.HOUR_OF_DAY)
            var minutes = calendar.get(Calendar.MINUTE)
            var hourString = if(hour > 9) hour.toString() else "0$hour"
            var minutesString = if(minutes > 9) minutes.toString() else "0$minutes"
            return "$hourString.$minutesString"
        }

        /**
         * This returns the elapsed share of the programme's duration as a whole percentage. For
         * example, a programme from 20:00 to 21:00 at 20:15 gives 15 / 60 × 100 = 25, and any
         * fraction is truncated by toInt.
         */
        private fun progressForProgramme(programme: Programme) : Int {
            val start = programme.start.time
            val end = programme.stop.time
            val totalMilliseconds = end - start
            val now = Calendar.getInstance();
            val completedMilliseconds = now.time.time - start
            return (completedMilliseconds / totalMilliseconds.toDouble() * 100).toInt()
        }
    }
}
