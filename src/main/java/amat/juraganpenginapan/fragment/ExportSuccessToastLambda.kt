/*
 * Shows a short fixed-text toast in the captured fragment's context; the passed fragment is
 * ignored.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ExportSuccessToastLambda(val fragment: OtherFragment): (OtherFragment)->Unit {
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "Penyimpanan Sukses", Toast.LENGTH_SHORT).show()
    }
}
