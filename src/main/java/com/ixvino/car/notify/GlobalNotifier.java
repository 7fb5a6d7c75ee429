/*
 * Process-wide publish/subscribe hub. Callers get the one lazily created instance, register
 * OnGlobalNotifier callbacks, and publish a TNotifyType, with optional data, to every registered
 * callback in registration order. Subscribe, unsubscribe and publish are synchronized on the
 * instance, so callbacks run on the publishing thread while that lock is held.
 */
package com.ixvino.car.notify;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GlobalNotifier
 */
public final class GlobalNotifier {

	private static GlobalNotifier sInstance;

	private List<OnGlobalNotifier> sSubscriberList;

	private GlobalNotifier() {
		sSubscriberList = new ArrayList<OnGlobalNotifier>();
	}

	public static GlobalNotifier getInstance() {
		if (sInstance == null) {
			sInstance = new GlobalNotifier();
		}

		return sInstance;
	}

	/**
	 * 订阅
	 */
	public synchronized void subscribe(OnGlobalNotifier subscriber) {
		// No duplicate check: adding the same subscriber twice makes publish call it twice.
		sSubscriberList.add(subscriber);
	}

	/**
	 * 取消订阅
	 */
	public synchronized void unSubscribe(OnGlobalNotifier subscriber) {
		// ArrayList.remove removes only the first matching entry, so a subscriber added twice
		// stays registered once.
		sSubscriberList.remove(subscriber);
	}

	/**
	 * 发布通知
	 */
	public synchronized void publish(TNotifyType notifyType, Object data) {
		// Walks the list by index, skips null entries and hands each subscriber the same type and
		// data.
		for (int i = 0; i < sSubscriberList.size(); i++) {
			OnGlobalNotifier subscriber = sSubscriberList.get(i);
			if (subscriber != null) {
				subscriber.onGlobalNotify(notifyType, data);
			}
		}
	}
	
	/**
	 * 发布通知
	 */
	public synchronized void publish(TNotifyType notifyType) {
		for (int i = 0; i < sSubscriberList.size(); i++) {
			OnGlobalNotifier subscriber = sSubscriberList.get(i);
			if (subscriber != null) {
				// Same as publish(type, data), but every subscriber receives null as data.
				subscriber.onGlobalNotify(notifyType, null);
			}
		}
	}

	/**
	 * 回调接口
	 */
	public interface OnGlobalNotifier {
		/**
		 * 发布通知 后回调方法
		 * 
		 * @param notifyType
		 * @param data
		 */
		public void onGlobalNotify(TNotifyType notifyType, Object data);
	}

	/**
	 * 通知类型
	 */
	public enum TNotifyType {
		stopGpsService, refreshHomeAndFacade, fillLoginContent
	}

}
