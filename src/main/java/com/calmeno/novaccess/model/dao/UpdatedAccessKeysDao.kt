/*
 * Room accessor for the updatedAccessKeys table that reads every row, inserts one row, or deletes
 * one row.
 */
package com.calmeno.novaccess.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calmeno.novaccess.model.UpdatedAccessKey

@Dao
interface UpdatedAccessKeysDao {
    @Query("SELECT * FROM updatedAccessKeys")
    fun getUpdatedAccessKeys(): List<UpdatedAccessKey>

    /**
     * REPLACE overwrites a row with a matching primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUpdatedAccessKey(updatedAccessKey: UpdatedAccessKey)

    @Delete
    fun deleteUpdatedAccessKey(updatedAccessKey: UpdatedAccessKey)
}
