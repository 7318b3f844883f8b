/*
 * Room queries for the tasks table, split into reads of status 0 rows and Real reads of every row.
 * It also has single-row writes and two transactional helpers that insert new rows and update old
 * ones together. Because of @Transaction, the inserts and updates in bulkMove or move commit
 * together, or a failure rolls all of them back.
 */
package com.telletor.wingoplan.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.telletor.wingoplan.data.db.models.TaskLocal

@Dao
interface TaskDao {

    @Query("SELECT * from tasks where status = 0")
    fun getAll(): List<TaskLocal>

    @Query("SELECT * from tasks")
    fun getRealAll(): List<TaskLocal>

    @Query("SELECT * from tasks where id=:taskId AND status = 0")
    fun loadById(taskId: String): TaskLocal?

    @Query("SELECT * from tasks where id=:taskId")
    fun loadRealById(taskId: String): TaskLocal?

    @Query("SELECT * from tasks where milestoneID=:milestoneId AND status = 0")
    fun loadByMilestoneId(milestoneId: String): List<TaskLocal>

    @Query("SELECT * from tasks where milestoneID=:milestoneId")
    fun loadRealByMilestoneId(milestoneId: String): List<TaskLocal>

    @Insert
    fun insertAll(vararg tasks: TaskLocal)

    @Update
    fun updateTask(task: TaskLocal)

    @Delete
    fun delete(task: TaskLocal)

    /** Simultaneous inserting of new tasks and updating of old ones. */
    @Transaction
    fun bulkMove(newTasks: List<TaskLocal>, oldTasks: List<TaskLocal>) {
        // Each new task gets its own insertAll call. A duplicate id makes @Insert throw under its
        // default abort strategy, and that undoes every earlier step in the transaction.
        for (newTask in newTasks) insertAll(newTask)
        // @Update matches by primary key. An old task whose id is not in the table changes no row
        // and raises no error.
        for (oldTask in oldTasks) updateTask(oldTask)
    }

    /** Simultaneous inserting of one task and updating of another. */
    @Transaction
    fun move(newTask: TaskLocal, oldTask: TaskLocal) {
        // The insert runs before the update. If the update throws, the inserted row is rolled back
        // too.
        insertAll(newTask)
        updateTask(oldTask)
    }

}
