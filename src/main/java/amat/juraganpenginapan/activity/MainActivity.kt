/*
 * Routes the launch on whether an owner row exists, then hosts the four tabs in R.id.container.
 * checkOwner runs its query on the main thread before any layout is set, so without an owner the
 * welcome screen opens and this screen never draws.
 */
package amat.juraganpenginapan.activity

import amat.juraganpenginapan.R
import amat.juraganpenginapan.database
import amat.juraganpenginapan.fragment.OtherFragment
import amat.juraganpenginapan.fragment.RoomFragment
import amat.juraganpenginapan.fragment.TenantFragment
import amat.juraganpenginapan.fragment.TransactionFragment
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The launcher. Without an owner row it opens the welcome screen; otherwise it shows one of the
 * four tabs, switched by the bottom navigation.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkOwner()) {
            // finish() only marks this screen to close, so the welcome screen still starts.
            finish()
            startActivity(Intent(this, InfoAplikasiActivity::class.java))
            return
        }
        setContentView(R.layout.activity_main)

        // Each selection builds a new fragment and replaces the shown one, so a tab never keeps
        // its state across switches; returning true marks the item as selected.
        findViewById<BottomNavigationView>(R.id.navigation).setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_room -> showFragment(RoomFragment())
                R.id.navigation_tenant -> showFragment(TenantFragment())
                R.id.navigation_transaction -> showFragment(TransactionFragment())
                R.id.navigation_other -> showFragment(OtherFragment())
            }
            true
        }
        // After a recreation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            showFragment(RoomFragment())
        }
    }

    /**
     * commit() applies the swap later on the main thread, so the new tab is not in place until the
     * queue runs.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * True when TABLE_OWNER holds at least one row, whatever its ID_OWNER; an empty table sends
     * the user to the welcome screen.
     */
    private fun checkOwner(): Boolean {
        var ret = false
        database.use {
            val cursor = this@MainActivity.database.writableDatabase.rawQuery("SELECT ID_OWNER FROM TABLE_OWNER", null)
            if (cursor.count > 0) {
                ret = true
            }
            cursor.close()
        }
        return ret
    }
}
