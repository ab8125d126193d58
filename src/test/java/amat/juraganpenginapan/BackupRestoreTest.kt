/*
 * Drives the real screens. backup() taps the save entry on the Other tab and reads the single file
 * written, pick() answers the chooser an import opened, and snapshot() reads all five tables in a
 * form that survives the JSON round trip. The tests compare snapshots taken before and after an
 * import, so any changed, missing or extra row fails them. freshInstall closes and deletes the
 * database, which lets the welcome screen show and a clean seed run again.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.InfoAplikasiActivity
import amat.juraganpenginapan.activity.MainActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.jetbrains.anko.db.insert
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Backup to JSON, its restore from the Other tab and its restore at the welcome screen, as round
 * trips: the rows backed up are the rows restored.
 */
class BackupRestoreTest : AppTestBase() {
    /**
     * Its url replaces the closed-port address the base class sets, so the Other tab's news load
     * gets an answer.
     */
    private val news = NewsServer("""[{"title":"T","message":"M"}]""")

    @Before
    fun pointNewsAtStub() {
        // JUnit runs the base class's @Before first, so this property wins.
        System.setProperty("juraganpenginapan.infoUrl", news.url)
        // Granted up front, so the storage paths run as on a device that already allowed access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stopNews() {
        System.clearProperty("juraganpenginapan.infoUrl")
        news.close()
    }

    @Test
    fun backupWritesTheFiveTables() {
        seedData()
        val json = JSONObject(backup().readText())
        val owner = json.getJSONObject("TABLE_OWNER")
        // The owner values are read with getString, so the stored 50 compares as "50".
        assertEquals(listOf("Bu Sri", "rahasia", "50"), listOf("NAME_OWNER", "PASSWORD", "BATAS").map { owner.getString(it) })
        // The counts include the id 0 placeholders: 4 types (Kosong, Standar, VIP, Harian), 3
        // rooms, 2 tenants and 3 transactions.
        assertEquals(listOf(4, 3, 2, 3), listOf("TABLE_TYPE_ROOM", "TABLE_ROOM", "TABLE_TENANT", "TABLE_TRANSACTION")
            .map { json.getJSONArray(it).length() })
        // Index 2 is the third transaction written: the payment whose TIPE_PEMBAYARAN and
        // NOTE_PEMBAYARAN seedData sets afterwards.
        val trx = json.getJSONArray("TABLE_TRANSACTION").getJSONObject(2)
        assertEquals(listOf("Sewa A1", "150000", "1", "BRI", "1"),
            listOf("DESC_TRANSACTION", "NOMINAL", "TIPE_PEMBAYARAN", "NOTE_PEMBAYARAN", "ID_ROOM").map { trx.getString(it) })
    }

    @Test
    fun otherTabRestoresTheBackedUpRows() {
        // Both load entries of the Other tab must give the same result; each pass seeds, backs up
        // and ends on a fresh install.
        for (menu in listOf(R.id.menuLoadDB, R.id.menuLoadDB2)) {
            seedData()
            val file = backup()
            val saved = snapshot()
            app.database.use {
                // An update, deletes and an insert, so the restore must replace every table rather
                // than add to it.
                execSQL("UPDATE TABLE_OWNER SET NAME_OWNER = 'X', BATAS = 7")
                execSQL("UPDATE TABLE_TYPE_ROOM SET PRICE_DAY = 1")
                execSQL("DELETE FROM TABLE_TYPE_ROOM WHERE NAME_TYPE = 'VIP'")
                execSQL("DELETE FROM TABLE_ROOM WHERE ID_ROOM > 1")
                execSQL("DELETE FROM TABLE_TENANT")
                insert("TABLE_TRANSACTION", "DATE_TRANSACTION" to "2026-12-09", "TIPE" to "K", "NOMINAL" to 5, "ENDBALANCE" to 5)
            }
            val main = otherTab()
            main.findViewById<View>(menu).performClick()
            pick(main, file)
            assertEquals(saved, snapshot())
            assertEquals("Sukses Load Database", lastToast())
            // Deleted so that the next pass's backup() again finds exactly one file.
            file.delete()
            // Clears ID_OWNER 1 and the placeholders so that seedData can insert them again.
            freshInstall()
        }
    }

