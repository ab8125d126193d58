/*
 * Shows a long fixed failure toast via the captured fragment's context, ignoring the invoke
 * argument.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ImportNoTypeToastLambda(val fragment: OtherFragment) : (OtherFragment) -> Unit{
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "GAGAL... Data Type Ruangan Kosong", Toast.LENGTH_LONG).show()
    }
}
