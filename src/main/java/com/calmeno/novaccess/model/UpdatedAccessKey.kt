package com.calmeno.novaccess.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "updatedAccessKeys",
        indices = [(Index("id"))])
/**
 * With autoGenerate, inserting id 0 lets Room assign the next key.
 */
data class UpdatedAccessKey(@PrimaryKey(autoGenerate = true) val id: Int)
