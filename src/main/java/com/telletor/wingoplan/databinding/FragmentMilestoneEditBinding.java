/*
 * Wraps the view tree of the milestone edit screen, whose root is a ScrollView, and gives callers
 * typed, non-null references to its child views. Both inflate overloads build the tree and then
 * hand it to bind. bind looks up each required child by ID, in a fixed order, and passes all the
 * results to the private constructor, which stores them in final fields. If any child is absent,
 * bind throws a NullPointerException naming that ID instead of returning a partly filled binding.
 * bind can also be called directly on a tree that is already inflated.
 */
package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telletor.wingoplan.R;

/**
 * A view binding class for the layout file {@code fragment_milestone_edit.xml}.
 * This class generates a binding object which can be used to access the views in the layout.
 */
public final class FragmentMilestoneEditBinding implements ViewBinding {

    /**
     * The root view for this binding, representing the top-level ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    // View fields, each representing a view with an ID in the layout file
    @NonNull
    public final Button btnMilestoneColor;

    /**
     * Like every view field here, this is assigned once in the constructor from a lookup in bind,
     * so it stays non-null and points to a descendant of rootView for the life of the binding.
     */
    @NonNull
    public final ImageButton btnMilestoneDaysDec;

    @NonNull
    public final ImageButton btnMilestoneDaysInc;

    @NonNull
    public final TextInputEditText edtMilestoneDate;

    @NonNull
    public final TextInputEditText edtMilestoneName;

    @NonNull
    public final TextInputEditText edtMilestoneTime;

    @NonNull
    public final ImageView imgMilestoneDateDelete;

    @NonNull
    public final ImageView imgMilestoneTime;

    @NonNull
    public final ImageView ivTimerClock;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout llMilestoneMoveBlock;

    @NonNull
    public final LinearLayout milEditAlertLayout;

    @NonNull
    public final RelativeLayout milEditReminderLayout;

    @NonNull
    public final ImageView stageSelectProject;

    @NonNull
    public final Switch swMilestoneNotificationsEnable;

    @NonNull
    public final TextInputLayout tilMilestoneDate;

    @NonNull
    public final TextInputLayout tilMilestoneName;

    @NonNull
    public final TextInputLayout tilMilestoneTime;

    @NonNull
    public final TextView tvMilestoneColor;

    @NonNull
    public final TextView tvMilestoneDaysCount;

    @NonNull
    public final TextView tvMilestoneDaysPrefix;

    @NonNull
    public final TextView tvMilestoneDaysSuffix;

    @NonNull
    public final TextView tvMilestoneProjectName;

    @NonNull
    public final TextView tvMilestoneProjectPeriod;

    @NonNull
    public final TextView tvMilestoneRemindSwitch;

    @NonNull
    public final TextView txvMilestoneTimeAlert;

    // Constructor
    private FragmentMilestoneEditBinding(@NonNull ScrollView rootView, @NonNull Button btnMilestoneColor,
            @NonNull ImageButton btnMilestoneDaysDec, @NonNull ImageButton btnMilestoneDaysInc,
            @NonNull TextInputEditText edtMilestoneDate, @NonNull TextInputEditText edtMilestoneName,
            @NonNull TextInputEditText edtMilestoneTime, @NonNull ImageView imgMilestoneDateDelete,
            @NonNull ImageView imgMilestoneTime, @NonNull ImageView ivTimerClock, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout llMilestoneMoveBlock, @NonNull LinearLayout milEditAlertLayout,
            @NonNull RelativeLayout milEditReminderLayout, @NonNull ImageView stageSelectProject,
            @NonNull Switch swMilestoneNotificationsEnable, @NonNull TextInputLayout tilMilestoneDate,
            @NonNull TextInputLayout tilMilestoneName, @NonNull TextInputLayout tilMilestoneTime,
            @NonNull TextView tvMilestoneColor, @NonNull TextView tvMilestoneDaysCount,
            @NonNull TextView tvMilestoneDaysPrefix, @NonNull TextView tvMilestoneDaysSuffix,
            @NonNull TextView tvMilestoneProjectName, @NonNull TextView tvMilestoneProjectPeriod,
            @NonNull TextView tvMilestoneRemindSwitch, @NonNull TextView txvMilestoneTimeAlert) {

        // Assign the views
        this.rootView = rootView;
        // Each assignment copies the parameter of the same name. Many parameters share a type, for
        // example the three TextInputEditText and eight TextView parameters, so swapping two
        // arguments in bind's constructor call would still compile but bind the wrong views.
        this.btnMilestoneColor = btnMilestoneColor;
        this.btnMilestoneDaysDec = btnMilestoneDaysDec;
        this.btnMilestoneDaysInc = btnMilestoneDaysInc;
        this.edtMilestoneDate = edtMilestoneDate;
        this.edtMilestoneName = edtMilestoneName;
        this.edtMilestoneTime = edtMilestoneTime;
        this.imgMilestoneDateDelete = imgMilestoneDateDelete;
        this.imgMilestoneTime = imgMilestoneTime;
        this.ivTimerClock = ivTimerClock;
        this.linearLayout2 = linearLayout2;
        this.llMilestoneMoveBlock = llMilestoneMoveBlock;
        this.milEditAlertLayout = milEditAlertLayout;
        this.milEditReminderLayout = milEditReminderLayout;
        this.stageSelectProject = stageSelectProject;
        this.swMilestoneNotificationsEnable = swMilestoneNotificationsEnable;
        this.tilMilestoneDate = tilMilestoneDate;
        this.tilMilestoneName = tilMilestoneName;
        this.tilMilestoneTime = tilMilestoneTime;
        // The eight TextView parameters from here on are adjacent and of one type, so their order
        // must match the argument order in bind exactly.
        this.tvMilestoneColor = tvMilestoneColor;
        this.tvMilestoneDaysCount = tvMilestoneDaysCount;
        this.tvMilestoneDaysPrefix = tvMilestoneDaysPrefix;
        this.tvMilestoneDaysSuffix = tvMilestoneDaysSuffix;
        this.tvMilestoneProjectName = tvMilestoneProjectName;
        this.tvMilestoneProjectPeriod = tvMilestoneProjectPeriod;
        this.tvMilestoneRemindSwitch = tvMilestoneRemindSwitch;
        this.txvMilestoneTimeAlert = txvMilestoneTimeAlert;
    }

