/*
 * Plays one sound at a time, either a raw resource or a path or URL, through one shared
 * MediaPlayer owned by a lazily created singleton. Each play call posts event 393527 and then
 * schedules its setup through executeInSingleTask. That setup stores the caller's callback and
 * auto-release flag, creates or resets the player, sets the data source and calls prepareAsync.
 * The player's listeners start playback and report to the callback of the latest call. When
 * playback ends or fails, they release the player if auto-release was requested, clear
 * playingAppStartVoice and post event 393528. releaseMediaPlayer is scheduled through
 * executeInSingleTask in the same way.
 */
package com.dalsavel.reader.home.model;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.LogChainBuilder;
import unnamed.RxTransformers;
import unnamed.DefaultObserver;

public class GlobalMediaPlayManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The scheduled tasks and the player's listeners share this field. It is null before the first
	 * play and after each release, and preparePlayer creates a new player whenever it finds null.
	 */
	volatile MediaPlayer mediaPlayer;
	/**
	 * Holds only the Disposable of the most recent executeInSingleTask call, because each call
	 * overwrites it.
	 */
	private Disposable mediaPlayDisposable;
	/**
	 * Set to true only through setPlayingAppStartVoice, and cleared whenever playback completes or
	 * fails. breakAppStartVoice acts only while this is true.
	 */
	boolean playingAppStartVoice = false;
	/**
	 * The callback and auto-release flag of the latest play, which the player's listeners read.
	 */
	volatile PlayStatusCallback currentCallback;
	volatile boolean currentAutoRelease;

	public interface PlayStatusCallback {

		void playStart();

		void playError(String msg);

		void playComplete();
	}

	/**
	 * INSTANCE is built the first time getInstance touches this holder class, and the JVM's class
	 * initialization makes that creation happen once.
	 */
	public static class SingletonHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final GlobalMediaPlayManager INSTANCE = new GlobalMediaPlayManager();
	}

	public static GlobalMediaPlayManager getInstance() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41167, new Class[0], GlobalMediaPlayManager.class);
		if (proxy.isSupported) {
			return (GlobalMediaPlayManager) proxy.result;
		}
		return SingletonHolder.INSTANCE;
	}

	private GlobalMediaPlayManager() {

	}

	/**
	 * Plays a raw resource with auto-release on and no callback, so the player is released after
	 * completion or error.
	 */
	public void playLocalVoice(int localAudioId) {
		if (PatchProxy.proxy(new Object[]{new Integer(localAudioId)}, this, changeQuickRedirect, false, 41170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		playLocalVoice(localAudioId, true, null);
	}

	public void playLocalVoice(final int localAudioId, final boolean needAutoReleasePlayer, final PlayStatusCallback playStatusCallback) {
		if (PatchProxy.proxy(new Object[]{new Integer(localAudioId), new Byte(needAutoReleasePlayer ? (byte) 1 : 0), playStatusCallback}, this, changeQuickRedirect, false, 41171, new Class[]{Integer.TYPE, Boolean.TYPE, PlayStatusCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// This event is posted before the setup task is scheduled, so subscribers see 393527 even
		// when setup then fails and 393528 follows.
		ReaderEventBusManager.postEvent(393527, null);
		executeInSingleTask(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41155, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				try {
					preparePlayer(playStatusCallback, needAutoReleasePlayer);
					// The platform lets the caller close the descriptor once setDataSource
					// returns, so try-with-resources closes it right after the player has read it.
					try (AssetFileDescriptor afd = ReaderApplicationLike.getContext().getResources().openRawResourceFd(localAudioId)) {
						// The start offset and declared length pick out just this resource's bytes
						// from the file the descriptor points into.
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
						mediaPlayer.prepareAsync();
					}
				} catch (Exception e) {
					if (playStatusCallback != null) {
						playStatusCallback.playError("setDataSource error: " + e.getMessage());
					}
					playingAppStartVoice = false;
					ReaderEventBusManager.postEvent(393528, null);
				}
			}
		}, 0);
	}

	/**
	 * Plays from a path or URL with auto-release on and no callback.
	 */
	public void playVoice(String dataSourcePath) {
		if (PatchProxy.proxy(new Object[]{dataSourcePath}, this, changeQuickRedirect, false, 41168, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		playVoice(dataSourcePath, true, null);
	}

	/**
	 * 播放语音
	 *
	 * @param dataSourcePath             语音网络地址or本地地址
	 * @param needAutoReleasePlayer      播放结束后是否需要自动releasePlayer
	 * @param playStatusCallback         播放的回调
	 */
	public void playVoice(final String dataSourcePath, final boolean needAutoReleasePlayer, final PlayStatusCallback playStatusCallback) {
		if (PatchProxy.proxy(new Object[]{dataSourcePath, new Byte(needAutoReleasePlayer ? (byte) 1 : 0), playStatusCallback}, this, changeQuickRedirect, false, 41169, new Class[]{String.class, Boolean.TYPE, PlayStatusCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		ReaderEventBusManager.postEvent(393527, null);
		executeInSingleTask(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41124, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				try {
					preparePlayer(playStatusCallback, needAutoReleasePlayer);
					mediaPlayer.setDataSource(dataSourcePath);
					// prepareAsync returns at once. Playback begins later, in the
					// OnPreparedListener that preparePlayer attached.
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					if (playStatusCallback != null) {
						playStatusCallback.playError("setDataSource error: " + e.getMessage());
					}
					// Only this path, not playLocalVoice, logs setup failures.
					LogChainBuilder.tag("listen_").module("voice").async().e("media setDataSource error: " + e.getMessage());
					playingAppStartVoice = false;
					ReaderEventBusManager.postEvent(393528, null);
				}
			}
		}, 0);
	}

	/**
	 * 播放前准备工作
	 */
	private void preparePlayer(PlayStatusCallback playStatusCallback, boolean needAutoReleasePlayer) {
		if (PatchProxy.proxy(new Object[]{playStatusCallback, new Byte(needAutoReleasePlayer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 41172, new Class[]{PlayStatusCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Listeners are attached only when the player is created; they act on the callback and
		// auto-release flag of the latest call.
		currentCallback = playStatusCallback;
		currentAutoRelease = needAutoReleasePlayer;
		// A null player means first use or a prior release, so a new player is built and its three
		// listeners are attached once.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 41123, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
						return;
					}
					// Skips start when a release has already cleared the field.
					if (mediaPlayer != null) {
						try {
							mediaPlayer.start();
							if (currentCallback != null) {
								currentCallback.playStart();
							}
						} catch (Exception e) {
							if (currentCallback != null) {
								currentCallback.playError("onPrepared 异常" + e.getMessage());
							}
							if (currentAutoRelease) {
								releaseMediaPlayer();
							}
							playingAppStartVoice = false;
							ReaderEventBusManager.postEvent(393528, null);
							LogChainBuilder.tag("listen_").module("voice").async().e("media start error: " + e.getMessage());
						}
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 41165, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
						return;
					}
					if (currentCallback != null) {
						currentCallback.playComplete();
					}
					// Releases only when the latest play call asked for auto-release. Otherwise
					// the player stays, and the next preparePlayer resets it.
					if (currentAutoRelease) {
						releaseMediaPlayer();
					}
					playingAppStartVoice = false;
					ReaderEventBusManager.postEvent(393528, null);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 41125, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
					if (proxy.isSupported) {
						return (boolean) proxy.result;
					}
					if (currentCallback != null) {
						currentCallback.playError(String.format("播放异常：%s %s", what, extra));
					}
					if (currentAutoRelease) {
						releaseMediaPlayer();
					}
					playingAppStartVoice = false;
					ReaderEventBusManager.postEvent(393528, null);
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the OnCompletionListener, which would post 393528 a second time.
					return true;
				}
			});
		} else {
			// reset returns the player to the idle state. Without it, setDataSource on a player
			// left started or completed throws IllegalStateException.
			mediaPlayer.reset();
		}
	}

	/**
	 * Releases the player only while playingAppStartVoice is true and does nothing otherwise.
	 */
	public void breakAppStartVoice() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41175, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (playingAppStartVoice) {
			releaseMediaPlayer();
		}
	}

	/**
	 * Calls preparePlayer on the caller's thread, with no PatchProxy check and no
	 * executeInSingleTask. It resets or creates the player and swaps in the given callback and
	 * flag.
	 */
	public void checkPlayer(PlayStatusCallback playStatusCallback, boolean needAutoReleasePlayer) {
		preparePlayer(playStatusCallback, needAutoReleasePlayer);
	}

	public void releaseMediaPlayer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41174, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The field is read now because the executeInSingleTask call just below replaces it with
		// this release task's own Disposable.
		final Disposable pendingDisposable = mediaPlayDisposable;
		executeInSingleTask(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41166, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (mediaPlayer != null) {
					// A released MediaPlayer cannot be reused, so the field is nulled and the next
					// preparePlayer builds a fresh player with new listeners.
					mediaPlayer.release();
					mediaPlayer = null;
				}
				// Only the task scheduled just before this release is disposed, because every
				// executeInSingleTask call overwrites the field.
				if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
					pendingDisposable.dispose();
				}
			}
		}, 0);
	}

	/**
	 * 延迟 delayMills 毫秒后执行任务
	 */
	public void executeInSingleTask(@NonNull final Runnable runnable, long delayMills) {
		if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMills)}, this, changeQuickRedirect, false, 41173, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// fromCallable runs the runnable when the Observable is subscribed, on whatever schedulers
		// applySchedulers assigns. The resulting Disposable replaces mediaPlayDisposable, which is
		// what releaseMediaPlayer later disposes.
		mediaPlayDisposable = RxTransformers.getInstance()
				.applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41130, new Class[0], Boolean.class);
						if (proxy.isSupported) {
							return (Boolean) proxy.result;
						}
						runnable.run();
						return true;
					}
				}).delay(delayMills, TimeUnit.MILLISECONDS)).subscribeWith(
						new DefaultObserver<Boolean>() {
							// The emitted true is ignored, because the Observable exists only to
							// run the runnable.
							@Override
							public void doOnNext(Boolean o) {
							}
						});
	}

	/**
	 * Marks the current sound as the app-start sound so that breakAppStartVoice can stop it. The
	 * player's listeners clear the flag when playback ends.
	 */
	public void setPlayingAppStartVoice(boolean playingAppStartVoice) {
		this.playingAppStartVoice = playingAppStartVoice;
	}

}
