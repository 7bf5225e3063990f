/*
 * Supplies default behaviour for reader page animations: each lifecycle and animation hook does
 * nothing, isAnimating reports false, and only the speed level is persisted. Subclasses inherit
 * the FBReader and a CacheStorage fetched once at construction.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import org.geometerplus.android.fbreader.FBReader;

public abstract class BaseReaderAnimation implements ReaderAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FBReader reader;
    public CacheStorage preferences;

    public BaseReaderAnimation(FBReader reader) {
        this.reader = reader;
        // Looked up once here; setSpeedLevel writes through this same instance.
        preferences = SharedPrefsHelper.getInstance().getStorage(ReaderApplicationLike.getContext());
    }

    /**
     * 默认值不支持速度调节，如果需要自己实现
     */
    @Override
    public boolean isSpeedAdjustable() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * 设置翻页速度模式
     */
    @Override
    public void setSpeedLevel(int flipMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(flipMode)}, this, changeQuickRedirect, false, 6911, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under AUTO_READER_SPEED_MODE even when isSpeedAdjustable is false, and no range
        // check is applied to the value.
        preferences.saveInt("AUTO_READER_SPEED_MODE", flipMode);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public boolean isAnimating() {
        return false;
    }
}
