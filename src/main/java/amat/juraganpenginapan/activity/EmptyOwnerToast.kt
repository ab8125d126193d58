/*
 * A callback on an InfoAplikasiActivity that shows the long toast "GAGAL... Data Pemilik Kosong"
 * through the held activity's application context.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class EmptyOwnerToast(private val activity: InfoAplikasiActivity) : (InfoAplikasiActivity) ->Unit {
    override fun invoke(receiver: InfoAplikasiActivity) {
        Toast.makeText(activity.applicationContext, "GAGAL... Data Pemilik Kosong", Toast.LENGTH_LONG).show()
    }
}
