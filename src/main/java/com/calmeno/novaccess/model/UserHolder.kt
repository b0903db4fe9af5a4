/*
 * Process-wide singleton holding the current User, null until one is set.
 */
package com.calmeno.novaccess.model

class UserHolder {

  companion object {

    val instance: UserHolder by lazy {
        Holder.INSTANCE
    }

  }

  private object Holder {
      val INSTANCE = UserHolder()
  }

  var user: User? = null

}
