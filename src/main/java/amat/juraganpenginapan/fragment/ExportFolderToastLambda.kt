/*
 * Shows a short toast with a fixed text followed by folderOut. Only the captured fragment is used,
 * not the invoke argument.
 */
package amat.juraganpenginapan.fragment

import android.widget.Toast

class ExportFolderToastLambda(val fragment: OtherFragment, val folderOut:String): (OtherFragment)->Unit {

    override fun invoke(p1: OtherFragment) {
        Toast.makeText(fragment.context, "Membuat Folder $folderOut", Toast.LENGTH_SHORT).show()
    }
}
