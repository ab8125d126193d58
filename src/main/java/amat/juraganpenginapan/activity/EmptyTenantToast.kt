/*
 * A callback on an InfoAplikasiActivity that shows the long toast "GAGAL... Data Penyewa Kosong"
 * through the held activity's application context.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class EmptyTenantToast(private val activity: InfoAplikasiActivity) : (InfoAplikasiActivity) ->Unit {
    override fun invoke(receiver: InfoAplikasiActivity) {
        Toast.makeText(activity.applicationContext, "GAGAL... Data Penyewa Kosong", Toast.LENGTH_LONG).show()
    }
}
