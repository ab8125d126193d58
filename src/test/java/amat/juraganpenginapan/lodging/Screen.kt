/*
 * Reads and drives Robolectric screens for the lodging tests. Lists are made to lay out every row
 * so their visible text can be collected, dialog buttons are pressed and the main looper drained
 * so their handlers finish, and the package manager is taught to resolve view intents for outside
 * apps. Tenant dates are built relative to today's date, so the day counts in assertions hold on
 * any run day.
 */
package amat.juraganpenginapan.lodging

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/** Texts of the visible TextViews under [view]. */
internal fun texts(view: View): List<String> =
    if (view.visibility != View.VISIBLE) emptyList()
    else (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList())

/** Every row of the list, laid out on a tall screen. */
internal fun RecyclerView.rows(): List<View> {
    // An exact 1080 by 20000 pixel size is large enough for every row of these short lists, so
    // each adapter position gets a view holder. A list taller than that would leave a holder null
    // and the !! would throw.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    // Layout after measure is what makes the RecyclerView create and bind the holders read below.
    layout(0, 0, 1080, 20000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The row whose texts include [text]. */
internal fun RecyclerView.row(text: String): View = rows().first { text in texts(it) }

/** A date [days] from today, as tenants store it. */
internal fun day(days: Int): String =
    SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().apply { add(Calendar.DATE, days) }.time)

/** Lets a view intent of [scheme] resolve, as an installed app (WhatsApp, SMS) would. */
internal fun installViewer(context: Context, pkg: String, scheme: String) {
    // The activity name is made up from the package; resolution depends only on the package and
    // the filter.
    val component = ComponentName(pkg, "$pkg.Main")
    shadowOf(context.packageManager).addActivityIfNotPresent(component)
    // A VIEW intent in the default category with this data scheme now resolves. For example,
    // "com.whatsapp" with "https" covers the wa.me links in TenantTest.
    shadowOf(context.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
    })
}

/** Presses a button of the dialog shown last, and lets its handler run. */
internal fun pressDialog(which: Int = AlertDialog.BUTTON_POSITIVE) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
    // Runs whatever the click handler posted to the main thread before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}
