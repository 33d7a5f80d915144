/*
 * Credentials sent to authenticate; both username and password may be null.
 */
package rs.pink.kliktv.data.models

data class AuthenticationRequest(
    val username : String?,
    val password: String?
)
