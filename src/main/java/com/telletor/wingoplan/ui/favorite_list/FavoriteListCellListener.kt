package com.telletor.wingoplan.ui.favorite_list

import com.telletor.wingoplan.data.MovedData

/**
 * Callbacks from favorite cells and the footer. Each per-row callback receives the ID of the task
 * or milestone it acts on.
 */
interface FavoriteListCellListener {

    /**
     * Реализация обработки состояния элемента списка - выбран/не выбран
     * @param taskID Id выбранной задачи
     */
    fun onClick(taskID: String)

    /**
     * Реализация обработки закрепления задачи/этапа
     *
     * @param taskID Id закрепленной задачи
     */
    fun onFavoriteTask(taskID: String)

    /**
     * Реализация действия "Удалить" для работы
     *
     * @param taskID Id удаляемой задачи
     */
    fun onDeleteTask(taskID: String)

    /**
     * Реализация действия "Законичить" для задачи из списка
     */
    fun onFinishTask(taskID: String)

    //Редактирование задчи
    fun onEditTask(taskID: String)

    //Долгое нажатие на задачу
    fun onLongClickTask(taskID: String)

    //=== Milestone management ===

    /**
     * Реализация действия "Удалить" для этапа
     *
     * @param milestoneID Id удаляемого этапа
     */
    fun onDeleteMilestone(milestoneID: String)

    /**
     * Обработка нажатия на этап цели.
     * View уведомит хозяина (ViewModel), что надо показать список этапов для данной цели
     *
     * @param projectID Ид цели, для которой надо вывести список её этапов
     */
    fun onMilestoneList(projectID: String)

    /**
     * Реализация действия "Редактировать" для этапа
     *
     * @param milestoneID Id редактируемого этапа
     */
    fun onEditMilestone(milestoneID: String)

    /**
     * Реализация действия "Законичить" для этапа из списка
     */
    fun onFinishMilestone(milestoneID: String)

    //Обработка нажатия на закрепление в избранное
    fun onFavoriteMilestone(milestoneID: String)

    //Долгое нажатие на этап
    fun onLongClickMilestone(milestoneID: String)

    //Реализация механизма Drag&Drop
    fun onItemMoved(movedData: MovedData)

    /**
     * These are fired by the footer buttons. They take no ID because they act on the whole list.
     */
    fun onClearAll()
    fun onClearCompleted()

    fun onMore(taskID: String)
}
