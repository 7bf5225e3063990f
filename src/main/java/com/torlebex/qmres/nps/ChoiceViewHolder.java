/*
 * Plain holder for one choice cell frame, also keeping the adapter that created it.
 */
package com.torlebex.qmres.nps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChoiceViewHolder extends RecyclerView.ViewHolder {

    final ChoiceAdapter adapter;

    public ChoiceViewHolder(ChoiceAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
