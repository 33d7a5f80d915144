/*
 * Password change body; Moshi writes the fields under the keys password and new_password.
 */
package rs.pink.kliktv.data.models

import com.squareup.moshi.Json

data class Password(
    @Json(name = "password")
    val oldPassword : String,
    @Json(name = "new_password")
    val newPassword : String
)
