/*
 * Copies folders bundled in the app assets into the app's private vlc directory under .share,
 * going into sub-folders and writing each file through a 1024-byte buffer. The two public methods
 * choose a source folder and a target path. copyAssetFolder walks the listing, and copyAsset
 * streams one file. CloseableUtils closes the streams without throwing. When force is false, files
 * already on disk are kept.
 */
package com.prilazo.alto.player.vlc.component.file

import android.content.Context
import android.content.res.AssetManager

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    fun copyHrtfs(context: Context, force: Boolean) {
        // The target is the private vlc directory plus /.share/hrtfs, and getDir creates the vlc
        // directory if it is missing.
        val destinationFolder = context.getDir("vlc", Context.MODE_PRIVATE).absolutePath + "/.share/hrtfs"
        val assetManager = context.assets
        copyAssetFolder(assetManager, "hrtfs", destinationFolder, force)
    }

    fun copyLua(context: Context, force: Boolean) {
        val destinationFolder = context.getDir("vlc", Context.MODE_PRIVATE).absolutePath + "/.share/lua"
        val assetManager = context.assets
        copyAssetFolder(assetManager, "lua", destinationFolder, force)
    }

    internal fun copyAssetFolder(
        assetManager: AssetManager,
        fromAssetPath: String,
        toPath: String,
        force: Boolean,
    ): Boolean {
        return try {
            val files = assetManager.list(fromAssetPath)
            // A null or empty listing returns false before the target folder is created.
            if (files.isNullOrEmpty()) {
                false
            } else {
                File(toPath).mkdirs()
                var res = true
                for (file in files) {
                    // Entries with a dot are treated as files, the rest as sub-folders
                    if (file.contains(".")) {
                        // The non-short-circuit and still attempts every entry after a failure, so
                        // the result is true only if every file and sub-folder copy succeeded.
                        res =
                            res and copyAsset(assetManager, "$fromAssetPath/$file", "$toPath/$file", force)
                    } else {
                        res =
                            res and copyAssetFolder(assetManager, "$fromAssetPath/$file", "$toPath/$file", force)
                    }
                }
                res
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun copyAsset(
        assetManager: AssetManager,
        fromAssetPath: String,
        toPath: String,
        force: Boolean,
    ): Boolean {
        val destFile = File(toPath)
        // Unless force is set, an existing file is left as it is and counts as success, so
        // repeated calls only fill in missing files.
        if (!force && destFile.exists()) return true
        var input: InputStream? = null
        var output: OutputStream? = null
        return try {
            input = assetManager.open(fromAssetPath)
            destFile.createNewFile()
            output = FileOutputStream(toPath)
            copyFile(input, output)
            output.flush()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Both streams are closed even when opening or copying throws, and close accepts the
            // nulls left by an early failure.
            CloseableUtils.close(input)
            CloseableUtils.close(output)
        }
    }

    @Throws(IOException::class)
    private fun copyFile(inputStream: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        // read returns how many bytes it filled, which can be fewer than 1024, so only that many
        // are written; -1 ends the loop.
        while (inputStream.read(buffer).also { read = it } != -1) {
            out.write(buffer, 0, read)
        }
    }

    object CloseableUtils {

        /**
         * Returns true only when a non-null closeable closes without an IOException; a null
         * argument gives false.
         */
        fun close(closeable: Closeable?): Boolean {
            return closeable?.let {
                try {
                    closeable.close()
                    true
                } catch (e: IOException) {
                    false
                }
            } ?: false
        }
    }
}
