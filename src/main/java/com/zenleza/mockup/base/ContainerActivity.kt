/*
 * Activity that holds one fragment in a container whose id, like the layout id, comes from
 * SizeProvider. In onCreate it registers itself with ActivityHolder after its layout is set.
 * Activity results, new intents, permission results and window focus are passed to the fragment in
 * that container. Back presses go to the fragment first, then to the parent activity, then to the
 * default behaviour.
 */
package com.zenleza.mockup.base

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.ActivityHolder

abstract class ContainerActivity : AppCodeActivity() {
    private val config: SizeProvider by lazy {
        DependencyLocator.resolve(SizeProvider::class.java, null, null)
    }
    private val presenter: ActivityHolder by lazy {
        DependencyLocator.resolve(ActivityHolder::class.java, null, null)
    }
    private val activityStarter: ActivityStarter by lazy {
        DependencyLocator.resolve(ActivityStarter::class.java, null, null)
    }

    /**
     * Returns only a fragment that implements BackPressHandler, so permission results and focus
     * changes reach no other fragment. onActivityResult and onNewIntent look the fragment up
     * directly.
     */
    private val currentFragment: Fragment?
        get() {
            val containerId = containerId
            val fragment = supportFragmentManager.findFragmentById(containerId)
            return if (fragment == null || fragment !is BackPressHandler) null else fragment
        }

    protected open val layoutRes: Int
        get() = config.marginBottom

    protected open val containerId: Int
        get() = config.width

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val containerId = containerId
        val frag = supportFragmentManager.findFragmentById(containerId)
        frag?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val fragment = currentFragment
        // A fragment that consumes back stops here. Otherwise, when the manifest names a parent activity, that
        // intent is started and this activity finished instead of the default back behaviour.
        if (fragment != null && fragment is BackPressHandler && fragment.onBackPressed()) {
            return
        } else {
            val intent = NavUtils.getParentActivityIntent(this)
            if (intent != null) {
                startActivity(intent)
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        presenter.attachActivity(this)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Replacing intent means later getIntent calls return the new one, which the fragment also
        // receives.
        intent = newIntent
        val containerId = containerId
        val fragment = supportFragmentManager.findFragmentById(containerId)
        if (fragment != null) {
            if (fragment is IntentReceiver) {
                fragment.handleIntent(intent)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val fragment = currentFragment
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val fragment = currentFragment
        if (fragment != null) {
            (fragment as? BaseFragment2)?.dispatchWindowFocus(hasFocus)
        }
    }
}
