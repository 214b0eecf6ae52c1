/*
 * Loads the row whose _id is 1 from the "prefs" table into a GlobalEntity. The cursor is closed by
 * use.
 */
package com.prilazo.alto.browser.data.local.dao

import com.prilazo.alto.browser.data.common.util.get
import com.prilazo.alto.browser.data.local.db.DatabaseData
import com.prilazo.alto.browser.data.local.entities.authorization.GlobalEntity
import com.prilazo.alto.browser.data.mapper.URLMapper

class ImplGlobalDao(private val database: DatabaseData) : GlobalDao {

    override fun select(): GlobalEntity {
        // If select returns null, the block is skipped and the default entity is returned below.
        database.select("_id = 1", "prefs")?.use {
            return if (it.moveToFirst()){
                GlobalEntity(
                    it.get("_id", 1L),
                    URLMapper().map(it.get("ip_address", "-1")),
                    it.get("account_name", "-1"),
                    it.get("connect_token", "-1"),
                    it.get("uuid", "-1"),
                    it.get("message_count", -1),
                    it.get("noti_count", -1)
                )
            }
            else {
                // An empty result gives a default entity, the same as a null cursor.
                GlobalEntity()
            }
        }
        return GlobalEntity()
    }

}
