/*
 * Copies the name, ID card number, address and phone from the form's EditTexts into the
 * TABLE_TENANT row whose ID_TENANT equals activity.tenant.id. It then passes the affected row
 * count to UpdateTenantResultToast on the UI thread.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.R
import android.database.sqlite.SQLiteDatabase
import android.widget.EditText
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.db.update

internal class UpdateTenantDatabase(
    private val activity: TenantInFormActivity,
    private val asyncContext: AnkoAsyncContext<TenantInFormActivity>
) : (SQLiteDatabase) -> Boolean {
    override fun invoke(db: SQLiteDatabase): Boolean {
        val result = db.update(
            "TABLE_TENANT", "NAME_TENANT" to activity.findViewById<EditText>(R.id.name_tenant).text.toString(),
            "NO_KTP" to activity.findViewById<EditText>(R.id.no_id).text.toString(),
            "ADDRESS_KTP" to activity.findViewById<EditText>(R.id.address).text.toString(),
            "NO_HP" to activity.findViewById<EditText>(R.id.no_phone).text.toString()
        )
            .whereArgs(
                "ID_TENANT = {id}",
                "id" to activity.tenant.id.toString()
            ).exec()
        // The count is 0 when no row matches the tenant ID, which the toast treats as failure. The
        // Boolean returned comes from uiThread, not from the row count.
        return asyncContext.uiThread(UpdateTenantResultToast(result, activity))
    }
}
