/*
 * Builds a system notification with a custom content view for every push message, since shouldSkip
 * never declines one. createNotification picks a channel-aware builder on Android O and later,
 * then fills it with the RemoteViews from createRemoteViews and with icon and ticker data taken
 * from the handler and the message. Both methods first offer the call to the Robust PatchProxy,
 * and a patch that reports isSupported supplies the result instead of the body.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.dalsavel.reader.umengpush.UmengMessageHandle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.push.R;
import com.umeng.message.entity.UMessage;

public class BaiduNotificationCreator extends NotificationCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean shouldSkip(UMessage msg) {
        // Returning false means this creator handles each message it is given.
        return false;
    }

    @Override
    public Notification createNotification(Context context, UmengMessageHandle handler, UMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, handler, message}, this, changeQuickRedirect, false, 36993, new Class[]{Context.class, UmengMessageHandle.class, UMessage.class}, Notification.class);
        if (result.isSupported) {
            return (Notification) result.result;
        }

        LogUtil2.log("UNCHandle", "BaiduNotificationCreator  handle this msg");
        // On API 26 and later the builder must be given the id of the channel from createChannel;
        // older versions have no channels and use the plain constructor.
        int version = Build.VERSION.SDK_INT;
        Notification.Builder builder = null;
        // 8.0之后加入的渠道。
        if (version >= Build.VERSION_CODES.O) {
            // 1.创建一个通知渠道
            NotificationChannel channel = createChannel(context);
            // 2.为Notification.Builder指定渠道
            builder = new Notification.Builder(context, channel.getId());
        } else {
            builder = new Notification.Builder(context);
        }
        // The small icon id is asked of the handler here for the status bar and again in
        // createRemoteViews for the layout, so both show the same icon only if the handler answers
        // alike for the same message. Auto-cancel removes the notification once it is tapped.
        builder.setContent(
                createRemoteViews(context, handler, message))
                //status bar icon
                .setSmallIcon(handler.getSmallIconId(context, message))
                .setShowWhen(true)
                .setTicker(message.ticker)
                .setAutoCancel(true);

        return builder.build();
    }

    public RemoteViews createRemoteViews(Context context, UmengMessageHandle handler, final UMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, handler, message}, this, changeQuickRedirect, false, 36994, new Class[]{Context.class, UmengMessageHandle.class, UMessage.class}, RemoteViews.class);
        if (result.isSupported) {
            return (RemoteViews) result.result;
        }
        // RemoteViews names the layout by package name and resource id, so the title, text and
        // both icon ids set below must exist in push_big_baidu_style_notifycation_layout.
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.push_big_baidu_style_notifycation_layout);
        contentView.setTextViewText(R.id.notification_title, message.title);
        contentView.setTextViewText(R.id.notification_text, message.text);
        Bitmap bitmap = handler.getLargeIcon(context, message);
        contentView.setImageViewBitmap(R.id.notification_large_icon, bitmap);
        contentView.setImageViewResource(R.id.notification_small_icon, handler.getSmallIconId(context, message));
        return contentView;
    }

}
