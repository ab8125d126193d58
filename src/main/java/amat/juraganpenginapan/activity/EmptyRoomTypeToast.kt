/*
 * A callback on an InfoAplikasiActivity that shows the long toast "GAGAL... Data Type Ruangan
 * Kosong" through the held activity's application context.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class EmptyRoomTypeToast(private val activity: InfoAplikasiActivity) : (InfoAplikasiActivity) ->Unit {
    override fun invoke(receiver: InfoAplikasiActivity) {
        Toast.makeText(activity.applicationContext, "GAGAL... Data Type Ruangan Kosong", Toast.LENGTH_LONG).show()
    }
}
