/*
 * Holds a list of error messages; the list is null when the JSON has no errors key.
 */
package com.calmeno.novaccess.model.api

data class Error(val errors: List<String>? = null)
