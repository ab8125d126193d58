/*
 * Runs the owner update and the transaction wipe inside one database transaction, so they commit
 * together and both roll back if the block throws.
 */
package amat.juraganpenginapan.fragment

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.transaction

class DeleteTransactionUseLambda(val jumlahNewLimt: Ref.IntRef, val fragment: OtherFragment) : (SQLiteDatabase) -> Unit{
    override fun invoke(db: SQLiteDatabase) {
        db.transaction {
            DeleteTransactionUpdateLambda(jumlahNewLimt, fragment).invoke(this)
        }
    }
}
