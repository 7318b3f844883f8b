/*
 * Binds a RecyclerView list of either projects or milestones, chosen once by contentType, into one
 * cell layout with a name, a period line and a checkmark. The owner fills the list through
 * setItemsList, which also sets the selected ID and whether unstaged projects may be picked. A row
 * tap only reports the row's ID to the listener. The adapter then redraws nothing by itself, so
 * the listener has to update the selected ID and the visible checkmarks.
 */
package com.telletor.wingoplan.ui.select_content

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.getLocalizedDateTimeFormat
import com.telletor.wingoplan.data.db.models.MilestoneLocal
import com.telletor.wingoplan.data.db.models.ProjectLocal
import com.telletor.wingoplan.data.prefs.SelectContentType
import com.telletor.wingoplan.databinding.CellSelectContentBinding

class SelectContentAdapter(val context: Context, val contentType: SelectContentType, val clickListener: SelectContentListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds ProjectLocal or MilestoneLocal items, and onBindViewHolder casts them to the type
     * given by contentType, so the two must match.
     */
    private var dataSet: MutableList<Any> = mutableListOf()
    /**
     * The row whose ID equals this value is bound with its checkmark shown.
     */
    private var selectedItemID: String = ""
    /**
     * When false, project rows whose project is not staged are bound disabled.
     */
    private var isCanSelectNotStaged: Boolean = true

    /**
     * itemID is set on every bind, so the click handler and later selection checks use the row's
     * current item and not one from an earlier, recycled bind.
     */
    class ViewHolderContentItem(context: Context, view: View) : RecyclerView.ViewHolder(view) {
        val binding = CellSelectContentBinding.bind(view)
        private val storedContext = context
        var itemID: String = ""

        /**
         * The period shows "start - end", with "..." for a side that is not hard. A project with
         * only a hard start gives "<start> - ...", and one with neither side hard shows the
         * no-date string instead. An unstaged project gets the no-stage text appended after a
         * space.
         */
        fun setup(project: ProjectLocal, isSelected: Boolean, isCanSelect: Boolean, listener: SelectContentListener) {

            itemID = project.id
            binding.tvSelectContentName.text = project.name

            val periodString: Editable = if (!project.isStartHard && !project.isEndHard) {
                Editable.Factory.getInstance().newEditable(storedContext.resources.getString(R.string.project_no_date_title_android))
            } else {
                val dateFormat = getLocalizedDateTimeFormat()
                Editable.Factory.getInstance().newEditable("${if (project.isStartHard) dateFormat.format(project.startDate) else "..."} - ${if (project.isEndHard) dateFormat.format(project.endDate) else "..."}")
            }
            if (!project.isStaged) {
                binding.tvItemPeriod.text = periodString.toString() +
                        " " + (storedContext.resources.getString(R.string.project_no_stage_title_android))
            } else {
                binding.tvItemPeriod.text = periodString
            }

            showSelection(isSelected)

            itemView.setOnClickListener {
                listener.onClick(itemID)
            }

            // Both branches set isEnabled, so a recycled view never keeps the disabled state from
            // an earlier row.
            if (!project.isStaged && !isCanSelect) {
                itemView.isEnabled = false
            } else {
                itemView.isEnabled = true
            }
        }

        /**
         * A milestone shows one date, and only when isEndHard is set; otherwise it shows the same
         * no-date text as projects.
         */
        fun setup(milestone: MilestoneLocal, isSelected: Boolean, listener: SelectContentListener) {

            itemID = milestone.id
            binding.tvSelectContentName.text = milestone.name

            if (milestone.isEndHard) {
                binding.tvItemPeriod.text = Editable.Factory.getInstance().newEditable(getLocalizedDateTimeFormat().format(milestone.date))
            } else {
                binding.tvItemPeriod.text = Editable.Factory.getInstance().newEditable(storedContext.resources.getString(R.string.project_no_date_title_android))
            }

            showSelection(isSelected)

            itemView.setOnClickListener {
                listener.onClick(itemID)
            }
        }

        fun showSelection(isSelected: Boolean) {
            binding.ivCheckmark.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.cell_select_content, parent, false)

        return ViewHolderContentItem(context, view)
    }

    /**
     * Only PROJECTS and MILESTONES bind anything. Rows for any other content type stay as
     * inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as ViewHolderContentItem
        when (contentType) {
            SelectContentType.PROJECTS -> {
                val project = dataSet[position] as ProjectLocal
                // Staged projects are always enabled; isCanSelectNotStaged only affects unstaged
                // ones.
                item.setup(project, selectedItemID == project.id, isCanSelectNotStaged, clickListener)
            }
            SelectContentType.MILESTONES -> {
                val milestone = dataSet[position] as MilestoneLocal
                item.setup(milestone, selectedItemID == milestone.id, clickListener)
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        return dataSet.count()
    }

    /**
     * Replaces the whole list in place and redraws every row through notifyDataSetChanged.
     */
    fun setItemsList(items: List<Any>, selectedID: String, isCanSelectNotStaged: Boolean) {
        dataSet.clear()
        dataSet.addAll(items)
        selectedItemID = selectedID
        this.isCanSelectNotStaged = isCanSelectNotStaged
        notifyDataSetChanged()
    }

    /**
     * Sends no change notice. Rows bound later read the new ID, but rows already on screen keep
     * their old checkmark until the caller calls showSelection on them.
     */
    fun setSelectedItemID(itemID: String) {
        selectedItemID = itemID
    }
}
