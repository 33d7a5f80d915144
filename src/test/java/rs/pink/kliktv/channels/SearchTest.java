/*
 * Checks the search view over the channel list. A query narrows the list to matching names
 * regardless of case, an empty query brings back all six channels, and a query that matches
 * nothing swaps the list for the no-result view.
 */
package rs.pink.kliktv.channels;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;

/** The search view filters the list by name, ignoring case. */
public class SearchTest extends StubbedApp {

    @Test
    public void filtersByNameIgnoringCaseAndRestoresOnEmpty() {
        startOnChannels();
        SearchView search = view(R.id.search_view);
        RecyclerView list = view(R.id.channel_list);

        // The mixed-case "pINK s" must leave just one row, "Pink Sport", so name matching is
        // expected to ignore case.
        search.setQuery("pINK s", false);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Pink Sport", ((TextView) row(R.id.channel_list, 0).findViewById(R.id.titleTextView)).getText().toString());

        // Clearing the query must restore all six rows and keep the no-result view hidden.
        search.setQuery("", false);
        until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, view(R.id.noResultView).getVisibility());
    }

    @Test
    public void noMatchShowsTheNoResultView() {
        startOnChannels();
        ((SearchView) view(R.id.search_view)).setQuery("Noć", false);
        // When nothing matches, the no-result view must appear and the list itself must be gone,
        // not just empty.
        until(() -> view(R.id.noResultView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.channel_list).getVisibility());
    }
}
