/*
 * Tests that the help sidebar opens by sliding the main frame left by its own width, and closes on
 * Back or when an item is chosen. Each item opens a local asset page in InfoFragment. start() is
 * called without loggedIn, and every test expects LoginFragment as the screen beneath.
 */
package rs.pink.kliktv.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import rs.pink.kliktv.R;
import rs.pink.kliktv.StubbedApp;
import rs.pink.kliktv.ui.HelpSidebarFragment;
import rs.pink.kliktv.ui.InfoFragment;
import rs.pink.kliktv.ui.login.LoginFragment;

/** The help sidebar and the pages it opens. */
public class HelpSidebarTest extends StubbedApp {

    private HelpSidebarFragment sidebar() {
        return (HelpSidebarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.helpSidebar);
    }

    /**
     * Checks three signs of an open sidebar: the fragment's flag, the sidebar's visibility, and
     * the main frame moved left by the sidebar's width, within half a pixel because translation is
     * a float.
     */
    private void openSidebar() {
        view(R.id.questionImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sidebar().getHelpShowed());
        assertEquals(View.VISIBLE, view(R.id.helpSidebar).getVisibility());
        assertEquals(-view(R.id.helpSidebar).getWidth(), view(R.id.frameLayout).getTranslationX(), 0.5f);
    }

    @Test
    public void eachItemClosesTheSidebarAndOpensItsPageOnBlack() {
        start();
        // items and pages are parallel arrays, so item i must open pages[i].
        int[] items = {R.id.tosLayout, R.id.ppLayout, R.id.faqLayout, R.id.helpLayout};
        String[] pages = {"terms.html", "privacy.html", "faq.html", "manual.html"};
        for (int i = 0; i < items.length; i++) {
            openSidebar();
            view(items[i]).performClick();
            // Both conditions are needed because the screen can already be InfoFragment before its
            // WebView is inflated.
            until(() -> screen() instanceof InfoFragment && view(R.id.infoWebView) != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(sidebar().getHelpShowed());
            assertEquals(0f, view(R.id.frameLayout).getTranslationX(), 0f);
            WebView web = view(R.id.infoWebView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            assertEquals(ContextCompat.getColor(activity, R.color.black), shadowOf(web).getBackgroundColor());
            // Back returns to LoginFragment, so the next pass of the loop starts from the same
            // screen.
            activity.onBackPressed();
            until(() -> screen() instanceof LoginFragment);
        }
    }

    @Test
    public void anItemTappedJustBeforeLeavingTheAppOpensItsPageOnReturn() {
        start();
        openSidebar();
        view(R.id.faqLayout).performClick();
        // The click's page change is still pending when the activity stops and saves its state.
        // The test expects the FAQ page to show once the activity starts and resumes.
        controller.pause().stop().saveInstanceState(new Bundle());
        until(() -> screen() instanceof InfoFragment);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/faq.html", shadowOf((WebView) view(R.id.infoWebView)).getLastLoadedUrl());
    }

    @Test
    public void aPageThatFinishesLoadingAfterBackIsLeftAlone() {
        start();
        openSidebar();
        view(R.id.tosLayout).performClick();
        until(() -> screen() instanceof InfoFragment && view(R.id.infoWebView) != null);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = view(R.id.infoWebView);
        activity.onBackPressed();
        until(() -> screen() instanceof LoginFragment);
        // Finishes the page load after its fragment was removed. The test passes if this call
        // throws nothing.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/terms.html");
    }

    @Test
    public void backClosesAnOpenSidebarFirst() {
        start();
        openSidebar();
        // With the sidebar open, Back only closes it: the screen stays LoginFragment and the
        // activity does not finish.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sidebar().getHelpShowed());
        assertEquals(View.GONE, view(R.id.helpSidebar).getVisibility());
        assertTrue(screen() instanceof LoginFragment);
        assertFalse(activity.isFinishing());
    }
}
