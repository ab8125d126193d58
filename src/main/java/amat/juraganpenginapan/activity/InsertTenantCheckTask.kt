/*
 * Runs inside a database block. It updates only the owner row whose ID_OWNER is 1, setting
 * PASSWORD to the app name string resource. It writes a fresh key and value from MyUtil.randomSU
 * and returns the affected row count.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.update

// Resets the owner's password and stores a newly generated super password pair
internal class InsertTenantCheckTask(private val activity: TenantInFormActivity) : (SQLiteDatabase) -> Int {
    override fun invoke(it: SQLiteDatabase): Int {
        // A new pair is drawn on every call, so each run overwrites the previously stored super
        // password.
        val mm = MyUtil.randomSU()
        return it.update("TABLE_OWNER",
            "PASSWORD" to activity.getString(R.string.app_name),
            "KEY_SUPER_PASSWORD" to mm.key,
            "VALUE_SUPER_PASSWORD" to mm.value
        )
            .whereArgs("ID_OWNER = {id}",
                "id" to "1"
            ).exec()
    }
}
