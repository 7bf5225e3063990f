/*
 * Backs a list of help entries of two kinds. An entry with a class name is drawn as a
 * non-clickable section header with an icon, and an entry without one is drawn as a question.
 * Questions with show type 0 expand and collapse their answer in place, storing the state on the
 * IssueAnswerEntity so a recycled row shows it correctly; other show types act as links reported
 * to the IssueActionListener. The listener also hears when the last question is expanded, and the
 * bottom view is shown only on the last row. Most methods first let a Robust hot patch replace
 * them.
 */
package com.torlebex.qmuser.feedback.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.feedback.model.entity.IssueAnswerEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public class IssueAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Answers are only ever appended by setData; nothing here removes or replaces them.
     */
    public List<IssueAnswerEntity> answers = new ArrayList();
    /**
     * Called from row taps without a null check, so it must be set before any question row can be
     * tapped.
     */
    public IssueActionListener listener;

    /**
     * Appends to the current answers rather than replacing them, so calling it twice shows both
     * batches; it then refreshes the whole list.
     */
    public void setData(List<IssueAnswerEntity> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31065, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.answers.addAll(data);
        this.notifyDataSetChanged();
    }

    @NonNull
    public IssueAdapter.IssueViewHolder createIssueHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 31066, new Class[]{ViewGroup.class, Integer.TYPE}, IssueAdapter.IssueViewHolder.class);
        if (result.isSupported) {
            return (IssueAdapter.IssueViewHolder) result.result;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new IssueAdapter.IssueViewHolder(inflater.inflate(R.layout.feedback_issue_answer_list_item, parent, false));
        }
    }

    public void bindIssueHolder(@NonNull final IssueAdapter.IssueViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 31067, new Class[]{IssueAdapter.IssueViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Each view that one kind of row changes is reset in the other branches, because a
            // holder can be recycled between headers, expandable questions and link questions.
            final IssueAnswerEntity answer = this.answers.get(position);
            if (TextUtils.isEmpty(answer.getClassName())) {
                holder.subClassLayout.setVisibility(View.VISIBLE);
                holder.questionView.setText(TextUtil.fromHtml(answer.getQuestion()));
                // Show type 0 is the expandable kind; any other value is treated as a link.
                if (answer.getShowType() == 0) {
                    // Expanded state comes from the entity, so an answer opened before scrolling
                    // stays open. The arrow turns to -180 degrees when open and back to 0 when
                    // closed, animated over 300 ms.
                    if (answer.getExpandStatus()) {
                        holder.answerView.setVisibility(View.VISIBLE);
                        holder.expandIcon.animate().rotation(-180.0F).setDuration(300L).start();
                    } else {
                        holder.answerView.setVisibility(View.GONE);
                        holder.expandIcon.animate().rotation(0.0F).setDuration(300L).start();
                    }

                    holder.answerView.setText(TextUtil.fromHtml(answer.getAnswer()));
                    // The arrow drawable is set on every bind, since a link row may have swapped
                    // in the link icon on this holder.
                    holder.expandIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.ic_arrow_down));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31063, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // The toggle follows the answer view's current visibility, then
                                // writes the new state back to the entity, keeping bind and click
                                // in agreement.
                                if (holder.answerView.getVisibility() == View.VISIBLE) {
                                    holder.answerView.setVisibility(View.GONE);
                                    holder.expandIcon.animate().rotation(0.0F).setDuration(300L).start();
                                    answer.setExpandStatus(false);
                                } else {
                                    holder.answerView.setVisibility(View.VISIBLE);
                                    holder.expandIcon.animate().rotation(-180.0F).setDuration(300L).start();
                                    answer.setExpandStatus(true);
                                    // Only expanding the last row notifies the listener, using the
                                    // position captured at bind time; e.g. in a list of 10 rows,
                                    // opening row 9 calls onItemExpanded(9).
                                    if (position == IssueAdapter.this.getItemCount() - 1) {
                                        IssueAdapter.listenerOf(IssueAdapter.this).onItemExpanded(position);
                                    }
                                }

                            }
                        }
                    });
                } else {
                    holder.answerView.setVisibility(View.GONE);
                    // Cancels a running arrow animation and clears any rotation left from an
                    // expandable row before showing the link icon.
                    holder.expandIcon.animate().cancel();
                    holder.expandIcon.setRotation(0.0F);
                    holder.expandIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.feedback_issue_list_link));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31064, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // Passes the row view, the entry and the bound position to the
                                // listener.
                                IssueAdapter.listenerOf(IssueAdapter.this).onLinkClick(holder.itemView, answer, position);
                            }
                        }
                    });
                }

                holder.classLayout.setVisibility(View.GONE);
            } else {
                holder.classLayout.setVisibility(View.VISIBLE);
                holder.classIcon.setImageURI(answer.getIcon());
                holder.classNameView.setText(TextUtil.fromHtml(answer.getClassName()));
                holder.subClassLayout.setVisibility(View.GONE);
                // Header rows do not react to taps. Clearing the handler removes one left from a
                // question row bound earlier on this holder.
                holder.itemView.setOnClickListener(null);
            }

            // The bottom view appears only on the final row, e.g. position 9 of 10.
            holder.bottomView.setVisibility(position == this.getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31068, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return this.answers.size();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, 31070, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return this.createIssueHolder(viewGroup, viewType);
        }
    }

    public void setListener(IssueActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 31069, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.bindIssueHolder((IssueAdapter.IssueViewHolder) viewHolder, position);
        }
    }

    public static IssueActionListener listenerOf(IssueAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Receives the two row events: onItemExpanded when the last question opens, and onLinkClick
     * for taps on link rows.
     */
    public interface IssueActionListener {
        void onItemExpanded(int position);

        void onLinkClick(View view, IssueAnswerEntity answer, int position);
    }

    /**
     * Holds the header part (classLayout, icon, name) and the question part (question, answer,
     * arrow) of one row layout; binding shows one of the two parts and hides the other.
     */
    public static class IssueViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout subClassLayout;
        public TextView questionView;
        public TextView answerView;
        public ImageView expandIcon;
        public FrameLayout expandIconContainer;
        public LinearLayout classLayout;
        public KMImageView classIcon;
        public TextView classNameView;
        public View bottomView;

        public IssueViewHolder(View itemView) {
            super(itemView);
            this.classLayout = (LinearLayout) itemView.findViewById(R.id.ll_class_issue);
            this.classIcon = (KMImageView) itemView.findViewById(R.id.iv_class_issue);
            this.classNameView = (TextView) itemView.findViewById(R.id.tv_issue_class_name);
            this.subClassLayout = (LinearLayout) itemView.findViewById(R.id.ll_sub_class_issue);
            this.questionView = (TextView) itemView.findViewById(R.id.tv_issue_question);
            this.answerView = (TextView) itemView.findViewById(R.id.tv_issue_answer);
            this.expandIcon = (ImageView) itemView.findViewById(R.id.iv_answer_expand_icon);
            this.expandIconContainer = (FrameLayout) itemView.findViewById(R.id.fl_answer_expand_icon);
            this.bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
