/*
 * Gathers static helpers the app calls from anywhere: dot-grouped number formatting for amounts,
 * date arithmetic on "dd-MMM-yyyy" strings, copying the database file to and from storage, and
 * sending messages by SMS or a WhatsApp intent. Every member lives in the companion object, and
 * most carry @JvmStatic so Java callers can reach them as MyUtil.name(...). Between calls, the
 * only shared state is the "NotificationData" shared preferences: sendNotif adds to it, clearNotif
 * empties it, and its entry count picks the notification style. The amount helpers work in pairs:
 * clean and editTextCurrency strip the dots, and the currencyFormatter functions put them back.
 */
package amat.juraganpenginapan

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.telephony.SmsManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URLEncoder
import java.nio.channels.FileChannel
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * Holds no instance state; all behaviour sits in the companion object.
 */
class MyUtil {
    companion object {
        /**
         * Used by getExportDirectory as the folder name under the public Documents directory.
         */
        const val nameApp = "JuraganPenginapan"
        /**
         * Used only as the seed of the Random built in sendNotif.
         */
        val NOTIFICATION_CHANNEL_ID2: Long = 1593L

        /**
         * Returns null for a null blob without decoding; BitmapFactory itself also returns null
         * when the bytes are not a decodable image.
         */
        @JvmStatic
        fun BlobToBitmap(blob: ByteArray?): Bitmap? {
            return if (blob != null) {
                BitmapFactory.decodeByteArray(blob, 0, blob.size)
            } else null
        }

        /**
         * Splits from at its last slash into a directory and a file name; the copy keeps that file
         * name inside the directory to, so from "/a/b/app.db" with to "/x" writes "/x/app.db".
         * Returns true only when the source existed and the transfer finished. It returns false
         * when storage is not writable, the source is missing or any exception occurs; a path with
         * no slash gives lastIndexOf -1, so substring throws.
         */
        @JvmStatic
        fun copyFile(from: String, to: String): Boolean {
            try {
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    val t: Int = from.lastIndexOf("/")
                    val sourceLocation = from.substring(0, t)
                    val targetLocation = from.substring(t + 1, from.length)
                    val currentDB = File(sourceLocation, targetLocation)
                    val backupDB = File(to, targetLocation)
                    if (currentDB.exists()) {
                        // Both channels sit in use blocks, so they are closed even if transferFrom
                        // throws; the whole source is written starting at position 0 of the
                        // target.
                        FileInputStream(currentDB).channel.use { src: FileChannel ->
                            FileOutputStream(backupDB).channel.use { dst: FileChannel ->
                                dst.transferFrom(src, 0, src.size())
                            }
                        }
                        return true
                    }
                }
            } catch (e: Exception) {
                return false
            }
            return false
        }

        /**
         * Rebuilds a fixed table of 32 distinct keys on every call and returns one entry chosen at
         * random; values may repeat, but keys do not, so size is 32.
         */
        @JvmStatic
        fun randomSU(): Map.Entry<String, String> {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap["FGHA"] = "1001"
            hashMap["GOHT"] = "6742"
            hashMap["XCVA"] = "3523"
            hashMap["DGRS"] = "8965"
            hashMap["IT11"] = "3526"
            hashMap["FRWA"] = "3767"
            hashMap["WANT"] = "1478"
            hashMap["KHMH"] = "2018"
            hashMap["FGHB"] = "2001"
            hashMap["GOHB"] = "2742"
            hashMap["XCVB"] = "2523"
            hashMap["DGRB"] = "2965"
            hashMap["IT1B"] = "2526"
            hashMap["FRWB"] = "2767"
            hashMap["WANB"] = "2478"
            hashMap["KHMB"] = "2018"
            hashMap["FGHC"] = "3001"
            hashMap["GOHC"] = "3742"
            hashMap["XCVC"] = "3523"
            hashMap["DGRC"] = "3965"
            hashMap["IT1C"] = "3526"
            hashMap["FRWC"] = "3767"
            hashMap["WANC"] = "3478"
            hashMap["KHMC"] = "3018"
            hashMap["FGHD"] = "4001"
            hashMap["GOHD"] = "4742"
            hashMap["XCVD"] = "4523"
            hashMap["DGRD"] = "4965"
            hashMap["IT1D"] = "4526"
            hashMap["FRWD"] = "4767"
            hashMap["WAND"] = "4478"
            hashMap["KHMD"] = "4018"
            // Unseeded, so every call draws independently; nextInt(size) gives an index from 0 to
            // 31, which makes each entry equally likely whatever order HashMap iterates in.
            val generator = Random()
            val randomValue: Map.Entry<String, String> = hashMap.entries
                .elementAt(generator.nextInt(hashMap.size))
            return randomValue
        }

