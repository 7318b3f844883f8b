/*
 * Decoded favourite kind, which getType maps from stored codes 0 and 1.
 */
package com.telletor.wingoplan.data.db.models

enum class FavoriteType {
    STAGE, TASK
}
