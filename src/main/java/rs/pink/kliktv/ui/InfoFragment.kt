/*
 * Shows one page in a WebView, with the screen locked to portrait and the toolbar set to logo,
 * back button and pink line. The page comes from the URL argument. A value containing "http" is
 * loaded as a remote page with JavaScript, built-in zoom and wide viewport turned on. Any other
 * value is loaded from the app's assets over a black background. The screen is reported to
 * analytics on every resume.
 */
package rs.pink.kliktv.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import rs.pink.kliktv.App
import rs.pink.kliktv.R
import rs.pink.kliktv.utility.DimensionsAndStyleUtils.Companion.Styles
import rs.pink.kliktv.utility.DimensionsAndStyleUtils.Companion.setToolbarStyle

/**
 * Argument key under which callers put the page to show; TermsFragment puts "terms.html" here.
 */
const val URL = "rs.pink.kliktv.URL"

class InfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_info, container, false)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Runs on attach, before the view exists, so the activity is already asked for portrait
        // when the page is laid out.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the back stack records the screen again;
        // nothing is sent while App.instance or its analytics object is null.
        activity?.let { App.instance?.firebaseAnalytics?.setCurrentScreen(it, "Info", this::class.simpleName) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val styels = ArrayList<Styles>()
        styels.add(Styles.LOGO)
        styels.add(Styles.BACKBUTTON)
        styels.add(Styles.PINK_LINE)

        // The cast needs the host to be MainActivity; any other activity throws ClassCastException
        // here.
        setToolbarStyle(styels, activity as MainActivity)
        // Null when there are no arguments or no URL entry; null fails the check below and is put
        // into the asset path as text.
        val link = arguments?.getString(URL)

        requireView().findViewById<WebView>(R.id.infoWebView)?.webViewClient = object : WebViewClient() {
            // Once a page has loaded, the WebView is raised above its siblings so it draws on top
            // of them.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.bringToFront()
            }
        }

        // Remote pages are loaded directly, anything else is treated as a bundled asset
        if (link != null && link.contains("http")) {
            // contains() finds "http" anywhere in the string, so both http and https links take
            // this branch.
            requireView().findViewById<WebView>(R.id.infoWebView)?.settings?.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.infoWebView)?.settings?.builtInZoomControls = true
            requireView().findViewById<WebView>(R.id.infoWebView)?.settings?.useWideViewPort = true
            requireView().findViewById<WebView>(R.id.infoWebView).loadUrl(link)
        } else {
            requireView().findViewById<WebView>(R.id.infoWebView)?.loadUrl("file:///android_asset/$link")
            requireView().findViewById<WebView>(R.id.infoWebView)?.setBackgroundColor(ContextCompat.getColor(activity as Context, R.color.black))
        }
    }
}
