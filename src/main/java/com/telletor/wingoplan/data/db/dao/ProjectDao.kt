/*
 * Room queries for the projects table: plain reads keep only status 0 rows, while the Real reads
 * return every row whatever its status. Writes change the table directly.
 */
package com.telletor.wingoplan.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.telletor.wingoplan.data.db.models.ProjectLocal

@Dao
interface ProjectDao {

    @Query("SELECT * from projects where status = 0")
    fun getAll(): List<ProjectLocal>

    @Query("SELECT * from projects")
    fun getRealAll(): List<ProjectLocal>

    /**
     * Filters on sortIndex only, so rows of any status are included. Rows with sortIndex 0 or
     * below are left out.
     */
    @Query("SELECT * from projects where sortIndex > 0 order by sortIndex ASC")
    fun getAllSortedByIndex(): List<ProjectLocal>

    @Query("SELECT * from projects where id=:projectId AND status = 0")
    fun loadById(projectId: String): ProjectLocal?

    @Query("SELECT * from projects where id=:projectId")
    fun loadRealById(projectId: String): ProjectLocal?

    @Insert
    fun insertAll(vararg projects: ProjectLocal)

    @Update
    fun updateProject(project: ProjectLocal)

    @Delete
    fun delete(project: ProjectLocal)

}
