/*
 * Fills a RecyclerView with subscription feature rows of three kinds. getItemViewType returns each
 * feature's FeatureType ordinal, and onCreateViewHolder turns that ordinal into a premium-only
 * cell or a premium-versus-free comparison cell, with Header rows sharing the comparison cell.
 * onBindViewHolder casts the holder back by the same type. setFeaturesList replaces the whole list
 * and redraws every row.
 */
package com.telletor.wingoplan.ui.subscription

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.telletor.wingoplan.R
import com.telletor.wingoplan.databinding.CellSubscriptionComparisionFeaturesBinding
import com.telletor.wingoplan.databinding.CellSubscriptionPremiumFeaturesBinding
import com.telletor.wingoplan.models.subscription.SubscriptionFeature

class SubscriptionFeaturesAdapter constructor(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Premium cell: a striped background chosen by position, plus the feature's premium image when
	 * one is set.
	 */
	class ViewHolderPremium(val context: Context, view: View) : RecyclerView.ViewHolder(view) {

		val binding = CellSubscriptionPremiumFeaturesBinding.bind(view)

		fun setup(feature: SubscriptionFeature, position: Int) {
			// Even positions get bg1 and odd ones bg2, so positions 0 and 2 match and 1 differs.
			if (position % 2 == 0) {
				binding.llContainer.background = context.getDrawable(R.drawable.subcr_tbl_bg1)
			} else {
				binding.llContainer.background = context.getDrawable(R.drawable.subcr_tbl_bg2)
			}

			binding.txtTitle.text = feature.title

			// An image id of 0 or less means no image, so the image view is left as it is.
			if (feature.premiumValue.imageId > 0) {
				binding.imvFeature.setImageDrawable(context.getDrawable(feature.premiumValue.imageId))
			}
		}

	}

	class ViewHolderComparision(val context: Context, view: View) : RecyclerView.ViewHolder(view) {

		val binding = CellSubscriptionComparisionFeaturesBinding.bind(view)

		/**
		 * Scales dp by densityDpi over the 160 dpi baseline and truncates: 50 dp on a 480 dpi
		 * screen gives 150 px, and 50 dp at 240 dpi gives 75.
		 */
		private fun convertDpToPixel(dp: Double, context: Context): Int {
			val metrics = context.resources.displayMetrics
			val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

			return px.toInt()
		}

		fun setup(feature: SubscriptionFeature) {
			binding.txtTitle.text = feature.title
			// Header rows get a 50 dp title; because Header has its own view type, these holders
			// are only reused for headers, so the taller height does not carry over into
			// comparison rows.
			if (feature.type == SubscriptionFeature.FeatureType.Header) {
				binding.txtTitle.layoutParams.height = convertDpToPixel(50.0, context)
			}

			// Each of the four value views is shown only when it has content (an image id above 0,
			// non-empty text) and hidden otherwise, so a recycled cell never shows another
			// feature's value.
			if (feature.premiumValue.imageId > 0) {
				binding.imvPremValue.visibility = View.VISIBLE
				binding.imvPremValue.setImageDrawable(
					AppCompatResources.getDrawable(
						context,
						feature.premiumValue.imageId
					)
				)
			} else {
				binding.imvPremValue.visibility = View.GONE
			}

			if (feature.premiumValue.text.isNotEmpty()) {
				binding.txtPremValue.text = feature.premiumValue.text
				binding.txtPremValue.visibility = View.VISIBLE
			} else {
				binding.txtPremValue.visibility = View.GONE
			}

			if (feature.freeValue.imageId > 0) {
				binding.imvFreeValue.visibility = View.VISIBLE
				binding.imvFreeValue.setImageDrawable(
					AppCompatResources.getDrawable(
						context,
						feature.freeValue.imageId
					)
				)
			} else {
				binding.imvFreeValue.visibility = View.GONE
			}

			if (feature.freeValue.text.isNotEmpty()) {
				binding.txtFreeValue.text = feature.freeValue.text
				binding.txtFreeValue.visibility = View.VISIBLE
			} else {
				binding.txtFreeValue.visibility = View.GONE
			}

		}
	}

	/**
	 * Backing list owned by the adapter; only setFeaturesList changes it.
	 */
	private val dataSet: MutableList<SubscriptionFeature> = mutableListOf()

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// Any view type other than the three ordinals falls back to the premium cell.
		return when (viewType) {
			SubscriptionFeature.FeatureType.Premium.ordinal -> {
				ViewHolderPremium(
					parent.context,
					inflater.inflate(R.layout.cell_subscription_premium_features, parent, false)
				)
			}

			SubscriptionFeature.FeatureType.Comparision.ordinal -> {
				ViewHolderComparision(
					parent.context,
					inflater.inflate(R.layout.cell_subscription_comparision_features, parent, false)
				)
			}

			SubscriptionFeature.FeatureType.Header.ordinal -> {
				ViewHolderComparision(
					parent.context,
					inflater.inflate(R.layout.cell_subscription_comparision_features, parent, false)
				)
			}
			else -> {
				ViewHolderPremium(
					parent.context,
					inflater.inflate(R.layout.cell_subscription_premium_features, parent, false)
				)
			}
		}

	}

	override fun getItemViewType(position: Int): Int {

		return when (dataSet[position].type) {
			SubscriptionFeature.FeatureType.Premium -> {
				SubscriptionFeature.FeatureType.Premium.ordinal
			}

			SubscriptionFeature.FeatureType.Comparision -> {
				SubscriptionFeature.FeatureType.Comparision.ordinal
			}

			SubscriptionFeature.FeatureType.Header -> {
				SubscriptionFeature.FeatureType.Header.ordinal
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because getItemViewType gave this position the matching holder kind.
		when (dataSet[position].type) {
			SubscriptionFeature.FeatureType.Premium -> {
				(holder as ViewHolderPremium).setup(dataSet[position], position)
			}

			SubscriptionFeature.FeatureType.Comparision -> {
				(holder as ViewHolderComparision).setup(dataSet[position])
			}

			SubscriptionFeature.FeatureType.Header -> {
				(holder as ViewHolderComparision).setup(dataSet[position])
			}
		}
	}

	override fun getItemCount(): Int {
		return dataSet.size
	}

	/**
	 * Copies the given features into dataSet, so later changes to the caller's list have no effect
	 * here, and refreshes every row at once instead of sending per-item notifications.
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun setFeaturesList(features: List<SubscriptionFeature>) {
		dataSet.clear()
		dataSet.addAll(features)
		notifyDataSetChanged()
	}

}
