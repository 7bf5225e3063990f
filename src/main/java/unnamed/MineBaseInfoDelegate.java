package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.R;
import com.torlebex.qmuser.mine.model.entity.MineBaseInfo;
import com.yzx.delegate.holder.ViewHolder;

/**
 * The mine page's header row: the user's nickname (with a mark while it is under review) when the
 * server says the user is logged in, else that the user is not logged in (a tap logs in).
 */
public class MineBaseInfoDelegate extends BaseSearchItem<MineBaseInfo> {
    private ViewHolder header;

    public MineBaseInfoDelegate() {
        super(R.layout.mine_base_info_item);
    }

    @Override
    public void bindItem(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, MineBaseInfo info) {
        header = viewHolder;
        TextView nickname = viewHolder.d(R.id.tv_nickname);
        boolean loggedIn = info != null && "1".equals(info.getLogin());
        if (loggedIn) {
            nickname.setText(info.getNickname());
            viewHolder.L(R.id.tv_review_tag, info.isUserNameReviewing() ? View.VISIBLE : View.GONE);
        } else {
            nickname.setText(R.string.mine_not_logged_in);
            viewHolder.L(R.id.tv_review_tag, View.GONE);
        }
        // Logged out, the header opens the login page; logged in, the nickname page.
        viewHolder.itemView.setOnClickListener(loggedIn ? v -> HomeDialogManager.getInstance().handUri(v.getContext(), RoutePaths.UserRoutes.MODIFY_NICKNAME_URI)
                : v -> LoginJumpUtil.startLogin(v.getContext()));
    }

    /** Binds the shown header again with the current datum. */
    public void refreshHeader() {
        if (header != null) {
            bindItem(header, 0, 0, data);
        }
    }

    /** Lets go of the shown header. */
    public void releaseHeader() {
        header = null;
    }
}
