/*
 * Stand-in for the yzx delegate-adapter library's row holder (see RecyclerDelegateAdapter): finds a row's views
 * by id, once each.
 */
package com.yzx.delegate.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** The TextView with this id. */
    public TextView d(int id) {
        return (TextView) getView(id);
    }

    /** Sets the click listener of the view with this id. */
    public ViewHolder F(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** Sets the visibility of the view with this id. */
    public ViewHolder L(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }
}
