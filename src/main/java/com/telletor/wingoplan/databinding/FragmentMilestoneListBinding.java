package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A binding class for the layout {@code fragment_milestone_list.xml}.
 *
 * <p>It provides direct references to the views in the layout,
 * allowing you to access them efficiently.
 */
public final class FragmentMilestoneListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnBackProjectFragment;

    @NonNull
    public final ImageButton btnCollapseProjectFragment;

    @NonNull
    public final ImageButton btnExpandProjectFragment;

    @NonNull
    public final ImageButton btnSortProjectFragment;

    @NonNull
    public final TextView helpFragmentMilestoneList;

    /**
     * Declared as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View milListBottomAnchor;

    @NonNull
    public final RecyclerView recyclerViewProjectFragment;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshProjectFragment;

    /**
     * Private constructor for binding.
     *
     * <p>Initializes the binding object with the given views.
     *
     * @param rootView The root view of the layout.
     * @param btnBackProjectFragment The back button in the project fragment.
     * @param btnCollapseProjectFragment The collapse button in the project fragment.
     * @param btnExpandProjectFragment The expand button in the project fragment.
     * @param btnSortProjectFragment The sort button in the project fragment.
     * @param helpFragmentMilestoneList The help text displayed in the fragment.
     * @param milListBottomAnchor The bottom anchor view for the milestone list.
     * @param recyclerViewProjectFragment The RecyclerView of the project fragment.
     * @param swipeRefreshProjectFragment The SwipeRefreshLayout of the project fragment.
     */
    private FragmentMilestoneListBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnBackProjectFragment,
            @NonNull ImageButton btnCollapseProjectFragment,
            @NonNull ImageButton btnExpandProjectFragment,
            @NonNull ImageButton btnSortProjectFragment,
            @NonNull TextView helpFragmentMilestoneList,
            @NonNull View milListBottomAnchor,
            @NonNull RecyclerView recyclerViewProjectFragment,
            @NonNull SwipeRefreshLayout swipeRefreshProjectFragment) {
        // Only bind calls this, after every lookup succeeded, so none of these references is null.
        this.rootView = rootView;
        this.btnBackProjectFragment = btnBackProjectFragment;
        this.btnCollapseProjectFragment = btnCollapseProjectFragment;
        this.btnExpandProjectFragment = btnExpandProjectFragment;
        this.btnSortProjectFragment = btnSortProjectFragment;
        this.helpFragmentMilestoneList = helpFragmentMilestoneList;
        this.milListBottomAnchor = milListBottomAnchor;
        this.recyclerViewProjectFragment = recyclerViewProjectFragment;
        this.swipeRefreshProjectFragment = swipeRefreshProjectFragment;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the binding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout for this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentMilestoneListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout for this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view group to which the layout will be attached.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentMilestoneListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the FrameLayout root; the parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_milestone_list, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the layout to this binding.
     *
     * @param rootView The root view of the layout.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentMilestoneListBinding bind(@NonNull View rootView) {
        // Find all the views in the layout and initialize them
        int id;
        // id always holds the view being looked up, so a break reports the first missing view in
        // this order.
        missingId: {
            id = R.id.btnBackProjectFragment;
            // A view with this id but of another class fails with ClassCastException, not with the
            // missing-view error.
            Button btnBackProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnBackProjectFragment == null) {
                break missingId;
            }

            id = R.id.btnCollapseProjectFragment;
            ImageButton btnCollapseProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnCollapseProjectFragment == null) {
                break missingId;
            }

            id = R.id.btnExpandProjectFragment;
            ImageButton btnExpandProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnExpandProjectFragment == null) {
                break missingId;
            }

            id = R.id.btnSortProjectFragment;
            ImageButton btnSortProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnSortProjectFragment == null) {
                break missingId;
            }

            id = R.id.helpFragmentMilestoneList;
            TextView helpFragmentMilestoneList = ViewBindings.findChildViewById(rootView, id);
            if (helpFragmentMilestoneList == null) {
                break missingId;
            }

            id = R.id.milListBottomAnchor;
            View milListBottomAnchor = ViewBindings.findChildViewById(rootView, id);
            if (milListBottomAnchor == null) {
                break missingId;
            }

            id = R.id.recyclerViewProjectFragment;
            RecyclerView recyclerViewProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewProjectFragment == null) {
                break missingId;
            }

            id = R.id.swipeRefreshProjectFragment;
            SwipeRefreshLayout swipeRefreshProjectFragment = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshProjectFragment == null) {
                break missingId;
            }

            // Binding a root that is not a FrameLayout throws ClassCastException here.
            return new FragmentMilestoneListBinding((FrameLayout) rootView, btnBackProjectFragment,
                    btnCollapseProjectFragment, btnExpandProjectFragment, btnSortProjectFragment,
                    helpFragmentMilestoneList, milListBottomAnchor, recyclerViewProjectFragment,
                    swipeRefreshProjectFragment);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // define.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
