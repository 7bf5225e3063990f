/*
 * Single-method callback that hands an implementer a View and the wrapped GameData to bind to it.
 */
package unnamed;

import android.view.View;

import com.torlebex.qmad.qmsdk.gamecenter.model.GameData;
import com.torlebex.qmad.qmsdk.gamecenter.model.GameDataWrapper;

/**
 * @des 游戏广告模型数据回调
 */
public interface GameAdCallback {
    void bindGameData(View view,GameDataWrapper<GameData> dataWrapper);
}
