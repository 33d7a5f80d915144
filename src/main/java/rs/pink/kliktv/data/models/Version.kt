/*
 * Version record returned in a list by the versions endpoint.
 */
package rs.pink.kliktv.data.models

data class Version(
    val id: Int,
    val name: String,
    val minimal: String,
    val current: String
) {
    val isAndroid
        get() = name == "android"

    val minimalVersion
        get() = try {
            minimal.toInt()
        } catch (nfe: NumberFormatException) {
            0
        }
}
