package com.telletor.wingoplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telletor.wingoplan.R;

/**
 * A binding class for the layout {@code fragment_notifications.xml}.
 *
 * <p>It provides direct references to the views in the layout,
 * allowing you to access them efficiently.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnNotificationDaysDec;

    @NonNull
    public final ImageButton btnNotificationDaysInc;

    @NonNull
    public final Switch swNotificationsEnable;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView tvNotificationDaysCount;

    @NonNull
    public final TextView tvNotificationDaysPrefix;

    @NonNull
    public final TextView tvNotificationDaysSuffix;

    @NonNull
    public final TextView tvNotificationsComment;

    @NonNull
    public final TextView tvNotificationsRemindSwitch;

    /**
     * Private constructor for binding.
     *
     * <p>Initializes the binding object with the given views.
     *
     * @param rootView The root view of the layout.
     * @param btnNotificationDaysDec The button to decrease notification days.
     * @param btnNotificationDaysInc The button to increase notification days.
     * @param swNotificationsEnable The switch to enable/disable notifications.
     * @param timePicker The time picker for selecting notification time.
     * @param tvNotificationDaysCount The text view displaying the count of notification days.
     * @param tvNotificationDaysPrefix The text view displaying the prefix for notification days.
     * @param tvNotificationDaysSuffix The text view displaying the suffix for notification days.
     * @param tvNotificationsComment The text view displaying a comment or description.
     * @param tvNotificationsRemindSwitch The text view displaying the remind switch label.
     */
    private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnNotificationDaysDec,
            @NonNull ImageButton btnNotificationDaysInc,
            @NonNull Switch swNotificationsEnable,
            @NonNull TimePicker timePicker,
            @NonNull TextView tvNotificationDaysCount,
            @NonNull TextView tvNotificationDaysPrefix,
            @NonNull TextView tvNotificationDaysSuffix,
            @NonNull TextView tvNotificationsComment,
            @NonNull TextView tvNotificationsRemindSwitch) {
        // Reached only from bind after every view was found, which is what makes the @NonNull
        // fields hold.
        this.rootView = rootView;
        this.btnNotificationDaysDec = btnNotificationDaysDec;
        this.btnNotificationDaysInc = btnNotificationDaysInc;
        this.swNotificationsEnable = swNotificationsEnable;
        this.timePicker = timePicker;
        this.tvNotificationDaysCount = tvNotificationDaysCount;
        this.tvNotificationDaysPrefix = tvNotificationDaysPrefix;
        this.tvNotificationDaysSuffix = tvNotificationDaysSuffix;
        this.tvNotificationsComment = tvNotificationsComment;
        this.tvNotificationsRemindSwitch = tvNotificationsRemindSwitch;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout for this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new binding instance.
     */
    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes without LayoutParams.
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
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the ConstraintLayout root that bind
        // casts, not the parent.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path even though it is declared @Nullable.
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
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // Find all views in the layout using their IDs
        int id;
        // Because id is set before each lookup, the throw below names the first view missing in
        // this order.
        missingId: {
            id = R.id.btnNotificationDaysDec;
            // Only descendants of rootView are searched; an id on rootView itself is not matched.
            ImageButton btnNotificationDaysDec = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationDaysDec == null) {
                break missingId;
            }

            id = R.id.btnNotificationDaysInc;
            ImageButton btnNotificationDaysInc = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationDaysInc == null) {
                break missingId;
            }

            id = R.id.swNotificationsEnable;
            Switch swNotificationsEnable = ViewBindings.findChildViewById(rootView, id);
            if (swNotificationsEnable == null) {
                break missingId;
            }

            // Any view class other than TimePicker found under this id throws ClassCastException
            // on assignment.
            id = R.id.timePicker;
            TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.tvNotificationDaysCount;
            TextView tvNotificationDaysCount = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationDaysCount == null) {
                break missingId;
            }

            id = R.id.tvNotificationDaysPrefix;
            TextView tvNotificationDaysPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationDaysPrefix == null) {
                break missingId;
            }

            id = R.id.tvNotificationDaysSuffix;
            TextView tvNotificationDaysSuffix = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationDaysSuffix == null) {
                break missingId;
            }

            id = R.id.tvNotificationsComment;
            TextView tvNotificationsComment = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationsComment == null) {
                break missingId;
            }

            id = R.id.tvNotificationsRemindSwitch;
            TextView tvNotificationsRemindSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationsRemindSwitch == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new FragmentNotificationsBinding((ConstraintLayout) rootView,
                    btnNotificationDaysDec, btnNotificationDaysInc, swNotificationsEnable,
                    timePicker, tvNotificationDaysCount,
                    tvNotificationDaysPrefix, tvNotificationDaysSuffix, tvNotificationsComment,
                    tvNotificationsRemindSwitch);
     }

        // The name comes in "package:type/entry" form; an id unknown to these resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
