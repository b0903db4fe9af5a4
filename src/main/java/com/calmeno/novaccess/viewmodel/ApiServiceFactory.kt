/*
 * Returns whatever ApiService.newInstance() gives each time it is invoked as a no-argument
 * function.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.interfaces.ApiService

object ApiServiceFactory : () -> ApiService {
    override fun invoke(): ApiService = ApiService.newInstance()
}