    @Test
    fun otherTabKeepsTheRowsWhenThePickIsNoBackupAndReadsADownload() {
        seedData()
        val file = backup()
        // Removing one section makes the file fail the import's check while it stays valid JSON.
        val json = JSONObject(file.readText()).apply { remove("TABLE_TRANSACTION") }
        val broken = File(app.cacheDir, "broken.json").apply { writeText(json.toString()) }
        val saved = snapshot()
        val main = otherTab()
        val pick = { menu: Int, uri: Uri ->
            main.findViewById<View>(menu).performClick()
            pick(main, uri)
        }
        // Each menu entry must refuse the broken file with the error toast and leave the rows as
        // snapshot saw them.
        for (menu in listOf(R.id.menuLoadDB, R.id.menuLoadDB2)) {
            ShadowToast.reset()
            pick(menu, Uri.fromFile(broken)) // a backup with a section missing
            assertEquals(saved, snapshot())
            assertEquals("Terjadi Kesalahaan", lastToast())
        }
        // A document of the Downloads provider, whose path is no file.
        app.database.use { execSQL("DELETE FROM TABLE_TENANT") }
        val download = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A12")
        shadowOf(app.contentResolver).registerInputStream(download, file.inputStream())
        pick(R.id.menuLoadDB, download)
        // Equality proves the content URI was read: the tenants deleted just before come back only
        // from the backup's rows.
        assertEquals(saved, snapshot())
    }

    @Test
    fun welcomeButtonsRestoreTheBackupAndRestart() {
        seedData()
        val file = backup()
        val saved = snapshot()
        for (button in listOf(R.id.buttonUserOld, R.id.buttonUserNew, R.id.buttonUserNew1, R.id.buttonUserNew2)) {
            // A fresh install makes MainActivity find no owner and open the welcome screen for
            // each button.
            freshInstall()
            ShadowToast.reset()
            val welcome = next(start(MainActivity::class.java), InfoAplikasiActivity::class.java)
            welcome.findViewById<View>(button).performClick()
            pick(welcome, file)
            assertTrue(ShadowToast.showedToast("Tunggu Sebentar"))
            // The restart finishes the welcome screen and starts MainActivity, which now finds the
            // owner and stays open.
            assertTrue(welcome.isFinishing)
            assertFalse(next(welcome, MainActivity::class.java).isFinishing)
            assertEquals(saved, snapshot())
        }
    }

    @Test
    fun welcomeImportReadsADocumentOfAnotherProvider() {
        seedData()
        val file = backup()
        val saved = snapshot()
        freshInstall()
        val welcome = next(start(MainActivity::class.java), InfoAplikasiActivity::class.java)
        welcome.findViewById<View>(R.id.buttonUserNew).performClick()
        // A content URI with no file behind it; the registered stream supplies the backup's bytes.
        val download = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A21")
        shadowOf(app.contentResolver).registerInputStream(download, file.inputStream())
        pick(welcome, download)
        assertEquals(saved, snapshot())
    }

    @Test
    fun welcomeImportRefusesEmptySectionsAndBkFiles() {
        seedData()
        val json = JSONObject(backup().readText())
        freshInstall()
        val welcome = next(start(MainActivity::class.java), InfoAplikasiActivity::class.java)
        for ((section, toast) in listOf(
            "TABLE_OWNER" to "Pemilik", "TABLE_TYPE_ROOM" to "Type Ruangan", "TABLE_ROOM" to "Ruangan",
            "TABLE_TENANT" to "Penyewa", "TABLE_TRANSACTION" to "Transaksi"
        )) {
            // The owner section is a JSON object and the others are arrays, so each is replaced by
            // an empty value of its own type.
            val broken = JSONObject(json.toString()).put(section, if (section == "TABLE_OWNER") JSONObject() else JSONArray())
            welcome.findViewById<View>(R.id.buttonUserNew).performClick()
            pick(welcome, File(app.cacheDir, "$section.json").apply { writeText(broken.toString()) })
            // Each pass empties one section of an otherwise complete backup, so the toast names
            // exactly that section.
            assertEquals("GAGAL... Data $toast Kosong", lastToast())
        }
        welcome.findViewById<View>(R.id.buttonUserNew).performClick()
        // Valid content under a .bk name is still refused, with a toast of its own.
        pick(welcome, File(app.cacheDir, "backup.bk").apply { writeText(json.toString()) })
        assertEquals("File Yang Dipilih Tidak Valid", lastToast())
        // Nothing was written, not even the id 0 placeholders, and no restart was started.
        assertTrue(rows("SELECT ID_OWNER FROM TABLE_OWNER UNION ALL SELECT ID_ROOM FROM TABLE_ROOM").isEmpty())
        assertEquals(null, shadowOf(welcome).nextStartedActivity)
    }

