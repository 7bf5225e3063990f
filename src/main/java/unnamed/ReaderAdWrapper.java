/*
 * Adapts the reader's ReaderAdView interface onto a ReaderAdManager that it builds from the given
 * FragmentActivity and keeps for its whole life. Every method first hands its arguments to
 * PatchProxy. When the returned result reports isSupported, that result replaces the method body:
 * void methods return at once and value methods return the cast result. Otherwise the call goes
 * straight to the manager with the same arguments. No state lives here beyond the manager and the
 * shared redirect field, so call order and ad behaviour are whatever ReaderAdManager imposes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.entity.ExtraAdEntity;
import com.torlebex.qmad.qmsdk.config.Position;
import com.torlebex.qmad.reader.ReaderAdManager;

public class ReaderAdWrapper implements ReaderAdView {
    /**
     * Static hook that PatchProxy consults on every call; all instances share the one field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and final, so every call on this wrapper reaches the same
     * manager, bound to the activity it was built with.
     */
    public final ReaderAdManager adManager;

    public ReaderAdWrapper(FragmentActivity activity) {
        adManager = new ReaderAdManager(activity);
    }

    /** 展示广告 */
    @Override
    public void showAd(ExtraAdEntity extraInfo) {
        Object[] args = {extraInfo};
        // When the patch proxy handles the call, the manager is never reached, so none of its side
        // effects happen.
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 15845, new Class[]{ExtraAdEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        adManager.showAd(extraInfo);
    }

    /** 预缓存广告 */
    @Override
    public void prepareBookAd(String bookId) {
        if (PatchProxy.proxy(new Object[]{bookId}, this, changeQuickRedirect, false, 15842, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        adManager.prepareBookAd(bookId);
    }

    /** 添加要显示广告的view */
    @Override
    public void attachBannerView(ViewGroup bannerView) {
        if (PatchProxy.proxy(new Object[]{bannerView}, this, changeQuickRedirect, false, 15841, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        adManager.attachBannerView(bannerView);
    }

    /** 更新阅读位置 */
    @Override
    public void selectIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 15849, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adManager.selectIndex(index);
    }

    /** 更新是否免广告状态 */
    @Override
    public void updateFreeState(boolean isFree, Position position) {
        // The boolean travels in the argument array as a Byte of 1 or 0, while the declared type
        // list still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFree ? (byte) 1 : (byte) 0), position}, this, changeQuickRedirect, false, 15846, new Class[]{Boolean.TYPE, Position.class}, Void.TYPE).isSupported) {
            return;
        }
        adManager.updateFreeState(isFree, position);
    }

    /** 隐藏广告 */
    @Override
    public void hideAdPositions(Position... positions) {
        // The varargs array is wrapped as one element, so the proxy sees Position[] as a single
        // argument. A call with no positions passes an empty array through to the manager.
        if (PatchProxy.proxy(new Object[]{positions}, this, changeQuickRedirect, false, 15843, new Class[]{Position[].class}, Void.TYPE).isSupported) {
            return;
        }
        adManager.hideAdPositions(positions);
    }

    /** 获取章节广告view */
    @Override
    public View getChapterAdView(int index, String progress, boolean needTakeAd, boolean isCanShowChapterAd, boolean isCanShowChapterEndAd, int chapterIndex) {
        Object[] args = {new Integer(index), progress, new Byte(needTakeAd ? (byte) 1 : (byte) 0), new Byte(isCanShowChapterAd ? (byte) 1 : (byte) 0), new Byte(isCanShowChapterEndAd ? (byte) 1 : (byte) 0), new Integer(chapterIndex)};
        // For value-returning methods the proxy result carries both the flag and the value. A
        // handled call returns that value cast to View without calling the manager.
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15850, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return adManager.getChapterAdView(index, progress, needTakeAd, isCanShowChapterAd, isCanShowChapterEndAd, chapterIndex);
    }

    /** 是否倒计时中 */
    @Override
    public boolean isCountDownTiming() {
        // Takes no arguments, so an empty array and an empty type list are passed. An unhandled
        // call returns the manager's answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15847, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return adManager.isCountDownTiming();
    }

    @Override
    public boolean isFreeAdStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15851, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return adManager.isFreeAdStatus();
    }

    /** 底部是否显示 */
    @Override
    public boolean isShowBottomView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15848, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return adManager.isShowBottomView();
    }

    @Override
    public void onSwitchPageAnimationFinish(int animation) {
        if (PatchProxy.proxy(new Object[]{new Integer(animation)}, this, changeQuickRedirect, false, 15844, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adManager.onSwitchPageAnimationFinish(animation);
    }
}
