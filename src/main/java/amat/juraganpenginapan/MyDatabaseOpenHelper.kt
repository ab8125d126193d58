/*
 * Owns the app's single SQLite file, juraganpenginapan.db, at schema version 5. getInstance keeps
 * one helper per process, built on the application context, and the Context.database extension
 * hands that helper out. A fresh install goes through onCreate and gets the full version-5 tables
 * at once. An existing file goes through onUpgrade, which applies each numbered step the stored
 * version still lacks. Both paths must end in the same columns.
 */
package amat.juraganpenginapan

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update

class MyDatabaseOpenHelper(ctx: Context) :
    ManagedSQLiteOpenHelper(ctx, "juraganpenginapan.db", null, 5) {
    companion object {
        /**
         * The instance is lazily created and shared by every caller.
         */
        private var instance: MyDatabaseOpenHelper? = null
        /**
         * Synchronization stops two threads from each building a helper on first use.
         */
        @Synchronized
        fun getInstance(ctx: Context): MyDatabaseOpenHelper {
            if (instance == null) {
                // The application context is stored, so the singleton holds no reference to an
                // activity.
                instance = MyDatabaseOpenHelper(ctx.applicationContext)
            }
            return instance!!
        }

        fun selectdata() {
        }

    }

    /**
     * Each createTable call passes ifNotExists = true, so running it again over existing tables
     * does nothing.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.createTable(
            TABLE_OWNER, true,
            ID_OWNER to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            NAME_OWNER to TEXT,
            HP_OWNER to TEXT,
            EMAIL_OWNER to TEXT,
            PASSWORD to TEXT,
            KEY_SUPER_PASSWORD to TEXT,
            VALUE_SUPER_PASSWORD to TEXT,
            NAMA_BANK to TEXT,
            NO_REKENING to TEXT,
            NOTE to TEXT,
            NAMA_REKENING to TEXT,
            BATAS to INTEGER
        )
        db?.createTable(
            TABLE_ROOM, true,
            ID_ROOM to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            NAME_ROOM to TEXT,
            STATUS to TEXT,
            ID_TYPE to INTEGER + DEFAULT("0"),
            ID_TENANT to INTEGER + DEFAULT("0")
        )
        db?.createTable(
            TABLE_TENANT, true,
            ID_TENANT to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            NO_KTP to TEXT,
            NAME_TENANT to TEXT,
            ADDRESS_KTP to TEXT,
            NO_HP to TEXT,
            STATUS to TEXT,
            ADDITIONAL_COST to INTEGER,
            DATE_OF_ENTRY to TEXT,
            DATE_OF_OUT to TEXT,
            ID_ROOM to INTEGER + DEFAULT("0")
        )
        db?.createTable(
            TABLE_TYPE_ROOM, true,
            ID_TYPE to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            NAME_TYPE to TEXT,
            FACILITIES to TEXT,
            PRICE_DAY to INTEGER + DEFAULT("0"),
            PRICE_WEEK to INTEGER + DEFAULT("0"),
            PRICE_MONTH to INTEGER + DEFAULT("0"),
            PRICE_3MONTH to INTEGER + DEFAULT("0"),
            PRICE_6MONTH to INTEGER + DEFAULT("0"),
            PRICE_YEAR to INTEGER + DEFAULT("0")
        )
        // TIPE_PEMBAYARAN, NOTE_PEMBAYARAN and ID_ROOM match the columns that upgrade step 4 adds,
        // with the same defaults.
        db?.createTable(
            TABLE_TRANSACTION, true,
            ID_TRANSACTION to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            DATE_TRANSACTION to TEXT,
            DESC_TRANSACTION to TEXT,
            TIPE to TEXT,
            NOMINAL to INTEGER,
            ENDBALANCE to INTEGER,
            TIPE_PEMBAYARAN to INTEGER + DEFAULT("0"),
            NOTE_PEMBAYARAN to TEXT + DEFAULT("1"),
            ID_ROOM to INTEGER + DEFAULT("0")
        )
        // TABLE_INCOME and TABLE_SPEND hold only IDs that link transactions (and, for income,
        // tenants).
        db?.createTable(
            TABLE_INCOME, true,
            ID_INCOME to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            ID_TENANT to INTEGER,
            ID_TRANSACTION to INTEGER
        )
        db?.createTable(
            TABLE_SPEND, true,
            ID_SPEND to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
            ID_TRANSACTION to INTEGER
        )
    }

    /**
     * The steps are independent if blocks rather than else-ifs. A file at version 1 therefore runs
     * steps 1 to 4 in order. A new step must follow the same pattern and also be reflected in
     * onCreate.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            //Pembaruan 1
            /**
             * Pengecekan jumlah Transaksi
             */
            var isWarn = false
            // The key and value come from MyUtil.randomSU and are written only if the warning
            // fires.
            val dataUpdate = MyUtil.randomSU()
            var count = 0
            // count is the number of rows the select returns from TABLE_TRANSACTION.
            db.select(TABLE_TRANSACTION).exec {
                count = this.count
            }
            // The threshold is 30 rows. For example, 42 existing transactions set BATAS to 47.
            if (count >= 30) isWarn = true
            if (isWarn) {
                // Only the owner row whose ID_OWNER is 1 is updated. The {id} placeholder is
                // filled from the "id" argument.
                db.update(
                    TABLE_OWNER,
                    KEY_SUPER_PASSWORD to dataUpdate.key,
                    VALUE_SUPER_PASSWORD to dataUpdate.value,
                    BATAS to count + 5
                ).whereArgs("$ID_OWNER = {id}", "id" to "1").exec()
            }
        }
        // This creates the transaction table with its first six columns only if it is missing.
        // Step 4 adds the remaining columns.
        if (oldVersion < 3) {
            //Pembaruan 2

            db.createTable(
                TABLE_TRANSACTION, true,
                ID_TRANSACTION to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                DATE_TRANSACTION to TEXT,
                DESC_TRANSACTION to TEXT,
                TIPE to TEXT,
                NOMINAL to INTEGER,
                ENDBALANCE to INTEGER
            )
        }
        // ALTER TABLE ADD COLUMN gives the bank fields an empty-string default on existing owner
        // rows.
        if (oldVersion < 4) {
            //Pembaruan 3
            db.execSQL("ALTER TABLE $TABLE_OWNER ADD COLUMN $NAMA_BANK TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE $TABLE_OWNER ADD COLUMN $NO_REKENING TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE $TABLE_OWNER ADD COLUMN $NAMA_REKENING TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE $TABLE_OWNER ADD COLUMN $NOTE TEXT DEFAULT ''")
        }
        // These three columns bring TABLE_TRANSACTION up to the layout that onCreate builds.
        if (oldVersion < 5) {
            //Pembaruan 4
            db.execSQL("ALTER TABLE $TABLE_TRANSACTION ADD COLUMN $TIPE_PEMBAYARAN INTEGER DEFAULT '0'")
            db.execSQL("ALTER TABLE $TABLE_TRANSACTION ADD COLUMN $NOTE_PEMBAYARAN TEXT DEFAULT '1'")
            db.execSQL("ALTER TABLE $TABLE_TRANSACTION ADD COLUMN $ID_ROOM INTEGER DEFAULT '0'")
        }
    }

}
