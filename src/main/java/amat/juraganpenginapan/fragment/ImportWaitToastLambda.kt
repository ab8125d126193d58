/*
 * Shows a short fixed-text toast using the captured fragment's context; p1 is unused.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ImportWaitToastLambda(val fragment: OtherFragment) : (OtherFragment) -> Unit{
    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "Tunggu Sebentar", Toast.LENGTH_SHORT).show()
    }
}
