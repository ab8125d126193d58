/*
 * Follows the launch intent through every activity that finishes itself and starts another, then
 * draws the window of the one that stays. The drawing goes to target/start-screen.png and the
 * visible texts are printed as an indented list. The NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package amat.juraganpenginapan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a launcher would, on a fresh install: the activity that the manifest names as
 * launcher, then whatever it hands on to. Writes target/start-screen.png and prints the screen's
 * texts. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if the manifest declares no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // An activity that finishes without starting another ends the loop and becomes the
            // screen that is drawn.
            intent = shadowOf(activity).nextStartedActivity ?: break
        } while (activity.isFinishing)
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from being given a zero size by a window that
        // reports no width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName} (target/start-screen.png)")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // Anything not VISIBLE, and all of its children, is skipped, so only text a user could see
        // is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
