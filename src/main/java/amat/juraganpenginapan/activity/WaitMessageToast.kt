/*
 * A callback on an InfoAplikasiActivity that shows the short toast "Tunggu Sebentar" through the
 * held activity's application context.
 */
package amat.juraganpenginapan.activity

import android.widget.Toast

internal class WaitMessageToast(private val activity: InfoAplikasiActivity) : (InfoAplikasiActivity) ->Unit {
    override fun invoke(receiver: InfoAplikasiActivity) {
        Toast.makeText(activity.applicationContext, "Tunggu Sebentar", Toast.LENGTH_SHORT).show()
    }
}
