/*
 * Posts HomeEvent objects, an integer event type plus an optional payload, to the default
 * greenrobot EventBus, where any subscriber registered for HomeEvent receives them. Each static
 * send method first hands its arguments to PatchProxy and returns without posting when the result
 * reports isSupported.
 */
package com.dalsavel.reader.eventbus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Posts a HomeEvent with no payload to the app's EventBus, so getObject() returns null for
	 * it.
	 */
	public static void sendHomeEvent(int eventType) {
		if (PatchProxy.proxy(new Object[]{new Integer(eventType)}, null, changeQuickRedirect, true, 41303, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		EventBus.getDefault().post(new HomeEvent(eventType));
	}

	/**
	 * Posts a HomeEvent that carries the given payload. Passing a null object gives the same event
	 * as the one-argument overload.
	 */
	public static void sendHomeEvent(int eventType, Object object) {
		if (PatchProxy.proxy(new Object[]{new Integer(eventType), object}, null, changeQuickRedirect, true, 41304, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		EventBus.getDefault().post(new HomeEvent(eventType, object));
	}

	public static class HomeEvent {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Event type codes are 65537 plus a small offset, so each constant here has a distinct
		 * value.
		 */
		public static final int HOME_CODE_SHOW_RED_BONUS_EVENT = 65537 + 1;
		public static final int HOME_CODE_REFRESH_TASKCENTER_EVENT = 65537 + 3;
		public static final int SCHEME_UPLOAD_ID_CARD_EVENT = 65537 + 4;
		public static final int APP_CODE_ENTER_FOREGROUND_EVENT = 65537;
		public static final int WEB_EVENTBUS_CODE_FINISH = 65537 + 5;
		public static final int CLICK_EVENTBUS_CODE_KEYCODE_BACK_ENABLE = 65537 + 6;
		public static final int WEB_EVENTBUS_CODE_TARGET_WEB_RELOAD = 65537 + 7;
		public static final int WEB_EVENTBUS_CODE_SHOW_SHARE_BTN = 65537 + 8;
		/**
		 * 通用分享按钮显示事件
		 */
		public static final int WEB_EVENTBUS_CODE_SHOW_SHARE_BTN_COMMON = 65537 + 9;

		/**
		 * Both fields are set only by the constructor, and the class has no setters.
		 */
		private int eventType;
		private Object object;

		public HomeEvent(int eventType) {
			this(eventType, null);
		}

		public int getEventType() {
			return eventType;
		}

		public Object getObject() {
			return object;
		}

		public HomeEvent(int eventType, Object object) {
			this.eventType = eventType;
			this.object = object;
		}

		/**
		 * SOURCE retention drops this memberless annotation at compile time, so it has no effect
		 * at run time.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface HomeEventEventType {
		}
	}
}
