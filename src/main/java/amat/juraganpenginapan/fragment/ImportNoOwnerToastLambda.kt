/*
 * Shows a long toast with a fixed failure text, using the constructor's fragment rather than the
 * invoke argument.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ImportNoOwnerToastLambda(val fragment: OtherFragment) : (OtherFragment) -> Unit{
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "GAGAL... Data Pemilik Kosong", Toast.LENGTH_LONG).show()
    }
}
