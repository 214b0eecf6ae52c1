package com.prilazo.alto.browser.component.initialization.scripts

import android.content.Context
import com.prilazo.alto.player.vlc.component.file.FileUtils

/**
 * The `ScriptsDependency` class is responsible for copying the Lua scripts and HRTF files
 * used by the VLC player into place.
 *
 * @param context The Android Context, used to access application resources.
 */
class ScriptsDependency(context: Context) {

    init {
        initializeScripts(context)
    }

    private fun initializeScripts(context: Context) {
        FileUtils.copyLua(context, true)
        FileUtils.copyHrtfs(context, true)
    }
}
