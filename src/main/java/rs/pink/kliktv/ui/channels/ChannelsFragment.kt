package rs.pink.kliktv.ui.channels

/**
 * Key for passing a channel id, prefixed with the app package.
 */
const val CHANNEL_ID = "rs.pink.kliktv.CHANNEL_ID"
