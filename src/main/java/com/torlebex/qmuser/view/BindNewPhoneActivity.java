/*
 * Binds the new phone in the rebinding flow. inject gets a NewPhoneViewModel, passes it the scene
 * from the intent, and observes its result and message LiveData. createSuccessView builds the
 * form, and its button checks the number before calling submitBind. A result of "1" saves the
 * number, shows a toast, posts the event and finishes the page; any other result is treated as a
 * link and handed to HomeDialogManager.
 */
package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.viewmodel.NewPhoneViewModel;
import com.torlebex.qmutil.TextUtil;

import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;

/**
 * The second step of rebinding (LoginJumpUtil.startBindNewPhoneActivity): the new phone is bound
 * with the code that the bound phone was checked with (NewPhoneViewModel.submitBind). Once bound the
 * user's phone is the new one and the check page closes too (UserInLineEvent 327685).
 */
public class BindNewPhoneActivity extends BaseUserActivity {
    public static final String KEY_CONFIRM_CODE = "KEY_CONFIRM_CODE";
    public static final String KEY_SCENE = "KEY_SCENE";

    private NewPhoneViewModel viewModel;
    private EditText phoneView;

    @Override
    public void inject() {
        viewModel = new ViewModelProvider(this).get(NewPhoneViewModel.class);
        // If the intent has no KEY_SCENE, the scene is 0.
        viewModel.setScene(getIntent().getIntExtra(KEY_SCENE, 0));
        viewModel.getResultLiveData().observe(this, result -> {
            if ("1".equals(result)) {
                // The field is read again when the result arrives, so the saved number is whatever
                // the field holds at that moment, trimmed the same way as at submission.
                viewModel.updateUserPhone(phoneView.getText().toString().trim());
                SetToast.setToastStrShort(this, getString(R.string.bind_new_phone_done));
                UserInLineEvent.postEvent(327685, null);
                finish();
            } else {
                // Status "2": the server goes on at its page.
                HomeDialogManager.getInstance().handUri(this, result);
            }
        });
        viewModel.messageLiveData.observe(this, message -> SetToast.setToastStrShort(this, message));
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.bind_new_phone_title);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_bind_new_phone, null);
        phoneView = view.findViewById(R.id.et_new_phone);
        view.findViewById(R.id.btn_bind_new_phone).setOnClickListener(v -> {
            // Ignores a second tap that comes too quickly, so the same bind request is not sent
            // twice.
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            String phone = phoneView.getText().toString().trim();
            if (!TextUtil.isMobile(phone)) {
                SetToast.setToastStrShort(this, getString(R.string.login_please_enter_phone));
                return;
            }
            // The confirm code comes from the intent and is null if absent. The currently bound
            // phone comes from the view model, and the other arguments are empty strings and 0.
            viewModel.submitBind(phone, "", getIntent().getStringExtra(KEY_CONFIRM_CODE), "", viewModel.getUserPhone(), "", 0);
        });
        return view;
    }

    @Override
    public void onLoadData() {
    }
}
