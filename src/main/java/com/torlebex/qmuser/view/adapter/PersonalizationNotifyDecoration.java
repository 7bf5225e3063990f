/*
 * Gives every row of the list a 10 dp gap below it, the last row included, and no other spacing.
 */
package com.torlebex.qmuser.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmuser.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * Space between the prompt-voice rows.
 */
public class PersonalizationNotifyDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The dimension resolves to pixels through the view's context, so the gap follows the
        // screen density.
        outRect.bottom = KMScreenUtil.getDimensPx(view.getContext(), R.dimen.dp_10);
    }
}
