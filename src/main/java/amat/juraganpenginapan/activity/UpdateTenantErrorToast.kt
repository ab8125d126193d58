/*
 * Shows a short toast that prefixes the caught exception's message with a failure label, using the
 * captured activity rather than the callback argument.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class UpdateTenantErrorToast(
    private val activity: TenantInFormActivity,
    private val error: Exception
) : (TenantInFormActivity) -> Unit {
    override fun invoke(it: TenantInFormActivity) {
        Toast.makeText(
            activity.applicationContext,
            "Update Gagal " + error.message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
