package unnamed;

import androidx.annotation.Nullable;

import com.torlebex.qmmodulecore.statistical.BaseStatEntity;

/**
 * The tag of a list row that reports itself when it shows: whether it does so on its own, and with which entity.
 */
public interface StatTag {
    boolean isAutoExposure();

    @Nullable
    BaseStatEntity getStatEntity();
}
