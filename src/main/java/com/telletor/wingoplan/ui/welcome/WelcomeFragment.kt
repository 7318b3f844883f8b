/*
 * Shows one of four intro images in a single page, chosen by the page index that newInstance
 * stores in the fragment's arguments. The view binding is held only between onCreateView and
 * onDestroyView, so `binding` may be read only while the view exists.
 */
package com.telletor.wingoplan.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.R
import com.telletor.wingoplan.databinding.FragmentWelcomeBinding

class WelcomeFragment : Fragment() {
    companion object {
        private const val ARG_CAUGHT = "WelcomeFragment_caught"

        fun newInstance(pageIndex: Int): WelcomeFragment  {
            return WelcomeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CAUGHT, pageIndex)
                }
            }
        }
    }

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because `_binding` is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, the index is 0 and the first image is shown. An index outside
        // 0..3 leaves the image the layout already sets.
        val index = arguments?.getInt(ARG_CAUGHT) ?: 0
        when (index) {
            1 -> binding.imageView.setImageResource(R.drawable.intro2)
            2 -> binding.imageView.setImageResource(R.drawable.intro3)
            3 -> binding.imageView.setImageResource(R.drawable.intro4)
            0 -> binding.imageView.setImageResource(R.drawable.intro1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
