/*
 * Keeps the username, password, auth token and a tutorial flag in the preferences object inherited
 * from BaseUtils, exposed through companion properties. When preferences is null, reads give null
 * and writes are dropped without error.
 */
package rs.pink.kliktv.utility

class UserUtils: BaseUtils() {
    companion object {
        private val USER_USERNAME = UserUtils::class.simpleName + ".USER_USERNAME"
        private val USER_PASSWORD = UserUtils::class.simpleName + ".USER_PASSWORD"
        private val USER_TOKEN = UserUtils::class.simpleName + "USER_TOKEN"
        private val USER_TUTORIAL = UserUtils::class.simpleName + "USER_TUTORIAL_SCREEN"

        /**
         * Returns false when either password is null, so an unset stored password never matches.
         */
        fun checkPassword(password: String?): Boolean {
            val storedPassword = preferences?.getString(USER_PASSWORD, null)
            return (storedPassword != null && password != null && storedPassword == password)
        }
        /**
         * Writes are asynchronous through apply; ?: Unit only gives the setter a Unit result when
         * preferences is null.
         */
        var password: String?
            get() = preferences?.getString(USER_PASSWORD, null)
            set(password) = preferences?.edit()?.putString(USER_PASSWORD, password)?.apply() ?: Unit

        var username: String?
            get() = preferences?.getString(USER_USERNAME, null)
            set(username) = preferences?.edit()?.putString(USER_USERNAME, username)?.apply() ?: Unit

        var token: String?
            get() = preferences?.getString(USER_TOKEN, null)
            set(token) = preferences?.edit()?.putString(USER_TOKEN, token)?.apply() ?: Unit

        /**
         * False until setDidShowTutorial runs, and null only when preferences is null.
         */
        val didShowTutorial: Boolean?
            get() {
            return (preferences?.getBoolean(USER_TUTORIAL, false))
        }

        fun setDidShowTutorial() {
            preferences?.edit()?.putBoolean(USER_TUTORIAL, true)?.apply()
        }

        /**
         * Depends only on a token being present, not on whether that token is still valid.
         */
        fun isLoggedIn(): Boolean {
            return token != null
        }

        /**
         * Passing null to putString removes each key, so afterwards the getters fall back to their
         * null defaults.
         */
        fun resetUserData() {
            password = null
            username = null
            token = null
        }
    }
}
