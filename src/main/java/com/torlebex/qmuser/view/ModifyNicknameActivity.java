/*
 * Lets the user change their nickname: the page loads how many changes remain, then the save
 * button sends the typed text through ModifyNicknameViewModel. Three LiveData observers drive the
 * page: the allowance fills the count line and the hint, toasts carry the view model's messages,
 * and a nickname-modified value closes the page.
 */
package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.viewmodel.ModifyNicknameViewModel;

import unnamed.PageRoute;

/**
 * The nickname page (ModifyNicknameViewModel's host): how many changes are left, the new nickname
 * and 保存; the backend's refusal shows as a toast, a saved nickname closes the page.
 */
@PageRoute(host = "user", path = "/modify-nickname")
public class ModifyNicknameActivity extends BaseUserActivity {
    private ModifyNicknameViewModel viewModel;

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_modify_nickname);
    }

    @Override
    public void inject() {
        // Scoped to this activity, so the observers set in createSuccessView and the load started
        // in onLoadData share one instance.
        viewModel = new ViewModelProvider(this).get(ModifyNicknameViewModel.class);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.modify_nickname_activity, null);
        EditText input = view.findViewById(R.id.et_nickname);
        TextView countDesc = view.findViewById(R.id.tv_nickname_count_desc);
        // The text goes to the view model as typed, with no trimming or empty check here.
        view.findViewById(R.id.tv_save).setOnClickListener(v -> viewModel.modifyNickname(input.getText().toString()));
        viewModel.getAllowModifyCountData().observe(this, response -> {
            // A null response or null data leaves the count text and the hint as the layout has
            // them.
            if (response != null && response.getData() != null) {
                countDesc.setText(response.getData().getUpt_num_desc());
                input.setHint(response.getData().getLast_nickname());
            }
        });
        viewModel.getKMToastLiveData().observe(this, message -> SetToast.setToastStrShort(this, message));
        // Any value that arrives closes the page, since the value itself is never read.
        viewModel.getNicknameModifiedData().observe(this, modified -> finish());
        return view;
    }

    @Override
    public void onLoadData() {
        viewModel.loadAllowModifyCount();
    }
}
