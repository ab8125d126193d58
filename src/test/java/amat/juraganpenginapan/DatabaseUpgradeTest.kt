/*
 * Builds an old-version database file by hand, lets the launcher open it, and checks that the
 * upgrade leaves it at version 5 with the payment columns on TABLE_TRANSACTION and the bank
 * columns on TABLE_OWNER. oldDatabase writes the file before start runs. The app's helper
 * therefore finds an existing file with an older user_version and must upgrade it rather than
 * create a new one. Each case in the loop closes and deletes the database at its end, so the next
 * case again starts from no file at all.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.MainActivity
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** A database of versions 1 to 4, opened by the app, reaches version 5 with the new columns. */
class DatabaseUpgradeTest : AppTestBase() {

    /** The schema of [version] as the upgrade steps imply it, an owner and [payments] transactions. */
    private fun oldDatabase(version: Int, payments: Int) {
        // getDatabasePath only names the file, so the parent directory is created first; otherwise
        // SQLiteDatabase could not create the file in a fresh sandbox.
        val file = app.getDatabasePath("juraganpenginapan.db").also { it.parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            val bank = if (version >= 4) ", NAMA_BANK TEXT, NO_REKENING TEXT, NAMA_REKENING TEXT, NOTE TEXT" else ""
            db.execSQL("CREATE TABLE TABLE_OWNER (ID_OWNER INTEGER PRIMARY KEY AUTOINCREMENT, NAME_OWNER TEXT, HP_OWNER TEXT, " +
                "EMAIL_OWNER TEXT, PASSWORD TEXT, KEY_SUPER_PASSWORD TEXT, VALUE_SUPER_PASSWORD TEXT, BATAS INTEGER$bank)")
            db.execSQL("CREATE TABLE TABLE_ROOM (ID_ROOM INTEGER PRIMARY KEY AUTOINCREMENT, NAME_ROOM TEXT, STATUS TEXT, " +
                "ID_TYPE INTEGER DEFAULT 0, ID_TENANT INTEGER DEFAULT 0)")
            db.execSQL("CREATE TABLE TABLE_TENANT (ID_TENANT INTEGER PRIMARY KEY AUTOINCREMENT, NO_KTP TEXT, NAME_TENANT TEXT, " +
                "ADDRESS_KTP TEXT, NO_HP TEXT, STATUS TEXT, ADDITIONAL_COST INTEGER, DATE_OF_ENTRY TEXT, DATE_OF_OUT TEXT, ID_ROOM INTEGER DEFAULT 0)")
            db.execSQL("CREATE TABLE TABLE_TYPE_ROOM (ID_TYPE INTEGER PRIMARY KEY AUTOINCREMENT, NAME_TYPE TEXT, FACILITIES TEXT, " +
                "PRICE_DAY INTEGER DEFAULT 0, PRICE_WEEK INTEGER DEFAULT 0, PRICE_MONTH INTEGER DEFAULT 0, " +
                "PRICE_3MONTH INTEGER DEFAULT 0, PRICE_6MONTH INTEGER DEFAULT 0, PRICE_YEAR INTEGER DEFAULT 0)")
            // Version 2 stands for an install without TABLE_TRANSACTION, which the step to 3 creates.
            if (version != 2) db.execSQL("CREATE TABLE TABLE_TRANSACTION (ID_TRANSACTION INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DATE_TRANSACTION TEXT, DESC_TRANSACTION TEXT, TIPE TEXT, NOMINAL INTEGER, ENDBALANCE INTEGER)")
            // One owner row with a known password, super-password key and value, and a BATAS of
            // 50, which the assertions compare against after the upgrade.
            db.execSQL("INSERT INTO TABLE_OWNER (ID_OWNER, NAME_OWNER, PASSWORD, KEY_SUPER_PASSWORD, VALUE_SUPER_PASSWORD, BATAS) " +
                "VALUES (1, 'Bu Sri', 'rahasia', 'K1', 'V1', 50)")
            // Inserting here needs TABLE_TRANSACTION, so the version 2 case, which lacks that
            // table, is given zero payments.
            repeat(payments) {
                db.execSQL("INSERT INTO TABLE_TRANSACTION (DATE_TRANSACTION, DESC_TRANSACTION, TIPE, NOMINAL, ENDBALANCE) " +
                    "VALUES ('2020-01-01', 'Sewa', 'M', 100, 100)")
            }
            // setVersion writes SQLite's user_version, the number an open helper compares with its
            // own version to decide whether to run the upgrade path.
            db.version = version
        }
    }

    private fun columns(table: String) = rows("PRAGMA table_info($table)").map { it[1] }

    @Test
    fun eachOlderVersionReachesVersion5() {
        // version, transactions, BATAS after: from version 1, 30 or more transactions set BATAS to their count + 5.
        for ((version, payments, batas) in listOf(
            Triple(1, 30, "35"), Triple(1, 29, "50"), Triple(2, 0, "50"), Triple(3, 30, "50"), Triple(4, 30, "50")
        )) {
            oldDatabase(version, payments)
            // Opening the launcher is what opens the database and runs the upgrade; isFinishing
            // staying false means the launcher did not close itself on the way.
            assertFalse(start(MainActivity::class.java).isFinishing)

            assertEquals(5, app.database.readableDatabase.version)
            assertEquals(listOf("ID_TRANSACTION", "DATE_TRANSACTION", "DESC_TRANSACTION", "TIPE", "NOMINAL", "ENDBALANCE",
                "TIPE_PEMBAYARAN", "NOTE_PEMBAYARAN", "ID_ROOM"), columns("TABLE_TRANSACTION"))
            // The comparison with the seeded key reads back as 1 when the upgrade kept the key and
            // 0 when it replaced it.
            val owner = rows("SELECT NAME_OWNER, BATAS, KEY_SUPER_PASSWORD = 'K1', NAMA_BANK, NO_REKENING, NAMA_REKENING, NOTE " +
                "FROM TABLE_OWNER").single()
            // Bank columns added by the upgrade read back as empty strings, while those created
            // with the table at version 4 stay NULL because the seeded insert never set them.
            val bank = if (version < 4) "" else null
            // Worked case: from version 1 with 30 transactions BATAS becomes 30 + 5 = 35 and the
            // key is replaced, so the third value is 0. With 29 transactions BATAS stays 50 and
            // the key is kept.
            assertEquals(listOf("Bu Sri", batas, if (batas == "35") "0" else "1", bank, bank, bank, bank), owner)
            // Grouping by the three new columns shows that every existing transaction got the same
            // defaults: payment type 0, note 1 and room 0, in one group counting all seeded rows.
            val added = rows("SELECT TIPE_PEMBAYARAN, NOTE_PEMBAYARAN, ID_ROOM, COUNT(*) FROM TABLE_TRANSACTION GROUP BY 1, 2, 3")
            assertEquals(if (payments == 0) emptyList() else listOf(listOf("0", "1", "0", "$payments")), added)
            // Closing before deleting releases the file, so the next case's oldDatabase writes a
            // fresh file rather than reusing an open one.
            closeDatabase()
            app.deleteDatabase("juraganpenginapan.db")
        }
    }
}
