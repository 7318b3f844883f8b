/*
 * Hosts a three-page project creation wizard and acts as the delegate every page talks to. Each
 * page writes its input through the delegate into one ProjectBuilder owned here, and asks for
 * navigation by page index. showFragment swaps the matching fragment into the container and hands
 * it this activity as its delegate. The builder contents and the current page index are written to
 * the saved instance state and read back in onCreate, so a recreated activity reopens on the same
 * page with the same data. done and close end the activity with a result for the caller.
 */
package com.telletor.wingoplan.ui.project_edit.project_wizard

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.telletor.wingoplan.data.Time
import com.telletor.wingoplan.databinding.ActivityProjectWizardBinding
import com.telletor.wingoplan.ui.project_edit.ProjectBuilder

import java.util.Date

class ProjectWizardActivity : AppCompatActivity(), ProjectWizardActivityDelegate {

    /**
     * Index of the page on screen, 0 to 2; it is saved and restored so that recreation returns to
     * it.
     */
    private var current:Int = 0

    private lateinit var binding: ActivityProjectWizardBinding

    private val PROJECT_DATA_STATE = "PROJECT_DATA_STATE"
    private val CURRENT_PAGE_STATE = "CURRENT_PAGE_STATE"
    private val builder = ProjectBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProjectWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restoring happens before showFragment, so the page reads the builder's restored values
        // when it fills its views; on first launch the page stays 0.
        savedInstanceState?.let {
            builder.restoreState(PROJECT_DATA_STATE, it)
            current = it.getInt(CURRENT_PAGE_STATE, 0)
        }

        // A new fragment instance is created here even after recreation, because delegate is a
        // plain field that only showFragment assigns.
        showFragment(current)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        builder.saveState(PROJECT_DATA_STATE, outState)
        outState.putInt(CURRENT_PAGE_STATE, current)
    }

    override fun setName(name:String): ProjectBuilder.ValidationError? {

        return builder.setName(name)
    }

    override fun getName() = builder.getName()



    override fun setDates(sDate: Date?, sTime: Time?, eDate: Date?, eTime: Time?):ProjectBuilder.ValidationError? {
        return builder.setDates(sDate, sTime, eDate,eTime)
    }

    override fun getStartDate(): Date?  = builder.getSDate()

    override fun getEndDate(): Date?  = builder.getEDate()




    override fun getColor() = builder.getColor()

    override fun setColor(color: Int) {
        builder.setColor(color)
    }





    override fun setIsStaged(isStaged: Boolean): ProjectBuilder.ValidationError? {
        return builder.setIsStaged(isStaged)
    }

    override fun getIsStaged() = builder.isStaged()

    override fun next(index: Int) {
        // Indices outside 0..2 are ignored, which leaves both the screen and current unchanged;
        // next and prev behave the same and differ only in which page calls them.
        if( index < 0 || index > 2 ) return
        showFragment(index)
        this.current = index
    }

    override fun prev(index: Int) {
        if( index < 0 || index > 2 ) return
        showFragment(index)
        this.current = index
    }

    override fun done() {
        // Only a null result from build counts as success, and the caller then gets RESULT_OK with
        // the project id under "itemID"; any other result leaves the wizard open on the current
        // page.
        val result = builder.build()
        if(result == null) {
            val data = Intent()
            data.putExtra("itemID" , builder.getProjectId())
            setResult(RESULT_OK,data)
            finish()
        }

    }

    override fun close() {
        // Cancelling returns an empty Intent, so the caller gets no project id.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Each case tags the transaction with the fragment's class name; any other index returns
     * before a transaction is committed, so the screen does not change.
     */
    private fun showFragment(index: Int) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        when(index) {
            0 -> {
                val proWizardFragment = ProjectWizardOneFragment.newInstance().apply {
                    delegate = this@ProjectWizardActivity
                }

                fragmentTransaction.replace(binding.prWizardContainer.id,proWizardFragment, "ProjectWizardOneFragment" )
                fragmentTransaction.commit()
            }
            1 -> {
                val proWizardFragment = ProjectWizardTwoFragment.newInstance().apply {
                    delegate = this@ProjectWizardActivity
                }
                fragmentTransaction.replace(binding.prWizardContainer.id,proWizardFragment, "ProjectWizardTwoFragment" )
                fragmentTransaction.commit()
            }
            2 -> {
                val proWizardFragment = ProjectWizardThreeFragment.newInstance().apply {
                    delegate = this@ProjectWizardActivity
                }
                fragmentTransaction.replace(binding.prWizardContainer.id, proWizardFragment, "ProjectWizardThreeFragment")
                fragmentTransaction.commit()
            }
            else -> return
        }

    }

    fun onClickClose(view: View) { close() }


}
