/*
 * Registration reply, holding only the username.
 */
package rs.pink.kliktv.data.models

data class RegistrationResponse (
    val username : String
)
