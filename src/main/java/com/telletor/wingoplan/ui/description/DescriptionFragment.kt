/*
 * A fragment edits a text description owned by its host activity through DescriptionEditDelegate.
 * When its view is created it loads the delegate's text, then sends every edit back to the
 * delegate and shows the clear button only while the text is non-empty. newInstance packs a
 * content type and an ID into the arguments, and onCreate reads them back. If the host does not
 * implement the delegate, no text is loaded, edits are not forwarded and the clear button does
 * nothing.
 */
package com.telletor.wingoplan.ui.description

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telletor.wingoplan.data.prefs.TabbedContainerContentType
import com.telletor.wingoplan.databinding.FragmentDescriptionBinding
import com.telletor.wingoplan.ui.tabbed_modal_container.DescriptionEditDelegate

private const val ARG_PARAM_TYPE = "ARG_PARAM_TYPE"
private const val ARG_PARAM_ID = "ARG_PARAM_ID"

class DescriptionFragment : Fragment() {

    private var paramType: TabbedContainerContentType? = null
    private var paramID: String? = null

    private var _binding: FragmentDescriptionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var delegate: DescriptionEditDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paramType = it.getSerializable(ARG_PARAM_TYPE) as TabbedContainerContentType
            // Throws if the ID argument is missing, so instances are expected to come from
            // newInstance.
            paramID = it.getString(ARG_PARAM_ID)!!
        }

        val hostActivity = activity
        // Captured once in onCreate; null when the host activity does not implement the delegate.
        delegate = if (hostActivity is DescriptionEditDelegate) hostActivity else null

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentDescriptionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        delegate?.let {
            // Runs before the text watcher is attached, so loading the initial text does not echo
            // it back to the delegate.
            populateInterface(it.getDescription())
        }

        val self = this

        binding.clearButton.setOnClickListener {
            delegate?.let {
                it.setDescription("")
                // Clearing the field also fires the watcher, which sends the empty string again
                // and hides the clear button.
                self.binding.descriptionTextEdit.setText("")
            }
        }

        binding.descriptionTextEdit.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                delegate?.let {
                    // Reads the field's full current text rather than the changed range, so the
                    // delegate always holds the whole description.
                    val value = self.binding.descriptionTextEdit.getText().toString()
                    it.setDescription(value)
                    if (value.isEmpty()) {
                        self.binding.clearButton.visibility = View.GONE
                    } else {
                        self.binding.clearButton.visibility = View.VISIBLE
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    private fun populateInterface(description: String) {
        if (description.isNotEmpty()) {
            binding.descriptionTextEdit.setText(description)
            binding.clearButton.visibility = View.VISIBLE
        } else {
            binding.descriptionTextEdit.setText("")
            binding.clearButton.visibility = View.GONE
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(paramType: TabbedContainerContentType, paramID: String) =
            DescriptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM_TYPE, paramType)
                    putString(ARG_PARAM_ID, paramID)
                }
            }
    }
}