    /**
     * Returns the root view for this binding, which is a ScrollView.
     * This method is used to get the root view of the layout.
     *
     * @return The root view (ScrollView) for this binding.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the same object that bind received and cast to ScrollView, so a caller of bind
        // gets back its own view instance.
        return rootView;
    }

    /**
     * Inflates the {@code fragment_milestone_edit.xml} layout and returns the binding object.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @return The binding object for the inflated layout.
     */
    @NonNull
    public static FragmentMilestoneEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root's XML layout parameters have no parent to
        // resolve against; use the three-argument form when those parameters matter.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code fragment_milestone_edit.xml} layout and returns the binding object.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent The parent ViewGroup to which the inflated views will be attached.
     * @param attachToParent If true, the inflated views will be attached to the parent ViewGroup.
     * @return The binding object for the inflated layout.
     */
    @NonNull
    public static FragmentMilestoneEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent always false, so the parent, if given, only supplies layout
        // parameters. Attaching is then done explicitly below, which means a true flag requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.fragment_milestone_edit, parent, false);
        if (attachToParent) {
            // addView appends the root as the parent's last child, as LayoutInflater would do when
            // attaching itself.
            parent.addView(view);
        }
        // Lookups run after the root has been added to the parent, so if a required view is
        // missing, the exception is thrown with the root already attached.
        return bind(view);
    }

    /**
     * Binds the provided view to the {@code fragment_milestone_edit.xml} layout and returns the binding object.
     *
     * @param rootView The root view of the layout.
     * @return The binding object for the bound layout.
     */
    @NonNull
    public static FragmentMilestoneEditBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed; the error message after the block reads it.
        int id;
        // Control leaves this block only by returning a binding or by a break on the first missing
        // view. If several views are missing, only the earliest one in this sequence is reported.
        missingId: {
            id = R.id.btnMilestoneColor;
            // findChildViewById searches rootView's descendants by ID, and the generic result is
            // cast to the declared type. A view with this ID but an incompatible class fails here
            // with ClassCastException, not through the null check.
            Button btnMilestoneColor = ViewBindings.findChildViewById(rootView, id);
            if (btnMilestoneColor == null) {
                // For example, if btnMilestoneColor is absent, the break leaves id equal to
                // R.id.btnMilestoneColor and skips all later lookups.
                break missingId;
            }

            id = R.id.btnMilestoneDaysDec;
            ImageButton btnMilestoneDaysDec = ViewBindings.findChildViewById(rootView, id);
            if (btnMilestoneDaysDec == null) {
                break missingId;
            }

            id = R.id.btnMilestoneDaysInc;
            ImageButton btnMilestoneDaysInc = ViewBindings.findChildViewById(rootView, id);
            if (btnMilestoneDaysInc == null) {
                break missingId;
            }

            id = R.id.edtMilestoneDate;
            TextInputEditText edtMilestoneDate = ViewBindings.findChildViewById(rootView, id);
            if (edtMilestoneDate == null) {
                break missingId;
            }

            id = R.id.edtMilestoneName;
            TextInputEditText edtMilestoneName = ViewBindings.findChildViewById(rootView, id);
            if (edtMilestoneName == null) {
                break missingId;
            }

            id = R.id.edtMilestoneTime;
            TextInputEditText edtMilestoneTime = ViewBindings.findChildViewById(rootView, id);
            if (edtMilestoneTime == null) {
                break missingId;
            }

            id = R.id.imgMilestoneDateDelete;
            ImageView imgMilestoneDateDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgMilestoneDateDelete == null) {
                break missingId;
            }

            id = R.id.imgMilestoneTime;
            ImageView imgMilestoneTime = ViewBindings.findChildViewById(rootView, id);
            if (imgMilestoneTime == null) {
                break missingId;
            }

            id = R.id.ivTimerClock;
            ImageView ivTimerClock = ViewBindings.findChildViewById(rootView, id);
            if (ivTimerClock == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.llMilestoneMoveBlock;
            LinearLayout llMilestoneMoveBlock = ViewBindings.findChildViewById(rootView, id);
            if (llMilestoneMoveBlock == null) {
                break missingId;
            }

            id = R.id.milEditAlertLayout;
            LinearLayout milEditAlertLayout = ViewBindings.findChildViewById(rootView, id);
            if (milEditAlertLayout == null) {
                break missingId;
            }

            id = R.id.milEditReminderLayout;
            RelativeLayout milEditReminderLayout = ViewBindings.findChildViewById(rootView, id);
            if (milEditReminderLayout == null) {
                break missingId;
            }

            // The resource ID is stage_select_project, while the field is stageSelectProject;
            // renaming either one means updating this lookup to match the layout.
            id = R.id.stage_select_project;
            ImageView stageSelectProject = ViewBindings.findChildViewById(rootView, id);
            if (stageSelectProject == null) {
                break missingId;
            }

            // Resolved as the platform android.widget.Switch, so the layout element with this ID
            // must be that class or a subclass of it.
            id = R.id.swMilestoneNotificationsEnable;
            Switch swMilestoneNotificationsEnable = ViewBindings.findChildViewById(rootView, id);
            if (swMilestoneNotificationsEnable == null) {
                break missingId;
            }

            id = R.id.tilMilestoneDate;
            TextInputLayout tilMilestoneDate = ViewBindings.findChildViewById(rootView, id);
            if (tilMilestoneDate == null) {
                break missingId;
            }

            id = R.id.tilMilestoneName;
            TextInputLayout tilMilestoneName = ViewBindings.findChildViewById(rootView, id);
            if (tilMilestoneName == null) {
                break missingId;
            }

            id = R.id.tilMilestoneTime;
            TextInputLayout tilMilestoneTime = ViewBindings.findChildViewById(rootView, id);
            if (tilMilestoneTime == null) {
                break missingId;
            }

            id = R.id.tvMilestoneColor;
            TextView tvMilestoneColor = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneColor == null) {
                break missingId;
            }

            id = R.id.tvMilestoneDaysCount;
            TextView tvMilestoneDaysCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneDaysCount == null) {
                break missingId;
            }

            id = R.id.tvMilestoneDaysPrefix;
            TextView tvMilestoneDaysPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneDaysPrefix == null) {
                break missingId;
            }

            id = R.id.tvMilestoneDaysSuffix;
            TextView tvMilestoneDaysSuffix = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneDaysSuffix == null) {
                break missingId;
            }

            id = R.id.tvMilestoneProjectName;
            TextView tvMilestoneProjectName = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneProjectName == null) {
                break missingId;
            }

            id = R.id.tvMilestoneProjectPeriod;
            TextView tvMilestoneProjectPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneProjectPeriod == null) {
                break missingId;
            }

            id = R.id.tvMilestoneRemindSwitch;
            TextView tvMilestoneRemindSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvMilestoneRemindSwitch == null) {
                break missingId;
            }

            // This is the last required lookup; control reaches the constructor call only when it
            // and all earlier lookups are non-null.
            id = R.id.txvMilestoneTimeAlert;
            TextView txvMilestoneTimeAlert = ViewBindings.findChildViewById(rootView, id);
            if (txvMilestoneTimeAlert == null) {
                break missingId;
            }

            // The cast to ScrollView happens only after every child is found. A root of another
            // class throws ClassCastException here, not the missing-view error.
            return new FragmentMilestoneEditBinding((ScrollView) rootView, btnMilestoneColor,
                    btnMilestoneDaysDec, btnMilestoneDaysInc, edtMilestoneDate, edtMilestoneName,
                    edtMilestoneTime, imgMilestoneDateDelete, imgMilestoneTime, ivTimerClock, linearLayout2,
                    llMilestoneMoveBlock, milEditAlertLayout, milEditReminderLayout, stageSelectProject,
                    swMilestoneNotificationsEnable, tilMilestoneDate, tilMilestoneName, tilMilestoneTime,
                    tvMilestoneColor, tvMilestoneDaysCount, tvMilestoneDaysPrefix, tvMilestoneDaysSuffix,
                    tvMilestoneProjectName, tvMilestoneProjectPeriod, tvMilestoneRemindSwitch,
                    txvMilestoneTimeAlert);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message names the layout ID instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull promise on every field. Callers never receive a binding
        // that has a null view in it.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
