package com.telletor.wingoplan.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.telletor.wingoplan.data.db.models.MilestoneLocal

@Dao
interface MilestoneDao {

    /**
     * Plain queries keep only rows with status 0 (not soft-deleted), for the screens; the "Real"
     * ones return every row whatever its status, for sync and real deletes.
     */
    @Query("SELECT * from milestones where status = 0")
    fun getAll(): List<MilestoneLocal>

    @Query("SELECT * from milestones")
    fun getRealAll(): List<MilestoneLocal>

    @Query("SELECT * from milestones where id=:milestoneId AND status = 0")
    fun loadById(milestoneId: String): MilestoneLocal?

    @Query("SELECT * from milestones where id=:milestoneId")
    fun loadRealById(milestoneId: String): MilestoneLocal?

    @Query("SELECT * from milestones where projectID=:projectId AND status = 0")
    fun loadByProjectId(projectId: String): List<MilestoneLocal>

    @Query("SELECT * from milestones where projectID=:projectId")
    fun loadRealByProjectId(projectId: String): List<MilestoneLocal>

    @Insert
    fun insertAll(vararg milestones: MilestoneLocal)

    @Update
    fun updateMilestone(milestone: MilestoneLocal)

    @Delete
    fun delete(milestone: MilestoneLocal)

    /** Simultaneous inserting of one milestone and updating of another. */
    @Transaction
    fun move(newMilestone: MilestoneLocal, oldMilestone: MilestoneLocal) {
        // Both steps share one transaction, so a failed update also rolls back the insert. A
        // duplicate id makes the insert abort before the update runs.
        insertAll(newMilestone)
        updateMilestone(oldMilestone)
    }

}
