/*
 * Lets the user start a fresh owner setup, open a tutorial, or pick a database file to import. The
 * four import buttons each store a format tag in typeDB and then share one flow: check the
 * read-storage permission, request it if missing (showing a rationale dialog when Android suggests
 * one), and then open a file chooser under request code 7. onActivityResult turns the chosen URI
 * into a file path, rejects ".bk" files, and passes the path to the import task that matches
 * typeDB. That task runs in the background through Anko's doAsync.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.startapp.sdk.adsbase.StartAppSDK
import org.jetbrains.anko.doAsync

class InfoAplikasiActivity : AppCompatActivity() {
    /**
     * Format of the next import: "old", "new", "new1" or "new2". It is set before the permission
     * and picker flow because it is only read later in onActivityResult. Any other value makes
     * that result do nothing.
     */
    var typeDB = "old"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_aplikasi)

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        val btn = findViewById<Button>(R.id.button)
        btn.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("status", "new")
            val intent = Intent(this@InfoAplikasiActivity, NewOwnerActivity::class.java)
            // finish() only marks this activity to close, so the startActivity below still runs,
            // and Back will not return to this screen.
            finish()
            intent.putExtras(bundle)
            startActivity(intent)
        }

        val btn2 = findViewById<Button>(R.id.buttonUserOld)
        btn2.setOnClickListener {
            typeDB = "old"
            setupPermissionsStorageRead()
        }

        val btn21 = findViewById<Button>(R.id.buttonUserNew)
        btn21.setOnClickListener {
            typeDB = "new"
            setupPermissionsStorageRead()
        }

        val btn22 = findViewById<Button>(R.id.buttonUserNew1)
        btn22.setOnClickListener {
            typeDB = "new1"
            setupPermissionsStorageRead()
        }

        val btn23 = findViewById<Button>(R.id.buttonUserNew2)
        btn23.setOnClickListener {
            typeDB = "new2"
            setupPermissionsStorageRead()
        }

        val link = findViewById<CardView>(R.id.menuTutorial)
        link.setOnClickListener {
            // Catching ActivityNotFoundException means a device with no app for the VIEW intent
            // gets a toast instead of a crash.
            try {
                val openUrlIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://youtube.com/playlist?list=YOUR_PLAYLIST_ID")
                )
                startActivity(openUrlIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Tidak Bisa Akses Tutorial", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * All four import buttons call this method. The picker opens at once only when
     * READ_EXTERNAL_STORAGE is already granted; otherwise it is opened from
     * onRequestPermissionsResult after the user grants access.
     */
    private fun setupPermissionsStorageRead() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request waits for the dialog's OK. Dismissing the
            // dialog any other way leaves no request pending.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setMessage("Membutuhkan Izin Akses Penyimpanan Untuk Meload Database")
                alertBuilder.setTitle("Izin Dibutuhkan")
                alertBuilder.setPositiveButton(
                    "OK"
                ) { dialog, which -> makeRequestRead() }
                val alert = alertBuilder.create()
                alert.show()
            } else {
                makeRequestRead()
            }
        } else {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "*/*"
            // This assignment replaces the flags rather than adding to them. Request code 7 must
            // match the check in onActivityResult.
            i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivityForResult(Intent.createChooser(i, "Pilih File Database"), 7)
        }
    }

    private fun makeRequestRead() {
        // Code 200 links this request to the branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            200
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults array means the request was interrupted, so it counts as a
            // denial. Only index 0 is checked because a single permission was requested.
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This path uses ACTION_OPEN_DOCUMENT, while the already-granted path uses
                // ACTION_GET_CONTENT. Both report back under code 7.
                val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivityForResult(Intent.createChooser(i, "Pilih File Database"), 7)
            } else {
                Toast.makeText(this, "Izin Tidak Diberikan", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes, and results without data or a URI are all ignored.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    var filePath = uri.path
                    // Map the document provider path onto the primary external storage path
                    if (filePath!!.startsWith("/document/primary:")) {
                        // For example, "/document/primary:Download/db.json" becomes
                        // "/storage/emulated/0/Download/db.json".
                        filePath = uri.path?.replace("/document/primary:", "/storage/emulated/0/")
                    }
                    if (filePath == null) {
                        Toast.makeText(applicationContext, "Terjadi Kesalahaan", Toast.LENGTH_LONG)
                            .show()
                    } else if (filePath.endsWith(".bk")) {
                        Toast.makeText(
                            applicationContext,
                            "File Yang Dipilih Tidak Valid",
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    filePath = MyUtil.pickedFilePath(this, uri, filePath.toString())

                    // Each branch first rewrites "device_storage" to "sdcard", so
                    // "/device_storage/db.json" becomes "/sdcard/db.json".
                    if (typeDB == "old") {
                        importFromJsonOld(filePath.toString().replace("device_storage", "sdcard"))
                    } else if (typeDB == "new") {
                        importFromJson(filePath.toString().replace("device_storage", "sdcard"))
                    } else if (typeDB == "new1") {
                        importFromJsonNew1(filePath.toString().replace("device_storage", "sdcard"))
                    } else if (typeDB == "new2") {
                        importFromJsonNew2(filePath.toString().replace("device_storage", "sdcard"))
                    }

                }
            }
        }
    }

    /**
     * Each wrapper pairs the path with this activity in a task object and runs it through Anko's
     * doAsync, off the main thread.
     */
    private fun importFromJson(path: String) {
        doAsync(task = ImportFromJsonTask(path, this))
    }

    private fun importFromJsonOld(path: String) {
        doAsync(task = ImportFromJsonOldTask(path, this))
    }

    private fun importFromJsonNew1(path: String) {
        doAsync(task = ImportFromJsonNew1Task(path, this))
    }

    private fun importFromJsonNew2(path: String) {
        doAsync(task = ImportFromJsonNew2Task(path, this))
    }

    /**
     * Opens MainActivity and then finishes this screen. Its internal visibility makes it callable
     * from elsewhere in the module.
     */
    internal fun restartApp() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
