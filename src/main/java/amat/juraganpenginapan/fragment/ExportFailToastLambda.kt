/*
 * Shows a long toast made of a fixed text followed by the exception's toString, using the captured
 * fragment's context.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ExportFailToastLambda(val fragment: OtherFragment, val exception: Exception): (OtherFragment)->Unit {
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "Penyimpanan Gagal $exception", Toast.LENGTH_LONG).show()
    }
}
