/*
 * Stand-in for the launcher app's content provider (another app on the device), authority
 * com.prilazo.alto.launcher.db.DataProvider: SQLite holding the launcher's "prefs" table, whose
 * schema is AuthorizationInfo.createTableQuery(). query and insert work on the table that the
 * URI's path names. The start runner and the tests register it, as the device has it installed.
 */
package device.launcher

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.prilazo.alto.browser.data.local.entities.authorization.AuthorizationInfo

class LauncherDataProvider : ContentProvider() {

    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(AuthorizationInfo().createTableQuery())

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor = helper.readableDatabase.query(uri.lastPathSegment, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, helper.writableDatabase.insertOrThrow(uri.lastPathSegment, null, values))

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.prilazo.alto.launcher.db.DataProvider"
        private const val DATABASE_NAME = "launcher.db"
    }
}
