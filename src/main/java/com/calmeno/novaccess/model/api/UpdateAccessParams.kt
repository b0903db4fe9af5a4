/*
 * Wraps an UpdateAccess in an outer object whose only field is access.
 */
package com.calmeno.novaccess.model.api

data class UpdateAccessParams(val access: UpdateAccess)