        /**
         * Groups the integer by threes and turns the grouping commas into dots, then appends
         * suffix: 1500000 with " Rp" gives "1.500.000 Rp". The pattern has no fraction part, so no
         * decimals appear. The catch branch returns "0" without the suffix.
         */
        @JvmStatic
        fun currencyFormatter(num: Int, suffix: String): String {
            return try {
                val myDoubleTotal = num.toDouble()
                val formatterTotal = DecimalFormat("###,###,###,###,###")
                val outputTotal = formatterTotal.format(myDoubleTotal).replace(',', '.')
                return outputTotal + suffix
            } catch (e: Exception) {
                "0"
            }
        }

        /**
         * Returns an empty string for "", "0" or "null", so an unset field stays blank; "1500000"
         * becomes "1.500.000", and any text that is not a number gives "0".
         */
        @JvmStatic
        fun currencyFormatterString(num: String): String {
            if (num == "" || num == "0" || num == "null") return ""
            return try {
                val myDoubleTotal = num.toDouble()
                val formatterTotal = DecimalFormat("###,###,###,###,###")
                formatterTotal.format(myDoubleTotal).replace(',', '.')
            } catch (e: Exception) {
                "0"
            }
        }

        /**
         * Same formatting, but the empty cases give "0", so a total always shows a number.
         */
        @JvmStatic
        fun currencyFormatterStringTotal(num: String): String {
            if (num == "" || num == "0" || num == "null") return "0"
            return try {
                val myDoubleTotal = num.toDouble()
                val formatterTotal = DecimalFormat("###,###,###,###,###")
                formatterTotal.format(myDoubleTotal).replace(',', '.')
            } catch (e: Exception) {
                "0"
            }
        }

        @JvmStatic
        fun currencyFormatterStringBack(num: String): String {
            return try {
                val myDoubleTotal = num.toDouble()
                val formatterTotal = DecimalFormat("###,###,###,###,###")
                formatterTotal.format(myDoubleTotal).replace(',', '.')
            } catch (e: Exception) {
                "0"
            }
        }

