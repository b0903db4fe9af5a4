/*
 * Nests a ResponsibleTransfer under the snake_case responsible_transfer JSON key through the
 * SerializedName annotation.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class CreateResponsibleTransferParams(@SerializedName("responsible_transfer")
                                           val responsibleTransfer: ResponsibleTransfer)
