/*
 * Hosts a single web-view fragment for placing an advert and hands it the URL from the launching
 * intent's "keyUrl" extra. onCreate inflates the layout, adds the fragment to its container only
 * when none is registered under the fragment's class-name tag, then sets up the action bar, whose
 * up button closes the activity.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.SellWebJourneyFragment
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Displays a web view for the user to place an advert.
 *
 */
class PolaAdvertActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pola_advert)

        intent?.let { intent ->
            val url = intent.getStringExtra("keyUrl")
            // If an instance is found, nothing is launched, so a fragment the manager already
            // holds is not added twice; url is assigned even when the extra is absent and so null.
            val sellWebJourneyFragment: SellWebJourneyFragment? =
                supportFragmentManager.findFragmentByTag(SellWebJourneyFragment::class.java.name)
                        as SellWebJourneyFragment?
            if (sellWebJourneyFragment == null) {
                val addSellWeb = SellWebJourneyFragment().also { it.url = url }
                FragmentHelper.launchFragmentInContainer(supportFragmentManager,
                    addSellWeb, R.id.sell_activity_frame_layout, false,false)

            }
        }

        setupActionBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupActionBar() {
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Sell"
        // setPadding takes pixels, so the up icon gets 12 px on the left and 19 px on the right at
        // every screen density.
        findViewById<ImageView>(android.R.id.home)?.setPadding(
            12, 0,
            19, 0
        )
    }
}
