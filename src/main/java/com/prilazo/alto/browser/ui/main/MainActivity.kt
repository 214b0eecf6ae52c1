/*
 * Hosts the navigation graph and gives its controller to the base activity; pressing back also
 * finishes the task and removes it from the recent tasks list.
 */
package com.prilazo.alto.browser.ui.main

import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.arch.ui.activity.BaseActivity
import com.prilazo.alto.browser.databinding.ActivityMainBinding

class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main) {

    /**
     * Looked up lazily, so the view hierarchy exists before it is used.
     */
    private val navControllerHolder: NavController by lazy {
        findNavController(R.id.mainHostNavFragment)
    }

    override fun getNavController(): NavController {
        return navControllerHolder
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAndRemoveTask()
    }
}