    /** The five tables; placeholders' empty fields and unset prices compare as the app reads them. */
    private fun snapshot() = listOf(
        "SELECT * FROM TABLE_OWNER",
        "SELECT ID_TYPE, NAME_TYPE, FACILITIES, PRICE_DAY + 0, PRICE_WEEK + 0, PRICE_MONTH + 0, PRICE_3MONTH + 0, " +
            "PRICE_6MONTH + 0, PRICE_YEAR + 0 FROM TABLE_TYPE_ROOM",
        "SELECT * FROM TABLE_ROOM WHERE ID_ROOM > 0", "SELECT NAME_ROOM FROM TABLE_ROOM WHERE ID_ROOM = 0",
        "SELECT * FROM TABLE_TENANT WHERE ID_TENANT > 0", "SELECT NAME_TENANT FROM TABLE_TENANT WHERE ID_TENANT = 0",
        "SELECT * FROM TABLE_TRANSACTION"
    ).map { rows("$it ORDER BY 1") }

    /** A registered owner, a type with only a daily price as the type form stores it, rooms, a tenant, payments. */
    private fun seedData() {
        seedOwner()
        val type = seedType()
        seedType("VIP", 300000, 0)
        app.database.use {
            // Prices are given as text, with blanks for the unset ones, so the snapshot's + 0 has
            // both forms to normalise.
            insert("TABLE_TYPE_ROOM", "NAME_TYPE" to "Harian", "FACILITIES" to "Kipas", "PRICE_DAY" to "80000",
                "PRICE_WEEK" to "", "PRICE_MONTH" to "", "PRICE_3MONTH" to "", "PRICE_6MONTH" to "", "PRICE_YEAR" to "")
        }
        val a1 = seedRoom("A1", type, "Terisi", 1)
        seedRoom("A2", type, "Perbaikan")
        seedTenant("Budi", a1, "08-Dec-2026")
        seedTransaction("2026-12-01", "Modal", "M", 500000, 500000)
        seedTransaction("2026-12-02", "Cat", "K", 50000, 450000, a1)
        val pay = seedTransaction("2026-12-03", "Sewa A1", "M", 150000, 600000, a1)
        // seedTransaction has no payment columns, so the third row gets them here to prove they
        // survive the round trip.
        app.database.use { execSQL("UPDATE TABLE_TRANSACTION SET TIPE_PEMBAYARAN = 1, NOTE_PEMBAYARAN = 'BRI' WHERE ID_TRANSACTION = $pay") }
    }

    private fun freshInstall() {
        // Reuses the base teardown so that the helper lets go of the file before it is deleted.
        closeDatabase()
        app.deleteDatabase("juraganpenginapan.db")
    }

    private fun otherTab(): MainActivity {
        val main = start(MainActivity::class.java)
        // Setting selectedItemId fires MainActivity's listener; idle then runs the fragment
        // commit.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_other
        idle()
        return main
    }

    /** A backup from the Other tab: the file written under external storage. */
    private fun backup(): File {
        otherTab().findViewById<View>(R.id.menuSimpanDB).performClick()
        idle()
        val dir = File(Environment.getExternalStorageDirectory(), "JuraganPenginapan")
        // single throws unless exactly one backup matches, which is why the passes delete their
        // file.
        return dir.listFiles()!!.single { it.name.matches(Regex("BackUp.+\\.json")) }
    }

    private fun pick(activity: Activity, file: File) = pick(activity, Uri.fromFile(file))

    /** Answers the file chooser that [activity] opened with [uri], as the user's pick would. */
    private fun pick(activity: Activity, uri: Uri) {
        // The import must have opened a chooser; receiveResult then hands it the picked uri, as
        // onActivityResult would get it.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun copyFileReportsACopyMadeAndAMissingSource() {
        // copyFile takes a file path and a target directory and keeps the file name.
        val dir = app.getExternalFilesDir(null)!!
        val db = File(app.filesDir, "a.db").apply { writeText("rows") }
        assertTrue(MyUtil.copyFile(db.path, dir.path))
        assertEquals("rows", File(dir, "a.db").readText())
        // A missing source gives false rather than an exception.
        assertFalse(MyUtil.copyFile(File(app.filesDir, "none.db").path, dir.path))
    }
}
