/*
 * Binds the footer row: two buttons forward "clear all" and "clear completed" to the cell
 * listener, and two tooltip buttons each show a balloon under themselves. The context given at
 * construction supplies the tooltip strings and is cast to LifecycleOwner for each balloon, so it
 * must be one, such as an activity. Otherwise the cast throws when a tooltip is tapped.
 */
package com.telletor.wingoplan.ui.favorite_list

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.telletor.wingoplan.R
import com.telletor.wingoplan.data.FavoriteVM
import com.telletor.wingoplan.databinding.CellFavoriteFooterBinding

class ViewHolderFavoriteFooter(context: Context, view: View) : RecyclerView.ViewHolder(view) {
    val binding: CellFavoriteFooterBinding
    private val storedContext = context

    init {
        binding = CellFavoriteFooterBinding.bind(view)
    }

    fun setup(
        favorite: FavoriteVM,
        listener: FavoriteListCellListener) {

        // setOnClickListener replaces the earlier handler, so binding a recycled holder again does
        // not stack callbacks.
        binding.favoriteBtnClearAll.setOnClickListener {
            listener.onClearAll()
        }

        binding.favoriteBtnClearCompleted.setOnClickListener {
            listener.onClearCompleted()
        }

        // A new balloon is built on every tap and aligned below the tapped button.
        binding.favoriteBtnClearAllTooltip.setOnClickListener {
            createBalloon(storedContext.getText(R.string.ongoing_list_clear_all_tooltip).toString())
                .showAlignBottom(binding.favoriteBtnClearAllTooltip)
        }

        binding.favoriteBtnClearCompletedTooltip.setOnClickListener {
            createBalloon(storedContext.getText(R.string.ongoing_list_clear_completed_tooltip).toString())
                .showAlignBottom(binding.favoriteBtnClearCompletedTooltip)
        }
    }

    //Создание всплывающего сообщения
    private fun createBalloon(text:String): Balloon {
        // The balloon is sized by a width ratio of the screen, dismisses on a touch outside, and
        // is tied to the lifecycle of the stored context through the LifecycleOwner cast.
        return Balloon.Builder(storedContext)
            .setWidthRatio(1.0f)
            .setHeight(Int.MIN_VALUE)
            .setText(text)
            .setTextColorResource(R.color.colorWhite)
            .setTextSize(18f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(10)
            .setArrowPosition(0.5f)
            .setPadding(8)
            .setMarginHorizontal(20)
            .setCornerRadius(10f)
            .setBackgroundColorResource(R.color.colorAccent)
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setDismissWhenTouchOutside(true)
            .setLifecycleOwner(storedContext as LifecycleOwner)
            .build()
    }

}
