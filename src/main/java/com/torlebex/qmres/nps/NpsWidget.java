/*
 * Hosts a short multi-step satisfaction survey inside a ConstraintLayout, either inline or in a
 * dialog. Callers set a type bit mask, a survey id and the step models, then call show(), which
 * validates the setup, picks the first enabled step and renders it into the shared title, middle
 * area and submit button. The close and submit buttons share one click handler, and submit runs
 * advanceStep, which moves on to the answer or choice step or submits early. submitResult hides
 * the widget, hands the score, typed text and choices to every registered OnNpsListener, and
 * dismisses any dialog. mCurrentStatus is the state that rendering, clicks, submission and
 * saved-state code all branch on.
 */
package com.torlebex.qmres.nps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlebex.qmres.R;
import com.torlebex.qmres.databinding.NpsLayoutRootBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepAnswerBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepChoiceBinding;
import com.torlebex.qmres.databinding.NpsLayoutStepScoreBinding;
import com.torlebex.qmres.nps.infs.OnNpsListener;
import com.torlebex.qmres.nps.model.NpsAnswerModel;
import com.torlebex.qmres.nps.model.NpsChoiceModel;
import com.torlebex.qmres.nps.model.NpsScoreModel;
import com.torlebex.qmres.nps.util.NpsDialogModeHelper;
import com.torlebex.qmres.nps.util.NpsLog;
import com.torlebex.qmres.qmskin.QMSkinDelegate;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NpsWidget extends ConstraintLayout {
    /**
     * dimen4dp is the padding unit for cell frames, padding is the text view's side padding, and
     * the two minimum widths are used only by createOptionItemView.
     */
    final int dimen4dp = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
    final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
    final int minItemWidthOver2 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_76);
    final int minItemWidth2 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_103);

    final float itemTextSize = KMScreenUtil.dpToPx(getContext(), 13.0F);
    /**
     * m36dp is the height and m1dp the side margin of each score item; onMeasure applies both.
     */
    private final int m36dp;
    private final int m1dp;
    /**
     * Step ids stored in mCurrentStatus. These are not the bits of the type mask.
     */
    private static final int STATUS_SCORE = 0x00000000;
    private static final int STATUS_ANSWER = 0x00000001;
    private static final int STATUS_CHOICE = 0x00000002;
    private static final int STATUS_PRECHOICE = 0x00000003;

    /**
     * Bundle keys shared by saveStates and restoreStates; a value must be written and read under
     * the same key.
     */
    private static final String KEY_NPS_ID = "nps_id";
    private static final String KEY_NPS_MODE = "nps_mode";
    private static final String KEY_NPS_TYPE = "nps_type";
    private static final String KEY_NPS_STATUS = "nps_status";
    private static final String KEY_NPS_SCORE = "nps_score";
    private static final String KEY_NPS_ANSWER = "nps_answer";
    private static final String KEY_NPS_CHOICE = "nps_choice";
    private static final String KEY_NPS_PRECHOICE = "nps_prechoice";
    private static final String KEY_NPS_SELECT_SCORE = "nps_select_score";
    private static final String KEY_NPS_EXTRAS = "nps_extras";

    private boolean mScoreEnable;
    private boolean mAnswerEnable;
    private boolean mChoiceEnable;
    private boolean mPreChoiceEnable;

    private final Context mContext;
    private final NpsDialogModeHelper mDialogModeHelper;
    private final NpsLayoutRootBinding mRootBinding;
    NpsLayoutStepScoreBinding mScoreViewBinding;
    NpsLayoutStepAnswerBinding mAnswerViewBinding;
    NpsLayoutStepChoiceBinding mChoiceViewBinding;

    /**
     * The score item the user last tapped, set by ScoreClickListener or reselected in
     * showScoreStep. While it is null, advancing from the score step does nothing.
     */
    TextView mSelectedScoreView;

    /**
     * mScore is only a saved child index to reselect on render; -1 means none.
     */
    private int mScore;
    private boolean mIsDialogMode;
    private int mType;
    /**
     * Child index in the score row from which a score ends the survey at once. With the default
     * eleven items 0 to 10 and a value of 5, the scores 5 to 10 submit directly.
     */
    private int mInterceptorCoreIndex = 5;

    private String mId = "unknown";
    private String mGroup;
    /**
     * Both lists are created on demand by getCurrentChoices or submitResult, and they are the same
     * objects that ChoiceClickListener edits.
     */
    private List<String> mChoices;
    private List<String> mPreChoices;
    private List<String> mExtras;
    private NpsScoreModel mScoreModel;
    NpsAnswerModel mAnswerModel;
    private NpsChoiceModel mChoiceModel;
    private NpsChoiceModel mPreChoiceModel;

    /**
     * Because this is a set, adding the same listener twice notifies it only once, and the
     * notification order is not fixed.
     */
    private final Set<OnNpsListener> mListeners = new HashSet<>();
    private final View.OnClickListener mOnClickListener;


    /**
     * -1 means no step has been chosen yet; initCurrentStatus fills it in only while it is -1.
     */
    private int mCurrentStatus = -1;

    public NpsWidget(@NonNull Context context) {
        this(context, null);
    }

    public NpsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NpsWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScore = -1;
        mType = 1;
        mContext = context;
        mDialogModeHelper = new NpsDialogModeHelper(this);
        Resources resources = mContext.getResources();
        m36dp = resources.getDimensionPixelSize(R.dimen.dp_36);
        m1dp = resources.getDimensionPixelSize(R.dimen.dp_1);

        // Without attributes, or without the type attribute, type 1 enables only the score step.
        int npsType = 1;
        if (attrs != null) {
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.NpsWidget);
            npsType = a.getInt(R.styleable.NpsWidget_type, 1);
            a.recycle();
        }

        applyTypeFlags(npsType);

        // The widget stays hidden until show() succeeds.
        setVisibility(GONE);

        // The root layout is inflated with this widget as its parent, so its title, middle area
        // and buttons become children of the widget.
        mRootBinding = NpsLayoutRootBinding.inflate(LayoutInflater.from(mContext), this);

        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.nps_close) {
                    for (OnNpsListener listener : mListeners) {
                        listener.onCloseClick(NpsWidget.this);
                    }

                    // Closing from the score or pre-choice step only hides the widget and calls no
                    // onSubmit. Closing from the answer or choice step first clears the choices
                    // and typed text, so the submission carries just the score already picked.
                    if (mCurrentStatus == STATUS_SCORE || mCurrentStatus == STATUS_PRECHOICE) {
                        setVisibility(GONE);
                        mDialogModeHelper.dismiss();
                    } else {
                        if (mChoices != null) {
                            mChoices.clear();
                        }

                        if (mAnswerViewBinding != null) {
                            mAnswerViewBinding.npsEdit.setText("");
                        }

                        submitResult();
                    }

                } else if (viewId == R.id.nps_submit) {
                    for (OnNpsListener listener : mListeners) {
                        listener.onSubmitClick(NpsWidget.this);
                    }

                    advanceStep();
                }
            }
        };

        // The global listener from NpsConfig is registered on every instance.
        addOnNpsClickListener(NpsConfig.getOnNpsListener());
    }

    private void validateConfig() {
        // The id starts as a non-empty value, so this fails only after setSurveyId stores an id
        // that TextUtil treats as empty.
        if (TextUtil.isEmpty(mId)) {
            throw new IllegalArgumentException("nps业务组或名称未设置");
        }

        // Dialog mode needs an AppCompatActivity because show() casts the context to one to
        // display the dialog.
        if (mIsDialogMode && !(mContext instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("弹窗模式的context必须为activity类型");
        }
    }

    // The type is a bit mask: 1 score, 2 answer, 4 choice, 8 pre-choice.
    private void applyTypeFlags(int npsType) {
        // For example, type 7 enables score, answer and choice, and type 9 enables score and
        // pre-choice. mType keeps the raw mask for getType and saveStates.
        mPreChoiceEnable = (npsType & 8) != 0;
        mScoreEnable = (npsType & 1) != 0;
        mAnswerEnable = (npsType & 2) != 0;
        mChoiceEnable = (npsType & 4) != 0;
        mType = npsType;
        NpsLog.d("mChoiceEnable:" + mChoiceEnable + " mAnswerEnable:" + mAnswerEnable);
    }

    public void checkTypeEnable(int npsType) {
        applyTypeFlags(npsType);
    }

    public boolean isDataValid() {
        return hasRequiredModels();
    }

    public String mapStatus(int status) {
        return statusName(status);
    }

    public List<String> getUserChoices() {
        return getCurrentChoices();
    }

    /**
     * Builds a choice cell: a frame padded half again as much vertically as sideways (a 4px unit
     * gives 4 sideways and 6 vertically) around a full-width text view of fixed height that
     * receives the click listener. ChoiceAdapter reads the text view back as child 0, and
     * ChoiceClickListener casts each grid child to FrameLayout, so this shape must be kept.
     */
    View buildSpanItemView(ViewGroup parent, View.OnClickListener listener) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        int p = dimen4dp;
        frameLayout.setPadding(p, p + p / 2, p, p + p / 2);
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(listener);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.dp_32));
        textView.setLayoutParams(params);
        frameLayout.addView(textView);
        QMSkinDelegate.getInstance().setBackground(textView, R.drawable.qmskin_sel_4dffda33_fff5f5f5_8dp_day);
        QMSkinDelegate.getInstance().setTextColor(textView, R.color.qmskin_text1_day);
        return frameLayout;
    }

    public View createSpanItemView(ViewGroup parent, View.OnClickListener listener) {
        return buildSpanItemView(parent, listener);
    }

    public View createOptionItemView(ViewGroup parent, View.OnClickListener listener, int spanSize) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        int p = dimen4dp;
        frameLayout.setPadding(p, p + p / 2, p, p + p / 2);
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(listener);
        // Spans below 3 use minItemWidth2 and spans of 3 or more use minItemWidthOver2; unlike the
        // span cell, the text view wraps its content.
        if (spanSize < 3) {
            textView.setMinWidth(minItemWidth2);
        } else {
            textView.setMinWidth(minItemWidthOver2);
        }
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.dp_32));
        textView.setLayoutParams(params);
        frameLayout.addView(textView);
        QMSkinDelegate.getInstance().setBackground(textView, R.drawable.qmskin_sel_4dffda33_fff5f5f5_16dp_day);
        QMSkinDelegate.getInstance().setTextColor(textView, R.color.qmskin_text1_day);
        return frameLayout;
    }

    /**
     * Collects the results and ends the survey. The score and typed text are empty strings when
     * their steps never ran.
     */
    private void submitResult() {
        setVisibility(GONE);
        String inputResult = "";
        if (mAnswerViewBinding != null) {
            inputResult = mAnswerViewBinding.npsEdit.getText().toString();
        }

        String scoreResult = "";
        if (mSelectedScoreView != null) {
            scoreResult = mSelectedScoreView.getText().toString();
        }

        // Both lists are made non-null so that listeners and the log line never receive null
        // choices.
        if (mPreChoices == null) {
            mPreChoices = new ArrayList<>();
        }

        if (mChoices == null) {
            mChoices = new ArrayList<>();
        }

        for (OnNpsListener listener : mListeners) {
            // The reported list depends on the step: the pre-choices while in the pre-choice step,
            // otherwise the later choices.
            listener.onSubmit(this, mCurrentStatus, scoreResult, inputResult, getCurrentChoices(), mExtras);
        }

        mDialogModeHelper.dismiss();
        NpsLog.d("do submit >> status:" + statusName(mCurrentStatus) + " score:" + scoreResult + " preChoices" +
                mPreChoices + " inputs:" + inputResult + " choices:" + mChoices + " extra:" + mExtras);
    }

    /**
     * The choice UI is shared by two steps: the pre-choice step reads mPreChoiceModel, and every
     * other status reads mChoiceModel.
     */
    private NpsChoiceModel getCurrentChoiceModel() {
        if (mCurrentStatus == STATUS_PRECHOICE) {
            return mPreChoiceModel;
        } else {
            return mChoiceModel;
        }
    }

    private List<String> getCurrentChoices() {
        if (mCurrentStatus == STATUS_PRECHOICE) {
            if (mPreChoices == null) {
                mPreChoices = new ArrayList<>();
            }
            return mPreChoices;
        } else {
            if (mChoices == null) {
                mChoices = new ArrayList<>();
            }
            return mChoices;
        }
    }

    public void initDefaultStatus() {
        initCurrentStatus();
    }

    private void initCurrentStatus() {
        // The priority is score, then pre-choice, then choice, then answer. A mask with none of
        // the four bits leaves the status at -1, so renderCurrentStep shows no step.
        if (mCurrentStatus == -1) {
            if (mScoreEnable) {
                mCurrentStatus = STATUS_SCORE;
            } else if (mPreChoiceEnable) {
                mCurrentStatus = STATUS_PRECHOICE;
            } else if (mChoiceEnable) {
                mCurrentStatus = STATUS_CHOICE;
            } else if (mAnswerEnable) {
                mCurrentStatus = STATUS_ANSWER;
            }
        }
    }

    /**
     * Only the score and choice models are required. The answer step builds a default model, and
     * the pre-choice model is not checked here.
     */
    private boolean hasRequiredModels() {
        if (mScoreEnable && mScoreModel == null) {
            return false;
        }
        return !mChoiceEnable || mChoiceModel != null;
    }

    private String statusName(int status) {
        if (status == STATUS_SCORE) {
            return "STATUS_SCORE";
        } else if (status == STATUS_ANSWER) {
            return "STATUS_ANSWER";
        } else if (status == STATUS_CHOICE) {
            return "STATUS_CHOICE";
        } else if (status == STATUS_PRECHOICE) {
            return "STATUS_PRECHOICE";
        }

        return "unknown";
    }

    @SuppressLint("DefaultLocale")
    private void showAnswerStep() {
        // With no answer model set, a default one is built from a fixed title.
        if (mAnswerModel == null) {
            mAnswerModel = new NpsAnswerModel("你不满意的原因?");
        }

        mRootBinding.npsTitle.setText(mAnswerModel.getTitle());
        mRootBinding.npsSubmit.setText(mAnswerModel.getSubmit());
        mRootBinding.npsMidContent.removeAllViews();
        // Inflating replaces the middle area each time, so every showing gets a new binding and a
        // new watcher.
        mAnswerViewBinding = NpsLayoutStepAnswerBinding.inflate(LayoutInflater.from(mContext), mRootBinding.npsMidContent, true);
        mAnswerViewBinding.npsEdit.setHint(mAnswerModel.getHint());
        // The length filter caps typed text at the model's limit, so the counter stops at
        // limit/limit.
        mAnswerViewBinding.npsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mAnswerModel.getLimit())});
        mAnswerViewBinding.npsEdit.addTextChangedListener(new AnswerTextWatcher(this));
        mAnswerViewBinding.npsEditCount.setText(String.format("0/%d", mAnswerModel.getLimit()));
        // Dialog sizing is applied after inflation, because it needs the new binding.
        if (mIsDialogMode) {
            mDialogModeHelper.updateAnswerViewLayoutParams(mAnswerViewBinding);
        }
        for (OnNpsListener listener : mListeners) {
            listener.onShow(this);
        }
    }

    private void showChoiceStep() {
        NpsChoiceModel currentModel = getCurrentChoiceModel();
        // This list goes to the click listener, which edits it in place, so selections land
        // directly in mPreChoices or mChoices.
        List<String> preChoices = getCurrentChoices();
        mRootBinding.npsTitle.setText(currentModel.getTitle());
        mRootBinding.npsSubmit.setText(currentModel.getSubmit());
        mRootBinding.npsMidContent.removeAllViews();
        mChoiceViewBinding = NpsLayoutStepChoiceBinding.inflate(LayoutInflater.from(mContext), mRootBinding.npsMidContent, true);
        ChoiceClickListener adapterClickListener = new ChoiceClickListener(this, currentModel, preChoices);
        // Wide screens (over 640dp) get three columns, others two.
        int choiceCount =
                mContext.getResources().getDisplayMetrics().widthPixels / mContext.getResources().getDisplayMetrics().density > 640 ? 3 : 2;

        ChoiceAdapter choiceAdapter = new ChoiceAdapter(this, adapterClickListener, currentModel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, choiceCount, LinearLayoutManager.VERTICAL, false);
        if (mIsDialogMode) {
            mDialogModeHelper.updateChoiceViewLayoutParams(mChoiceViewBinding);
        }
        mChoiceViewBinding.npsChoiceRecycler.setLayoutManager(gridLayoutManager);
        mChoiceViewBinding.npsChoiceRecycler.setNestedScrollingEnabled(false);
        mChoiceViewBinding.npsChoiceRecycler.setAdapter(choiceAdapter);
        for (OnNpsListener listener : mListeners) {
            listener.onShow(this);
        }
    }

    private void showScoreStep() {
        mRootBinding.npsTitle.setText(mScoreModel.getTitle());
        mRootBinding.npsSubmit.setText(mScoreModel.getSubmit());
        mRootBinding.npsMidContent.removeAllViews();
        mScoreViewBinding = NpsLayoutStepScoreBinding.inflate(LayoutInflater.from(mContext), mRootBinding.npsMidContent, true);
        mScoreViewBinding.npsScoreNegative.setText(mScoreModel.getLeftText());
        mScoreViewBinding.npsScorePositive.setText(mScoreModel.getRightText());
        List<String> contents = mScoreModel.getContents();
        // Missing or empty contents fall back to eleven items, 0 to 10; with the default intercept
        // index of 5, the last six of these end the survey.
        if (contents == null || contents.isEmpty()) {
            contents = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        }

        ScoreClickListener scoreClickListener = new ScoreClickListener(this);

        for (int i = 0; i < contents.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(contents.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_14));
            QMSkinDelegate.getInstance().setTextColor(textView, R.color.qmskin_text1_day);
            QMSkinDelegate.getInstance().setBackground(textView, R.drawable.qmskin_sel_4dffda33_fff5f5f5_4dp_day);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(scoreClickListener);
            mScoreViewBinding.npsScore.addView(textView);
        }

        if (mIsDialogMode) {
            mDialogModeHelper.updateScoreViewLayoutParams(mRootBinding, mScoreViewBinding);
        }
        // Restores the selection saved by saveStates. mScore is a child index, so it has to be
        // below the number of items just added.
        if (mScore != -1) {
            mSelectedScoreView = (TextView) mScoreViewBinding.npsScore.getChildAt(mScore);
            mSelectedScoreView.setSelected(true);
        }
        for (OnNpsListener listener : mListeners) {
            listener.onShow(this);
        }
    }

    /**
     * Rebinds both buttons, picks the first step if none is set, applies the dialog layout, then
     * shows the step for mCurrentStatus.
     */
    private void renderCurrentStep() {
        NpsLog.d("setupViews");
        mRootBinding.npsClose.setOnClickListener(mOnClickListener);
        mRootBinding.npsSubmit.setOnClickListener(mOnClickListener);

        initCurrentStatus();
        if (mIsDialogMode) {
            mDialogModeHelper.updateCommonLayoutParams(mRootBinding);
        }
        if (mCurrentStatus == STATUS_SCORE) {
            showScoreStep();
        } else if (mCurrentStatus == STATUS_CHOICE || mCurrentStatus == STATUS_PRECHOICE) {
            showChoiceStep();
        } else if (mCurrentStatus == STATUS_ANSWER) {
            showAnswerStep();
        }
    }

    /**
     * For example, with type 7 and a score below the intercept index, the score step goes to
     * answer, answer goes to choice, and choice submits.
     */
    private void advanceStep() {
        if (mCurrentStatus == STATUS_SCORE) {
            // With no score picked, the widget stays on the score step and the listeners are not
            // told.
            if (mSelectedScoreView == null) {
                NpsLog.d("未选择评分");
                return;
            } else {
                // A score at or above the intercept index ends the survey right away.
                if (mScoreViewBinding.npsScore.indexOfChild(mSelectedScoreView) >= mInterceptorCoreIndex) {
                    NpsLog.d("用户满意，拦截后续流程, 评分：" + mSelectedScoreView.getText());
                    submitResult();
                    return;
                }
            }
        }

        // A pre-choice step with nothing picked only sends a message to the listeners and stays
        // where it is.
        if (mCurrentStatus == STATUS_PRECHOICE && mPreChoices.isEmpty()) {
            for (OnNpsListener listener : mListeners) {
                listener.onMessage("请至少选择一项");
            }
        } else {
            // The status checks keep answer from following a choice step, so a score or pre-choice
            // step goes to answer first when that step is enabled.
            if (mAnswerEnable && mCurrentStatus != STATUS_ANSWER && mCurrentStatus != STATUS_CHOICE) {
                mCurrentStatus = STATUS_ANSWER;
                showAnswerStep();
            } else if (mChoiceEnable && mCurrentStatus != STATUS_CHOICE) {
                mCurrentStatus = STATUS_CHOICE;
                showChoiceStep();
            } else {
                submitResult();
            }
        }
    }

    public void addOnNpsClickListener(OnNpsListener listener) {
        mListeners.add(listener);
    }

    public void checkError() {
        validateConfig();
    }

    public void doSubmit() {
        submitResult();
    }

    // The pre-choice step is reported as type 0.
    public String getCurrentType() {
        // Before any step is picked, the status is -1 and this returns "-1".
        return String.valueOf(mCurrentStatus == STATUS_PRECHOICE ? 0 : mCurrentStatus);
    }

    public List<String> getExtras() {
        // Returns a fresh empty list when none was set, otherwise the caller's own list.
        return mExtras == null ? new ArrayList<>(0) : mExtras;
    }

    public String getGroup() {
        return mGroup;
    }

    public NpsChoiceModel getNpsChoiceModel() {
        return getCurrentChoiceModel();
    }

    public List<String> getPreChoices() {
        return mPreChoices;
    }

    public String getScore() {
        // This is the text of the tapped item, not its index.
        return mSelectedScoreView != null ? mSelectedScoreView.getText().toString() : "";
    }

    public String getSubmitText() {
        return mRootBinding.npsSubmit.getText().toString();
    }

    public String getSurveyId() {
        return mId;
    }

    public String getTitle() {
        return mRootBinding.npsTitle.getText().toString();
    }

    public int getType() {
        return mType;
    }

    /**
     * validateConfig runs first and throws on a bad setup, while the later checks return false
     * instead. Views are rendered before the widget turns visible, and in dialog mode createDialog
     * is called on every show.
     */
    public final boolean show() {
        validateConfig();

        // Must be called on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            NpsLog.e("当前线程不是主线程");
            return false;
        }

        if (!hasRequiredModels()) {
            NpsLog.e("数据源未设置");
            return false;
        }

        // NpsAssist decides, by survey id, whether another showing is allowed.
        if (!NpsAssist.shouldShow(mId)) {
            NpsLog.w("达到NPS组件展示限制");
            return false;
        }

        renderCurrentStep();
        setVisibility(VISIBLE);
        NpsLog.d("show");
        if (mIsDialogMode) {
            NpsLog.d("is dialog mode");
            setDialog(mDialogModeHelper.createDialog());
            mDialogModeHelper.show((AppCompatActivity) mContext);
        }
        return true;
    }

    public void stepToNext() {
        advanceStep();
    }

    public void setDialog(NpsDialog dialog) {
        mDialogModeHelper.setDialog(dialog);
    }

    /**
     * The Activity check reads the requested value before this call stores it.
     */
    public NpsWidget setDialogMode(boolean isDialogMode) {
        if (isDialogMode && !(mContext instanceof Activity)) {
            NpsLog.e("弹窗模式，context必须为Activity类型");
            throw new IllegalStateException("弹窗模式，context必须为Activity类型");
        }
        mIsDialogMode = isDialogMode;
        return this;
    }

    public NpsWidget setExtras(List<String> extras) {
        mExtras = extras;
        return this;
    }

    public NpsWidget setGroup(String group) {
        mGroup = group;
        return this;
    }

    /**
     * advanceStep compares this with the selected item's child index, not with its text.
     */
    public NpsWidget setInterceptScoreIndex(int interceptScoreIndex) {
        mInterceptorCoreIndex = interceptScoreIndex;
        return this;
    }

    public NpsWidget setNpsAnswerModel(NpsAnswerModel answerModel) {
        mAnswerModel = answerModel;
        return this;
    }

    public NpsWidget setNpsChoiceModel(NpsChoiceModel choiceModel) {
        mChoiceModel = choiceModel;
        return this;
    }

    public NpsWidget setNpsPreChoiceMode(NpsChoiceModel preChoiceModel) {
        mPreChoiceModel = preChoiceModel;
        return this;
    }

    public NpsWidget setNpsScoreModel(NpsScoreModel scoreModel) {
        mScoreModel = scoreModel;
        return this;
    }

    public NpsWidget setSurveyId(String id) {
        mId = id;
        return this;
    }

    /**
     * Re-derives all four step flags from the mask.
     */
    public NpsWidget setType(int npsType) {
        applyTypeFlags(npsType);
        return this;
    }

    @SuppressLint("DefaultLocale")
    public void setupNpsAnswerView() {
        showAnswerStep();
    }

    public void setupNpsChoiceView() {
        showChoiceStep();
    }

    public void setupNpsScoreView() {
        showScoreStep();
    }

    public void setupViews() {
        renderCurrentStep();
    }

    public void restoreStates(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing status key reads as 0, which is the score step.
            mType = savedInstanceState.getInt(KEY_NPS_TYPE);
            mScoreModel = (NpsScoreModel) savedInstanceState.getSerializable(KEY_NPS_SCORE);
            mAnswerModel = (NpsAnswerModel) savedInstanceState.getSerializable(KEY_NPS_ANSWER);
            mChoiceModel = (NpsChoiceModel) savedInstanceState.getSerializable(KEY_NPS_CHOICE);
            mPreChoiceModel = (NpsChoiceModel) savedInstanceState.getSerializable(KEY_NPS_PRECHOICE);
            mIsDialogMode = savedInstanceState.getBoolean(KEY_NPS_MODE);
            mId = savedInstanceState.getString(KEY_NPS_ID);
            mCurrentStatus = savedInstanceState.getInt(KEY_NPS_STATUS);
            mScore = savedInstanceState.getInt(KEY_NPS_SELECT_SCORE, -1);

            mExtras = savedInstanceState.getStringArrayList(KEY_NPS_EXTRAS);

            // The setters repeat their side effects: setDialogMode repeats the Activity check and
            // may throw, and setType rebuilds the step flags. The view is then rendered for the
            // saved step.
            setDialogMode(mIsDialogMode);
            setType(mType);
            setNpsChoiceModel(mChoiceModel);
            setNpsScoreModel(mScoreModel);
            setNpsAnswerModel(mAnswerModel);
            setNpsPreChoiceMode(mPreChoiceModel);
            setSurveyId(mId);
            renderCurrentStep();
        }
    }

    public void saveStates(Bundle outState) {
        outState.putString(KEY_NPS_ID, getSurveyId());
        outState.putBoolean(KEY_NPS_MODE, mIsDialogMode);
        outState.putInt(KEY_NPS_TYPE, mType);
        outState.putInt(KEY_NPS_STATUS, mCurrentStatus);

        // Models are stored only for the steps the mask enables, so restoreStates reads null for
        // the others.
        if (mScoreEnable) {
            outState.putSerializable(KEY_NPS_SCORE, mScoreModel);
        }

        if (mPreChoiceEnable) {
            outState.putSerializable(KEY_NPS_PRECHOICE, mPreChoiceModel);
        }

        if (mAnswerEnable) {
            outState.putSerializable(KEY_NPS_ANSWER, mAnswerModel);
        }

        if (mChoiceEnable) {
            outState.putSerializable(KEY_NPS_CHOICE, mChoiceModel);
        }

        if (mSelectedScoreView != null) {
            // The score is stored as a child index, which showScoreStep reselects.
            outState.putInt(KEY_NPS_SELECT_SCORE, mScoreViewBinding.npsScore.indexOfChild(mSelectedScoreView));
        }

        if (mExtras != null) {
            // The extras are copied into an ArrayList, the type the bundle method takes.
            outState.putStringArrayList(KEY_NPS_EXTRAS, new ArrayList<>(mExtras));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Score items are sized after the normal measure pass, from the middle area's measured
        // width.
        if (mCurrentStatus == STATUS_SCORE) {
            final int childCount = mScoreViewBinding.npsScore.getChildCount();
            int itemWidth;
            int localMeasuredWidth = mRootBinding.npsMidContent.getMeasuredWidth();
            // Split the width evenly, with 1dp margins between neighbouring items.
            itemWidth = (localMeasuredWidth + 2 * m1dp) / childCount - 2 * m1dp;
            // For example, with a width of 300px, m1dp of 3 and 11 items: 306 / 11 = 27, minus 6
            // gives 21px each. Eleven items of 21px plus 20 margins of 3px make 291px, and the
            // first and last items drop their outer margin.
            for (int i = 0; i < childCount; i++) {
                View scoreItemView = mScoreViewBinding.npsScore.getChildAt(i);
                LinearLayout.LayoutParams scoreItemLayoutParams = (LinearLayout.LayoutParams) scoreItemView.getLayoutParams();
                scoreItemLayoutParams.width = itemWidth;
                scoreItemLayoutParams.height = m36dp;
                scoreItemLayoutParams.leftMargin = i == 0 ? 0 : m1dp;
                scoreItemLayoutParams.rightMargin = i == childCount - 1 ? 0 : m1dp;
                scoreItemView.setLayoutParams(scoreItemLayoutParams);
            }
        }
    }
}
