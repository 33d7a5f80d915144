/*
 * Body of a failed authentication reply, holding only the server's message text.
 */
package rs.pink.kliktv.data.models

data class AuthenticationErrorResponse(
    val message : String
)
