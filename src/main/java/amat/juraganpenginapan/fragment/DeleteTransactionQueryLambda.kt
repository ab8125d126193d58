/*
 * Runs the given query on the fragment's database and stores the first row's first column, read as
 * an int, in the shared jumlahData holder.
 */
package amat.juraganpenginapan.fragment

import amat.juraganpenginapan.database
import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref

class DeleteTransactionQueryLambda(val fragment: OtherFragment, val query:String, val jumlahData : Ref.IntRef) : (SQLiteDatabase) -> Unit{
    override fun invoke(db: SQLiteDatabase) {
        var data = fragment.context?.database?.writableDatabase?.rawQuery(query, null)
        data?.moveToFirst()
        // An empty result or a missing context throws here instead of leaving a value.
        jumlahData.element  = data!!.getInt(0)
        data.close()
    }
}
