/*
 * Reply to a successful authentication, holding the issued token.
 */
package rs.pink.kliktv.data.models

data class AuthenticationResponse(
    val token : String
)
