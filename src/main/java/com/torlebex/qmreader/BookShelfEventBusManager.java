/*
 * Posts bookshelf events on the default EventBus: postEvent wraps an int type and an optional
 * payload into a BookShelfEvent, and subscribers registered for that class receive it and read the
 * type and payload back through its getters.
 */
package com.torlebex.qmreader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架 EventBus 通道管理
 */
public class BookShelfEventBusManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送 EventBus 事件
     *
     * @param type data 对象类型
     * @param data 发送的 data 对象
     */
    public static void postEvent(@BookShelfEvent.BookShelfEventType int type, Object data) {
        // When PatchProxy reports this call as supported, nothing is posted by this body.
        if (PatchProxy.proxy(new Object[]{type, data}, null, changeQuickRedirect, true, 33788, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new BookShelfEvent(type, data));
    }


    public static class BookShelfEvent {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Retained only in source and declaring no members, it marks the int parameter for readers
         * but has no effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BookShelfEventType {
        }

        public static final int EVENT_TYPE_FIRST = 0x70101;
        public static final int EVENT_TYPE_SECOND = 0x70102;
        public static final int EVENT_TYPE_THIRD = 0x70103;

        public int type;
        public Object data;

        /**
         * Single-argument form leaves data null, so subscribers must cope with a null getData().
         */
        public BookShelfEvent(int type) {
            this(type, null);
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public BookShelfEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