        /**
         * Installs a focus listener that replaces any earlier one. On focus gain it removes the
         * dots so the user edits raw digits, and it clears a lone "0". On focus loss it puts the
         * dot grouping back. Blank text is left untouched in both cases.
         */
        @JvmStatic
        fun editTextCurrency(text: EditText) {
            var plain: String? = "null"
            text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                plain = text.text.toString().replace(".", "")
                if (plain.isNullOrBlank()) {
                } else if (hasFocus) {
                    if (plain == "0") {
                        text.setText("")
                    } else {
                        text.setText(plain)
                    }
                } else if (!hasFocus) {
                    // Reads the field again instead of plain, so it formats whatever the user
                    // typed while focused.
                    text.setText(currencyFormatterString(text.text.toString()))
                }
            }
        }

        // returns the field's value as it stands at the call; later edits only reformat the field
        @JvmStatic
        fun editTextCurrency2(text: EditText):Int {
            // clean removes the dots first, so "1.500" reads as 1500; empty or non-integer text
            // gives 0.
            var a:Int = clean(text).trim().toIntOrNull() ?: 0
            // Each call adds another watcher; it stays attached to the EditText until removed
            // elsewhere.
            text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > 0) {
                        // The watcher detaches itself before setText, because setText fires
                        // afterTextChanged again and would otherwise re-enter this method without
                        // end.
                        text.removeTextChangedListener(this)
                        var HargaSatuan =
                            s.toString().trim().replace(".", "")
                        text.setText(currencyFormatterString(HargaSatuan))
                        // setText puts the caret at the start, so it is moved to the end to let
                        // typing continue naturally.
                        text.setSelection(text.text.toString().length)
                        // Re-attached only after the formatted text is in place, so the next
                        // keystroke is formatted again.
                        text.addTextChangedListener(this)
                        a = try {
                            HargaSatuan.toInt()
                        }catch (e:Exception){
                            0
                        }

                    }
                }
            })
            return a
        }

        /**
         * Creates one directory, "Folder Name", under the external storage root; mkdir makes no
         * parent directories, and its result is not checked.
         */
        @JvmStatic
        fun makeDir(){
            val baseDir: String = Environment.getExternalStorageDirectory().absolutePath + "/"
            val path: String = baseDir + "Folder Name" + File.separator
            val f = File(path)
            if (!f.exists()) {
                f.mkdir()
            }
        }

        /**
         * Builds a yes/no dialog whose message is the messagedelete string, a space and name; each
         * button sets the captured status flag.
         */
        @JvmStatic
        fun alert_Dialog(context: Context, name: String): Boolean {
            var status: Boolean = false
            val builder = AlertDialog.Builder(context)
            builder.setMessage(context.getString(R.string.messagedelete) + " " + name)

            builder.setPositiveButton(
                context.getString(R.string.yes)
            ) { _, _ -> status = true }

            builder.setNegativeButton(
                context.getString(R.string.no)
            ) { _, _ -> status = false }

            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
            return status
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden view gives up its layout space; a view that
         * is INVISIBLE counts as not visible and becomes VISIBLE.
         */
        @JvmStatic
        fun showHide(view: View) {
            view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        /**
         * Converts "dd/M/yyyy" (month as one or two digits) to "dd-MMM-yyyy" with the default
         * locale's short month name. A string that cannot be parsed throws ParseException to the
         * caller.
         */
        @JvmStatic
        fun dateFormat(dateString: String): String {
            val inputFormat: DateFormat = SimpleDateFormat("dd/M/yyyy")
            val outputFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val inputDate: Date = inputFormat.parse(dateString)
            val outputText: String = outputFormat.format(inputDate)
            return outputText
        }

        /**
         * Parses the date, moves it forward by the period named in tipe, and formats it back.
         * "Minggu" adds 7 days, "Hari" 1 day, "Bulan" 1, 3 or 6 months, and "Tahun" 1 year. Any
         * other tipe returns the same date reformatted. Calendar clamps month steps, so a day 31
         * plus one month lands on the last day of a shorter month.
         */
        @JvmStatic
        fun stringFormatToDatePlus(dateString: String, tipe: String,con:Context): String {
            val formatter: SimpleDateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val date: Calendar = Calendar.getInstance()
            date.time = formatter.parse(dateString)
            when (tipe) {
                "Minggu" -> date.add(Calendar.DATE, 7)
                "Hari" -> date.add(Calendar.DATE, 1)
                "Bulan" -> date.add(Calendar.MONTH, 1)
                "3 Bulan" -> date.add(Calendar.MONTH, 3)
                "6 Bulan" -> date.add(Calendar.MONTH, 6)
                "Tahun" -> date.add(Calendar.YEAR, 1)
            }
            val outputFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val outputText: String = outputFormat.format(date.time)
            return outputText
        }

        /**
         * Applies the same period table as stringFormatToDatePlus but returns epoch milliseconds.
         * The parsed date has no time, so the result is local midnight of the shifted day. Any
         * parse failure is printed and gives 0L.
         */
        fun dateToMillisecondsMinDate(date: String, type: String): Long {
            try {
                val sdf = SimpleDateFormat("dd-MMM-yyyy")
                val m = Calendar.getInstance()
                m.time = sdf.parse(date)
                when (type) {
                    "Minggu" -> m.add(Calendar.DATE, 7)
                    "Hari" -> m.add(Calendar.DATE, 1)
                    "Bulan" -> {
                        m.add(Calendar.MONTH, 1)
                    }
                    "3 Bulan" -> {
                        m.add(Calendar.MONTH, 3)
                    }
                    "6 Bulan" -> {
                        m.add(Calendar.MONTH, 6)
                    }
                    "Tahun" -> {
                        m.add(Calendar.YEAR, 1)
                    }
                }
                return m.timeInMillis
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0L
        }

        /**
         * Same as dateToMillisecondsMinDate, then one more month is added, so "Minggu" yields the
         * date plus 7 days plus 1 month, and "Bulan" yields plus 2 months.
         */
        fun dateToMillisecondsMaxDate(date: String, type: String): Long {
            try {
                val sdf = SimpleDateFormat("dd-MMM-yyyy")
                val m = Calendar.getInstance()
                m.time = sdf.parse(date)
                when (type) {
                    "Minggu" -> m.add(Calendar.DATE, 7)
                    "Hari" -> m.add(Calendar.DATE, 1)
                    "Bulan" -> {
                        m.add(Calendar.MONTH, 1)
                    }
                    "3 Bulan" -> {
                        m.add(Calendar.MONTH, 3)
                    }
                    "6 Bulan" -> {
                        m.add(Calendar.MONTH, 6)
                    }
                    "Tahun" -> {
                        m.add(Calendar.YEAR, 1)
                    }
                }
                m.add(Calendar.MONTH, 1)
                return m.timeInMillis
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0L
        }

        /**
         * Splits on "/" and drops trailing empty pieces: "a/b/" gives ["a", "b"], and "" gives an
         * empty array.
         */
        fun bayarSplit(string :String):Array<String> {
            return string.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

        /**
         * Reformats a "dd-MMM-yyyy" date as "dd/M/yyyy" and splits it, so index 0 is the day,
         * index 1 the month as 1 to 12 without padding, and index 2 the year. Unparseable input
         * throws.
         */
        fun dateSplit(dateString:String):Array<String> {
            val inputFormat1: DateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val outputFormat1: DateFormat = SimpleDateFormat("dd/M/yyyy")
            val inputDate1: Date =
                inputFormat1.parse(dateString)
            val outputText1: String = outputFormat1.format(inputDate1)
            return outputText1.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

        /**
         * Strips every dot, undoing the grouping added by the currency formatters: "1.500.000"
         * becomes "1500000".
         */
        fun clean(text: EditText): String {
            return text.text.toString().replace(".", "")
        }

        /**
         * Checks the SEND_SMS permission first and the number second, and shows a Toast for either
         * refusal. It sends only when both pass.
         */
        fun sendSMS(context: Context, phone: String, message: String) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.SEND_SMS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(context, "SMS batal karena Permission", Toast.LENGTH_LONG).show()
            } else if (phone.isEmpty()) {
                Toast.makeText(context, "SMS batal karena nomor kosong", Toast.LENGTH_LONG).show()
            } else {
                var phone = phone
                // A leading 0 is swapped for the +62 prefix, so "0812" becomes "+62812"; numbers
                // starting with + or 62 are sent as given.
                if (phone[0] == '0') {
                    phone = phone.substring(1)
                    phone = "+62$phone"
                }
                val smsManager: SmsManager = SmsManager.getDefault()
                // No sent or delivery intents are passed, so the caller gets no report of the
                // outcome.
                smsManager.sendTextMessage(phone, null, message, null, null)
            }
        }

        /**
         * Opens a wa.me link carrying the number and URL-encoded text. A leading 0 becomes "62"
         * without a plus, since wa.me links take the number as digits only. Every exception is
         * caught and reported as a short "Error" Toast.
         */
        fun sendWhatsApp(
            c: Context,
            phone: String,
            message: String
        ) {
            var phone = phone
            if (phone.isNotEmpty() && phone[0] == '0') {
                phone = phone.substring(1)
                phone = "62$phone"
            }
            val packageManager: PackageManager = c.packageManager
            val i = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because c may not be an Activity, and starting an activity from a
            // non-Activity context requires it.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            try {
                // The owner's typeWa picks the app package: "Standard" or "Business". Any other
                // value leaves the package unset, so any app that handles the link may open it.
                val owner = OwnerPreference(c).owner
                val url = "https://wa.me/" + phone + "?text=" +
                        URLEncoder.encode(message, "UTF-8")
                if (owner.typeWa == "Standard") {
                    i.setPackage("com.whatsapp")
                }else if(owner.typeWa == "Business"){
                    i.setPackage("com.whatsapp.w4b")
                }

                i.data = Uri.parse(url)
                // When nothing can handle the intent, the method returns without starting anything
                // or showing a message.
                if (i.resolveActivity(packageManager) != null) {
                    c.startActivity(i)
                }
            } catch (e: Exception) {
                Toast.makeText(c, "Error", Toast.LENGTH_SHORT).show()
            }
        }
        fun sendWhatsApp2(
            c: Context,
            phone: String,
            message: String
        ) {
            var phone = phone
            if (phone.isNotEmpty() && phone[0] == '0') {
                phone = phone.substring(1)
                phone = "62$phone"
            }
            try {
                val i = Intent(Intent.ACTION_VIEW)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Overrides the ACTION_VIEW given to the constructor, so the intent is sent as
                // ACTION_SEND.
                i.action = Intent.ACTION_SEND
                i.putExtra(Intent.EXTRA_TEXT, message)
                if (phone.isNotEmpty()) i.putExtra("jid", "$phone@s.whatsapp.net")
                i.type = "text/plain"
                i.setPackage("com.whatsapp")
                c.startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(c, "Error", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Stores "title : body" under a new key, then counts everything stored. With more than one
         * entry it shows the summary style with the count, so three stored entries give "3 New
         * Notification". A single entry gets the plain notification.
         */
        @JvmStatic
        fun sendNotif(context: Context,messageTittle:String,messageBody:String){
            val sharedPref = context.getSharedPreferences("NotificationData",Context.MODE_PRIVATE)
            val edit = sharedPref.edit()
            // the key differs on every call, so every notification is kept
            edit.putString(Random(NOTIFICATION_CHANNEL_ID2).toString(), "$messageTittle : $messageBody")
            edit.apply()

            // apply updates the in-memory preferences at once, so this read already counts the
            // entry just added even before it reaches disk.
            val sharedPref2 = context.getSharedPreferences("NotificationData",Context.MODE_PRIVATE)
            // The cast assumes every stored value is a String, which holds while only sendNotif
            // writes this file.
            val getallData : Map<String, String> = sharedPref2.all as Map<String, String>
            val notificationHelper = NotificationHelper(context)
            if (getallData.size > 1) {
                notificationHelper.createNotification2(messageTittle,getallData.size.toString()+" New Notification",messageBody)
            }else{
                notificationHelper.createNotification(messageTittle,messageBody)

            }
        }

        /**
         * Writes a fixed debug line to the log and nothing else.
         */
        @JvmStatic
        fun ada(){
            Log.d("Kampret","Start")
        }

        /**
         * commit writes synchronously, so the next sendNotif sees an empty store and shows a
         * single plain notification.
         */
        @JvmStatic
        fun clearNotif(context: Context) {
            val sharedPref = context.getSharedPreferences("NotificationData",Context.MODE_PRIVATE)
            val edit = sharedPref.edit()
            edit.clear()
            edit.commit()
        }

        fun getCurrentTimeUsingDate(): String {
            val date: Date = Date()
            // Uses hh, a 12-hour clock with no AM/PM marker, and underscores in place of colons so
            // the result can be used in a file name.
            val strDateFormat: String = "d-MMM-yyyy_hh_mm_ss"
            val dateFormat: DateFormat = SimpleDateFormat(strDateFormat)
            val formattedDate: String = dateFormat.format(date)
            return formattedDate
        }




        // copies the app database to a folder on external storage
        fun copyDatabase(c: Context, DATABASE_NAME: String) {
            // Reads the file juraganpenginapan.db from the app's database directory.
            val dbPath = c.getDatabasePath("juraganpenginapan.db").path
            val dbFile = File(dbPath)
            Log.d("testing", " testing db path $dbPath")
            Log.d("testing", " testing db exist ${dbFile.exists()}")
            // A missing database returns silently, with no Toast.
            if (!dbFile.exists()) {
                return
            }
            var mInput: InputStream? = null
            var mOutput: OutputStream? = null
            try {
                // Targets "Juragan Penginapan" under the external storage root; mkdir creates only
                // that one level.
                val root = Environment.getExternalStorageDirectory().toString()+"/Juragan Penginapan/"
                val folder = File(root)
                if (!folder.exists()) {
                    folder.mkdir()
                    Toast.makeText(c, "created : $folder", Toast.LENGTH_SHORT).show()
                }

                // The copy keeps the database file name, so an earlier copy in the folder is
                // overwritten.
                mOutput =
                    FileOutputStream(folder.absolutePath + "/" + dbFile.name)
                mInput = FileInputStream(dbPath)
                val mBuffer = ByteArray(1024)
                var mLength: Int
                // Copies in 1 KB chunks until read returns -1 at end of file.
                mLength = mInput.read(mBuffer)
                while (mLength > 0) {
                    mOutput.write(mBuffer, 0, mLength)
                    mLength = mInput.read(mBuffer)
                }
                mOutput.flush()
                Toast.makeText(c, "done : $folder", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(c, "Gagal "+e, Toast.LENGTH_SHORT).show()
            } finally {
                // Closes both streams whether the copy succeeded or not; errors while closing are
                // ignored.
                try {
                    mOutput?.close()
                    mInput?.close()
                } catch (ignored: Exception) {
                }
            }
        }

        //database to folder
            fun exportDB(c:Context,DBNameIn:String,folderOut:String,DBNameOut:String) {
                // Copies the database DBNameIn from the app's database directory to
                // /sdcard/folderOut/DBNameOut and reports the outcome with a Toast.
                try {
                    val data = c.getDatabasePath(DBNameIn).path
                    //data source path
                    val backupDB =  File(data)

                    //foldername,filename
                    val currentDB =  File("/sdcard/$folderOut/")
                    // mkdir creates only the last folder level.
                    if (!currentDB.exists()) {
                        currentDB.mkdir()
                        Toast.makeText(c, "Membuat Folder $folderOut", Toast.LENGTH_SHORT).show()
                    }
                    val newfile = File(currentDB, DBNameOut)
                    // createNewFile does nothing when the file exists; the output stream below
                    // truncates it anyway.
                    newfile.createNewFile()

                    val src = FileInputStream(backupDB).channel
                    // If the target cannot be opened, the source channel is closed before
                    // rethrowing, so the outer catch shows "Gagal".
                    val dst = try { FileOutputStream(newfile).channel } catch (e: Exception) { src.close(); throw e }
                    try {
                        src.transferTo(0, src.size(), dst)
                        Toast.makeText(c, "Berhasil Cek Folder $folderOut", Toast.LENGTH_SHORT)
                            .show()
                    } finally {
                        src.close()
                        dst.close()
                    }
            } catch (e: Exception) {
                Toast.makeText(c, "Gagal ", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Overwrites the app database file DBName in the fixed package database directory with the
         * file at path. Failures at any step end in a Toast with the exception text.
         */
        fun importDB(c:Context,path:String, DBName:String) {
            System.out.println("===="+path)
            try {
                val sd = File(path)
                val data = File("/data/data/amat.juraganpenginapan/databases")
                val newfile = File(data, DBName)
                newfile.createNewFile()
                val src = FileInputStream(sd).channel
                val dst = try { FileOutputStream(newfile).channel } catch (e: Exception) { src.close(); throw e }
                try {
                    src.transferTo(0, src.size(), dst)
                    Toast.makeText(c, "Load DB Berhasil", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(c, "Gagal "+e, Toast.LENGTH_SHORT).show()
                } finally {
                    src.close()
                    dst.close()
                }
            }catch (e:Exception){
                Toast.makeText(c, "Gagal "+e, Toast.LENGTH_SHORT).show()
                println("===="+e)
            }
        }
        /**
         * The file path of a picked document. A document of another provider (Downloads, a cloud,
         * an SD card) has no file path of its own, so it is read through the content resolver into
         * a copy, whose path is returned.
         */
        fun pickedFilePath(c: Context, uri: Uri, path: String): String {
            // A path that exists as a real file is used directly. Otherwise the document is copied
            // to cacheDir/import.json, which replaces any earlier copy.
            if (File(path).exists()) return path
            val copy = File(c.cacheDir, "import.json")
            c.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
            return copy.path
        }

        /**
         * month is 0-based, like Calendar.MONTH, so 0 gives the first short month name of the
         * default locale; valid input is 0 to 11.
         */
        fun getMonthName(month:Int):String{
            return  DateFormatSymbols().shortMonths[month]
        }

        /**
         * Points to Documents/JuraganPenginapan in public storage; the directory is not created
         * here.
         */
        fun getExportDirectory(): File {
            return File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                nameApp
            )
        }
    }
}
