package unnamed;

import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.torlebex.qmreader.voice.entity.VoiceRecommendBookInfo;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.imageview.KMImageView;

import java.util.List;

/**
 * The listening page's host (CommonVoiceActivityV2) as its pages see it: the page's activity and background, the
 * voice service, the guide, and the pages' other names for the host's members.
 */
public interface FragmentHost {
    FragmentActivity getActivity();

    View getBgView();

    KMImageView getBlurBgView();

    long getStartTime();

    void enableTouchAfterLoad();

    void onResumeGuide();

    void bindVoiceService();

    LinearLayout getCoinEnterLayout();

    void updateRecommendBooks(List<VoiceRecommendBookInfo> books, int position);

    KMDialogHelper getDialogHelper();

    Intent getIntent();

    Lifecycle getLifecycle();

    void handleIntent(Intent intent);

    default View getBackgroundView() {
        return getBgView();
    }

    default KMImageView getBackgroundImageView() {
        return getBlurBgView();
    }

    /** The first play of this page: the page is ready, so it takes touches again. */
    default void onFirstPlay() {
        enableTouchAfterLoad();
    }

    default void onPlayStarted() {
        onResumeGuide();
    }

    /** The service is bound when the page is made, and its player plays what it loads: nothing more to start here. */
    default void startPlay() {
    }

    default void showVoiceDialog() {
    }

    default void launch(Intent intent) {
        getActivity().startActivity(intent);
    }

    /** Closes what the host shows over its pages (its dialogs); the host page itself stays. */
    default void closePage() {
        getDialogHelper().dismissAllDialog();
    }
}
