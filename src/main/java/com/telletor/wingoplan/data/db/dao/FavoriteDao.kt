package com.telletor.wingoplan.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.telletor.wingoplan.data.db.models.FavoriteLocal

@Dao
interface FavoriteDao {

    @Query("SELECT * from favorites")
    fun getAll(): List<FavoriteLocal>

    /**
     * Only rows whose status is exactly 1 are returned, in ascending sortIndex order; every other
     * status value is left out.
     */
    @Query("SELECT * from favorites where status = 1 order by sortIndex ASC")
    fun getAllStatusOn(): List<FavoriteLocal>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * from favorites where id=:favoriteId")
    fun loadById(favoriteId: String): FavoriteLocal?

    @Query("SELECT * from favorites where itemID=:itemId")
    fun loadByItemId(itemId: String): FavoriteLocal?

    @Insert
    fun insert(favorite: FavoriteLocal)

    @Update
    fun update(favorite: FavoriteLocal)

    @Delete
    fun delete(favorite: FavoriteLocal)

}
