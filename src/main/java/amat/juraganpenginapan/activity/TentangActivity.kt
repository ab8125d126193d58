/*
 * Shows the about screen as a full-width window, only as tall as its content and without a title
 * bar. Tapping the image opens a prepared WhatsApp message to customer service through
 * MyUtil.sendWhatsApp.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.MyUtil
import amat.juraganpenginapan.R

import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.startapp.sdk.adsbase.StartAppSDK

class TentangActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_tentang)
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Setting the layout after the content is in place makes the window span the screen width
        // while wrapping its height.
        window.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        val kirim = findViewById<ImageView>(R.id.imageView2)
        kirim.setOnClickListener {
            MyUtil.sendWhatsApp(applicationContext,"080000000000","Hai Costumer Service Juragan Penginapan, saya ingin bertanya tentang aplikasi.")
        }
    }
}
