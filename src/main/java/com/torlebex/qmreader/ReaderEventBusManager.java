/*
 * Posts reader events on the default EventBus: sendEvent and postEvent both take an int code and
 * an optional payload, wrap them in a ReaderEvent and post it, after first letting PatchProxy take
 * over the call. ReaderEvent carries the code and payload to subscribers registered for that
 * class, and the EVENT_ constants list the codes, each named after its own hex value.
 */
package com.torlebex.qmreader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class ReaderEventBusManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The listening player's name for postEvent. */
    public static void sendEvent(int code, Object data) {
        // Delegates straight to postEvent, so it goes through the same patch check and posts the
        // same event.
        postEvent(code, data);
    }

    public static void postEvent(int code, Object data) {
        // A supported patch result means the event is not posted by this body.
        if (PatchProxy.proxy(new Object[]{code, data}, null, changeQuickRedirect, true, 831, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new ReaderEvent(code, data));
    }

    public static class ReaderEvent {
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * 阅读器事件类型
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ReaderEventType {
        }

        /**
         * The codes are not consecutive, so a new constant must be checked against this whole list
         * to avoid reusing a value.
         */
        public static final int EVENT_60004 = 0x60004;

        public static final int EVENT_60006 = 0x60006;

        public static final int EVENT_60007 = 0x60007;

        public static final int EVENT_60008 = 0x60008;

        public static final int EVENT_6000A = 0x6000A;

        public static final int EVENT_6000B = 0x6000B;

        public static final int EVENT_6000C = 0x6000C;

        public static final int EVENT_6000E = 0x6000E;

        public static final int EVENT_6010E = 0x6010E;

        /**
         * Marked deprecated, so the compiler warns wherever it is still referenced.
         */
        @Deprecated
        public static final int EVENT_6010F = 0x6010F;

        public static final int EVENT_6110A = 0x6110A;

        public static final int EVENT_60110 = 0x60110;

        public static final int EVENT_60111 = 0x60111;

        public static final int EVENT_60112 = 0x60112;

        public static final int EVENT_60113 = 0x60113;

        public static final int EVENT_60114 = 0x60114;

        public static final int EVENT_60115 = 0x60115;
        public static final int EVENT_60116 = 0x60116;

        public static final int EVENT_60117 = 0x60117;
        public static final int EVENT_60118 = 0x60118;

        public static final int EVENT_60119 = 0x60119;

        public static final int EVENT_60120 = 0x60120;
        public static final int EVENT_60121 = 0x60121;
        public static final int EVENT_60122 = 0x60122;

        public static final int EVENT_60123 = 0x60123;
        public static final int EVENT_60124 = 0x60124;
        public static final int EVENT_60125 = 0x60125;
        public static final int EVENT_60126 = 0x60126;
        public static final int EVENT_60127 = 0x60127;
        public static final int EVENT_60128 = 0x60128;
        public static final int EVENT_60129 = 0x60129;
        public static final int EVENT_6012A = 0x6012A;
        public static final int EVENT_60130 = 0x60130;
        public static final int EVENT_60131 = 0x60131;
        public static final int EVENT_60137 = 0x60137;
        public static final int EVENT_60138 = 0x60138;

        /**
         * Fields are public and mutable; EventBus hands the same instance to every subscriber, so
         * a subscriber that changes them affects those that run after it.
         */
        public int type;
        public Object data;

        /**
         * Single-argument form leaves data null.
         */
        public ReaderEvent(int type) {
            this(type, null);
        }

        /**
         * Returns the same field as getType, so either accessor gives a subscriber the same code.
         */
        public int getEventType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public ReaderEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
