/*
 * Shows a short fixed-text toast through the captured fragment's context, ignoring the invoke
 * argument.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ExportWaitToastLambda(val fragment: OtherFragment): (OtherFragment)->Unit {
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "Tunggu Sebentar", Toast.LENGTH_SHORT).show()
    }
}
