/*
 * Keeps the owner's session in the private SharedPreferences file owner_pref. The owner property
 * is a view over that file: each read builds a fresh OwnerEntity, and each assignment writes all
 * seven fields. logOut clears the login fields but leaves others in place.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.dataClass.OwnerEntity
import android.content.Context
import android.content.SharedPreferences

class OwnerPreference(context: Context) {
    companion object {
        private const val PREFS_NAME = "owner_pref"
        /**
         * These constants are the preference keys, not values.
         */
        private const val isLogin = "isLogin"
        private const val token = "token"
        private const val name = "name"
        private const val noWa = "noWa"
        private const val isOwner = "isOwner"
        private const val typeWa = "typeWa"
        private const val home = "home"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Changing a field on the returned object does not persist it. The whole entity must be
     * assigned back.
     */
    var owner: OwnerEntity
        get() = readOwner()
        set(value) = saveOwner(value)

    private fun saveOwner(value: OwnerEntity) {
        val editor = preferences.edit()
        editor.putBoolean(isLogin, value.isLogin)
        editor.putString(token, value.token)
        editor.putString(name, value.name)
        editor.putString(noWa, value.noWa)
        editor.putString(OwnerPreference.home, value.home)
        editor.putString(isOwner, value.isOwner)
        editor.putString(OwnerPreference.typeWa, value.typeWa)
        // apply writes asynchronously, so a read right after it still sees the new values in
        // memory.
        editor.apply()
    }

    /**
     * home and typeWa are not reset, so they survive a logout.
     */
    fun logOut() {
        val editor = preferences.edit()
        editor.putBoolean(isLogin, false)
        editor.putString(token, "")
        editor.putString(name, "")
        editor.putString(noWa, "")
        editor.putString(isOwner, "-1")
        editor.apply()
    }

    /**
     * Missing keys fall back to false, empty strings, "offline" for home, "-1" for isOwner and
     * "Standard" for typeWa. toString turns the nullable result into a String.
     */
    private fun readOwner(): OwnerEntity {
        return OwnerEntity(
            isLogin = preferences.getBoolean(isLogin, false),
            token = preferences.getString(token, "").toString(),
            name = preferences.getString(name, "").toString(),
            noWa = preferences.getString(noWa, "").toString(),
            home = preferences.getString(OwnerPreference.home, "offline").toString(),
            isOwner = preferences.getString(OwnerPreference.isOwner, "-1").toString(),
            typeWa = preferences.getString(
                OwnerPreference.typeWa,
                "Standard"
            ).toString()
        )
    }
}
