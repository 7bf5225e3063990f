package com.torlebex.qmbook.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * A bookstore page. A page that needs no injection before its view is made (needInject false) makes its view
 * model in inject all the same: here, once its view is made and before its data loads.
 */
public abstract class BaseBookFragment extends BaseProjectFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!needInject()) {
            inject();
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
