package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmuser.view.VipStatusView;
import com.yzx.delegate.holder.ViewHolder;

/**
 * The mine page's VIP row: the VIP card (VipStatusView) for the page's VIP info.
 */
public class MineVipDelegate extends BaseSearchItem<VipInfo> {

    public MineVipDelegate() {
        super(R.layout.mine_vip_item);
    }

    @Override
    public void bindItem(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, VipInfo vipInfo) {
        if (vipInfo != null) {
            ((VipStatusView) viewHolder.getView(R.id.vip_status_view)).setStyle(null, vipInfo);
        }
    }
}
