/*
 * Feeds the choice grid from one choice model. Each string in the model's contents becomes one
 * cell, built by the widget so that its text view carries the shared click listener. A cell shows
 * as chosen when the widget's current choice list already holds its text. Because the click
 * listener writes selections into that same list, a recycled cell regains the right state on
 * rebind.
 */
package com.torlebex.qmres.nps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.nps.model.NpsChoiceModel;

public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final View.OnClickListener listener;
    final NpsWidget widget;
    final NpsChoiceModel choiceModel;

    public ChoiceAdapter(NpsWidget widget, View.OnClickListener listener, NpsChoiceModel choiceModel) {
        this.widget = widget;
        this.listener = listener;
        this.choiceModel = choiceModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached to the inner text view, not to the frame that becomes the
        // item view.
        return new ChoiceViewHolder(this, widget.buildSpanItemView(parent, listener));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The text view is child 0 of the frame from buildSpanItemView. Cells are reused, so the
        // text and whether it is chosen are set on every bind.
        TextView textView = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        String content = choiceModel.getContents().get(position);
        textView.setText(content);
        holder.itemView.setSelected(widget.getUserChoices().contains(content));
    }

    @Override
    public int getItemCount() {
        // The cell count follows the size of the model's contents list.
        return choiceModel.getContents().size();
    }
}
