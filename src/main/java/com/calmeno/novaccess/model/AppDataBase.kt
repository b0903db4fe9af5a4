/*
 * Supplies one shared Room database holding the updatedAccessKeys table, built lazily under
 * double-checked locking, and exposes its DAO.
 */
package com.calmeno.novaccess.model

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.calmeno.novaccess.model.dao.UpdatedAccessKeysDao

@Database(entities = [(UpdatedAccessKey::class)], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

  companion object {

    @Volatile
    var instance: AppDataBase? = null

    fun getInstance(context: Context): AppDataBase? {
      if (instance == null) {
        synchronized(AppDataBase::class) {
          // Second check inside the lock stops two threads that both saw null from each building a
          // database.
          if (instance == null)
            instance = Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "NovaccessDB").build()
        }
      }
      return instance
    }

    /**
     * Dropping the reference makes the next getInstance call build a new database.
     */
    fun destroy() {
      instance = null
    }

  }

  abstract fun updatedAccessKeysDao(): UpdatedAccessKeysDao

}
