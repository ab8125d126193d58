/*
 * Exercises the launcher's Other tab: deleting transactions behind a password, and the usage limit
 * that the delete recomputes. It also covers the activation and remove-ads codes past that limit,
 * the news list loaded from a local server, and the about, tutorial and contact entries. The
 * file-level helpers otherTab, until, answer and type extend AppTestBase, so OwnerTest uses them
 * too. otherTab sets the news address before the launcher starts, and until idles the main looper
 * because the news request completes on another thread.
 */
package amat.juraganpenginapan

import amat.juraganpenginapan.activity.MainActivity
import amat.juraganpenginapan.activity.TenantInFormActivity
import amat.juraganpenginapan.activity.TentangActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class OtherMenuTest : AppTestBase() {

    @Test
    fun deleteTransactionsAfterPasswordRecomputesTheLimit() {
        seedOwner(batas = 50)
        // Thirty seeded rows against a BATAS of 50, which leaves room before the limit.
        repeat(30) { seedTransaction("2026-12-01", "Sewa", "M", 1000, 1000 * (it + 1)) }
        val menu = otherTab().findViewById<View>(R.id.menuDeleteTransaksi)
        // Reads the transaction count and BATAS as one row, for comparing the state after each
        // delete.
        val state = { rows("SELECT (SELECT COUNT(*) FROM TABLE_TRANSACTION), BATAS FROM TABLE_OWNER")[0] }

        menu.performClick()
        // A wrong password leaves both the rows and the limit untouched.
        answer("salah")
        assertEquals("Password Salah Hubungi Admin Juragan Kost", lastToast())
        assertEquals(listOf("30", "50"), state())

        menu.performClick()
        // The correct password deletes all 30 rows, and BATAS becomes 50 - 30 = 20.
        answer("rahasia")
        assertEquals(listOf("0", "20"), state()) // 25 or more rows: what was left of the limit

        // Three rows are below 25, so the next delete sets BATAS to 30 whatever its current value.
        repeat(3) { seedTransaction("2026-12-02", "Sewa", "M", 1000, 1000) }
        menu.performClick()
        answer("rahasia")
        assertEquals(listOf("0", "30"), state()) // fewer than 25 rows: 30

        // BATAS is written as -1 directly, so the next delete runs with the no-limit value.
        app.database.use { execSQL("UPDATE TABLE_OWNER SET BATAS = -1") }
        repeat(3) { seedTransaction("2026-12-03", "Sewa", "M", 1000, 1000) }
        menu.performClick()
        answer("rahasia")
        assertEquals(listOf("0", "-1"), state()) // unlimited stays unlimited
    }

    @Test
    fun pastTheLimitTheActivationCodesRefuseAWrongCode() {
        seedOwner(batas = 3)
        val pair = MyUtil.randomSU() // a pair as registration stores it
        app.database.use {
            execSQL("UPDATE TABLE_OWNER SET KEY_SUPER_PASSWORD = ?, VALUE_SUPER_PASSWORD = ?", arrayOf(pair.key, pair.value))
        }
        // Three transactions reach a BATAS of 3, so the delete entry asks for an activation code
        // instead of the password.
        repeat(3) { seedTransaction("2026-12-01", "Sewa", "M", 1000, 1000) }
        val main = otherTab()
        val before = rows("SELECT BATAS, KEY_SUPER_PASSWORD FROM TABLE_OWNER")
        val state = { rows("SELECT (SELECT COUNT(*) FROM TABLE_TRANSACTION), BATAS FROM TABLE_OWNER")[0] }

        main.findViewById<View>(R.id.menuDeleteTransaksi).performClick()
        assertEquals("Batas Pemakaian", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The dialog text ends with the stored key, the value the code is requested for.
        assertTrue(dialogText().endsWith("Kode Aktivasi=${pair.key}"))
        answer("salah")
        assertEquals(app.getString(R.string.wronglimit), lastToast())
        // A wrong code changes nothing: three rows remain and BATAS stays 3.
        assertEquals(listOf("3", "3"), state())

        val removeAds = main.findViewById<View>(R.id.menuRemoveAds)
        // Past the limit the remove-ads entry is visible, and its dialog shows the same key.
        assertEquals(View.VISIBLE, removeAds.visibility)
        removeAds.performClick()
        assertEquals("Kode Hilangkan Iklan ${pair.key}", dialogText())
        answer("salah")
        assertEquals(app.getString(R.string.wrong_password_remove_ads), lastToast())

        // A long click opens the unlimited-usage dialog, which also refuses a wrong code and
        // leaves BATAS and the key as they were.
        main.findViewById<View>(R.id.menuDeleteTransaksi).performLongClick()
        assertEquals("Pemakaian Unlimited", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answer("salah")
        assertEquals(app.getString(R.string.wronglimit), lastToast())
        assertEquals(before, rows("SELECT BATAS, KEY_SUPER_PASSWORD FROM TABLE_OWNER"))

        // Check-in past the limit shows the limit sheet, which refuses the same way.
        seedRoom("A1", seedType())
        // Starting check-in with status fromTenant past the limit shows the limit bottom sheet
        // over the form.
        start(TenantInFormActivity::class.java, Intent(app, TenantInFormActivity::class.java).putExtra("status", "fromTenant"))
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(app.getString(R.string.title_limit), sheet.findViewById<TextView>(R.id.textViewTitle)!!.text)
        sheet.findViewById<EditText>(R.id.wrongLimit)!!.setText("salah")
        sheet.findViewById<View>(R.id.textViewOk)!!.performClick()
        assertEquals(app.getString(R.string.wronglimit), lastToast())
        // After a wrong code the sheet stays open and the owner row is unchanged.
        assertTrue(sheet.isShowing)
        assertEquals(before, rows("SELECT BATAS, KEY_SUPER_PASSWORD FROM TABLE_OWNER"))
    }

    @Test
    fun newsFromTheServerIsListed() {
        seedOwner()
        // Two news items, each with a title and a message, the two fields a list row shows.
        NewsServer("""[{"title":"Promo","message":"Diskon 10%"},{"title":"Versi baru","message":"Laporan CSV"}]""").use {
            val main = otherTab(it.url)
            val list = main.findViewById<RecyclerView>(R.id.recyclerviewInfo)
            // The request completes on another thread, so the test idles until both items are in
            // the adapter.
            until("news listed") { list.adapter!!.itemCount == 2 }
            assertEquals(View.GONE, main.findViewById<ProgressBar>(R.id.progressBarInfo).visibility)
            assertEquals("Promo", list.getChildAt(0).findViewById<TextView>(R.id.title).text)
            assertEquals("Diskon 10%", list.getChildAt(0).findViewById<TextView>(R.id.message).text)
        }
    }

    @Test
    fun newsFailureHidesTheProgressBar() {
        seedOwner()
        // A reply with status 500 and an empty body. The tab must still hide its progress bar and
        // list no items.
        NewsServer("", 500).use {
            val main = otherTab(it.url) // the tab shows the progress bar while it asks
            val progress = main.findViewById<ProgressBar>(R.id.progressBarInfo)
            until("progress hidden") { progress.visibility == View.GONE }
            assertEquals(0, main.findViewById<RecyclerView>(R.id.recyclerviewInfo).adapter!!.itemCount)
        }
    }

    @Test
    fun aboutTutorialAndContact() {
        seedOwner()
        // Registers a component under the WhatsApp package that handles https VIEW intents, so the
        // contact entry finds an app and addresses the chat to that package.
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val main = otherTab()

        main.findViewById<View>(R.id.menuTentang).performClick()
        val about = next(main, TentangActivity::class.java)
        // texts gathers every TextView in the about screen's view tree, so the app name may sit in
        // any of them.
        assertTrue(texts(about.window.decorView).contains(app.getString(R.string.app_name)))

        main.findViewById<View>(R.id.menuTutorial).performClick()
        val tutorial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tutorial.action)
        // The tutorial entry starts a VIEW intent for a playlist web page, not one of the app's
        // activities.
        assertTrue(tutorial.dataString!!.startsWith("https://youtube.com/playlist"))

        main.findViewById<View>(R.id.menuCallAdmin).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertEquals("com.whatsapp", chat.`package`)
        // The chat link carries a prefilled greeting as its text parameter.
        assertTrue(chat.dataString!!.startsWith("https://wa.me/6280000000000?text=Hai+Customer+Service"))
    }

    /**
     * Reads R.id.txt of the latest alert, the text view the limit and remove-ads dialogs fill with
     * their key.
     */
    private fun dialogText() =
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.txt).text.toString()

    /**
     * Walks the tree depth-first. TextViews, buttons included since they extend TextView, give
     * their text; view groups recurse into their children in order; other views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The launcher with its Other tab shown, reading the news from [newsUrl] when one is given. */
internal fun AppTestBase.otherTab(newsUrl: String? = null): MainActivity {
    // Set before start so that the launcher already has the address when the Other tab asks for
    // news.
    newsUrl?.let { System.setProperty("juraganpenginapan.infoUrl", it) }
    val main = start(MainActivity::class.java)
    main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_other
    idle()
    return main
}

/** Idles the main looper until [done], for work that runs on other threads; ten seconds at most. */
internal fun AppTestBase.until(what: String, done: () -> Boolean) {
    // The deadline is ten seconds from now. Once it passes with [done] still false, check throws
    // IllegalStateException naming [what].
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // A short sleep gives the background thread time, then idle runs whatever it posted to the
        // main looper.
        Thread.sleep(20)
        idle()
    }
}

/** Types [text] into the latest alert's editText and presses OK. */
internal fun AppTestBase.answer(text: String) {
    // The dialog must already be showing. Its field always has id R.id.editText, whereas
    // LedgerTestBase.confirm takes the field id as a parameter.
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    dialog.findViewById<EditText>(R.id.editText).setText(text)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}

/**
 * Extension form of LedgerTestBase.type, for tests that extend AppTestBase directly.
 */
internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
