/*
 * Room data access for the members table: read all rows or one by primary key, and insert, update
 * or delete rows, with no status filtering.
 */
package com.telletor.wingoplan.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.telletor.wingoplan.data.db.models.MemberLocal

@Dao
interface MemberDao {

    @Query("SELECT * from members")
    fun getAll(): List<MemberLocal>

    /**
     * Matches the id primary key, not memberID; returns null when no row has that id.
     */
    @Query("SELECT * from members where id=:projectId")
    fun loadById(projectId: String): MemberLocal?

    @Insert
    fun insertAll(vararg members: MemberLocal)

    @Update
    fun updateMember(member: MemberLocal)

    @Delete
    fun delete(member: MemberLocal)

}
