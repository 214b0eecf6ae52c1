/*
 * Appends the table name to a fixed provider URI and runs a content-resolver query on it,
 * returning the cursor or null.
 */
package com.prilazo.alto.browser.component.local

import android.content.Context
import android.database.Cursor
import androidx.core.net.toUri
import com.prilazo.alto.browser.data.local.db.DatabaseData

/**
 * Reads tables through the launcher's content provider.
 */
class SharedDatabase(
  private val context: Context,
) : DatabaseData {

  override fun select(rawQuery: String, tableName: String): Cursor? {
    // Only rawQuery is passed, as the selection clause, so all columns come back in default order.
    return context.contentResolver?.query(
      ("$AUTHORITY_URI$tableName").toUri(),
      null, rawQuery, null, null)
  }

  companion object {
    /**
     * The trailing slash makes the table name its own path segment.
     */
    private const val AUTHORITY_URI = "content://com.prilazo.alto.launcher.db.DataProvider/"
  }

}
