/*
 * Turns the affected row count into feedback. Zero shows a failure toast and leaves the form open.
 * Any other count shows success and closes the activity.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class UpdateTenantResultToast(
    private val result: Int,
    private val activity: TenantInFormActivity
) : (TenantInFormActivity) -> Unit {
    override fun invoke(it: TenantInFormActivity) {
        if (result == 0){
            Toast.makeText(activity.applicationContext, "Update Gagal ", Toast.LENGTH_SHORT).show()
        }
        else{
            Toast.makeText(activity.applicationContext, "Update Berhasil", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
