/*
 * Immutable notification record holding a type, title and content, stamped with the wall-clock
 * creation time. The two-argument constructor fixes the type to the default. isActive is true only
 * for type 1, so any other int, including unknown values, reads as not active.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息通知类
 */
public class NotifyRecord
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认消息
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 活动消息
     */
    public static final int TYPE_ACTIVE = 1;

    /**
     * 消息类型
     */
    public final int type;

    /**
     * 标题
     */
    public final String title;

    /**
     * 内容
     */
    public final String content;

    /**
     * Epoch milliseconds taken from System.currentTimeMillis, so it follows any change to the
     * device clock.
     */
    public final long timestamp;

    public NotifyRecord(int type, String title, String content)
    {
        this.type = type;
        this.title = title;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    public NotifyRecord(String title, String content)
    {
        this.type = TYPE_DEFAULT;
        this.title = title;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    public String getContent()
    {
        return this.content;
    }

    public String getTitle()
    {
        return this.title;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public boolean isActive()
    {
        return this.type == TYPE_ACTIVE;
    }
}
