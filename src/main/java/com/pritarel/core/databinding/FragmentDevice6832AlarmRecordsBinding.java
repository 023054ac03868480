/*
 * Inflates the alarm records layout and keeps a typed reference to its single RecyclerView. Both
 * inflate overloads end in bind. bind looks up the list among the root's descendants and throws a
 * NullPointerException naming the id if it is absent; otherwise it casts the root to FrameLayout
 * for the private constructor.
 */
package com.pritarel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;
import com.pritarel.core.R;

/**
 * 6832设备告警历史记录
 */
public final class FragmentDevice6832AlarmRecordsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvDevice6832AlarmRecords;

    private FragmentDevice6832AlarmRecordsBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvDevice6832AlarmRecords) {
        this.rootView = rootView;
        this.rvDevice6832AlarmRecords = rvDevice6832AlarmRecords;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevice6832AlarmRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevice6832AlarmRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below so that bind receives this layout's root, not the
        // parent. Passing true for attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_device6832_alarm_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevice6832AlarmRecordsBinding bind(@NonNull View rootView) {
        int id = ViewIds.rvDevice6832AlarmRecords;
        // Only descendants of rootView are searched. A view with this id but a different class
        // fails the cast with ClassCastException rather than reaching the null check.
        RecyclerView rvDevice6832AlarmRecords = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvDevice6832AlarmRecords == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentDevice6832AlarmRecordsBinding((FrameLayout) rootView, rvDevice6832AlarmRecords);
    }
}
