/*
 * Displays a long fixed failure toast through the constructor's fragment context; p1 is not used.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ImportNoRoomToastLambda(val fragment: OtherFragment) : (OtherFragment) -> Unit {
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "GAGAL... Data Ruangan Kosong", Toast.LENGTH_LONG).show()

    }
}
