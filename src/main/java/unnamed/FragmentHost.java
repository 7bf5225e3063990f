package unnamed;

import android.content.Intent;

import com.torlebex.qmres.dialog.KMDialogHelper;

import com.torlebex.qmres.imageview.KMImageView;

import android.view.View;

public interface FragmentHost {
    Object getActivity();

    void onFirstPlay();

    void onPlayStarted();

    View getBackgroundView();

    KMImageView getBackgroundImageView();

    void showVoiceDialog();

    void startPlay();

    KMDialogHelper getDialogHelper();

    Intent getIntent();

    void closePage();

}
