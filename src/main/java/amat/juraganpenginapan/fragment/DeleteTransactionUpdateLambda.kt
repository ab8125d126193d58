/*
 * Sets BATAS on the owner row whose ID_OWNER is 1 to the value held in jumlahNewLimt, then deletes
 * the transactions and shows a short toast.
 */
package amat.juraganpenginapan.fragment

import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.update

class DeleteTransactionUpdateLambda(val jumlahNewLimt: Ref.IntRef, val fragment: OtherFragment) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.update("TABLE_OWNER", "BATAS" to jumlahNewLimt.element.toInt())
                .whereArgs("ID_OWNER = {id}", "id" to "1")
                .exec()
        // With no where clause, every row of TABLE_TRANSACTION is removed.
        db.delete("TABLE_TRANSACTION")
        Toast.makeText(fragment.context, "Sukses Delete Data", Toast.LENGTH_SHORT).show()

    }
}
