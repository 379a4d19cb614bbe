/*
 * Wraps a MediaPlayer that plays an audio file from a path and, while playing, posts the duration
 * and position once a second to a supplied Handler. playUrl loads and prepares the file
 * synchronously. play starts playback and a position thread, and pause and stop end that thread
 * through keepUpdating. stop also releases the player. Completion and preparation are recorded in
 * flags, and completion is forwarded to an optional listener.
 */
package com.seldano.videoedit.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	public  MediaPlayer mediaPlayer;          // 媒体播放器

	private Handler     handler;
	/**
	 * Copied into msg.what of each position message, so the receiving Handler can tell these
	 * messages from its others.
	 */
	private int         msgWhat;

	/**
	 * 音频文件播放完毕时回调
	 *
	 */
	public interface onPlayerCompletionListener {
		public void onCompletion();
	}

	private onPlayerCompletionListener completionListener;

	public void setCompletionListener(onPlayerCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	private boolean isCompletion=false;

	private boolean isPrepared=false;

	public int getMsgWhat() {
		return msgWhat;
	}

	public void setMsgWhat(int msgWhat) {
		this.msgWhat = msgWhat;
	}

	public Handler getHandler() {
		return handler;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isPlaying() {
		// False once stop has released the player and set it to null.
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * Shared with the position thread: pause and stop set it false, and the thread checks it after
	 * each sleep before it touches the player.
	 */
	private boolean keepUpdating = true;// 用其来更新seekbar
	public AudioPlayer() {
		try {
			// A failure here is only logged, which can leave mediaPlayer null.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 播放音频
			// 播放完毕回调
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int i) {
					Log.d("AudioPlayer","i:"+i);
				}
			});
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			keepUpdating = true;
			updateSeekBar();
		}
	}

	// 更新进度条的方法
	private void updateSeekBar() {
		Log.d("AudioPlayer","updateSeekBar");
		if (handler != null) {
			// Duration is read once, so every message from this thread carries the same arg1 while
			// arg2 advances. Without a Handler, no thread starts and play only plays.
			final int duration = mediaPlayer.getDuration();
			new Thread() {
				@Override
				public void run() {
					while (keepUpdating) {
						try {
							// The first message comes about a second after play, then one follows
							// each second.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// pause and stop clear keepUpdating; stop then releases mediaPlayer and nulls it.
						if (!keepUpdating) {
							break;
						}
						int position = mediaPlayer.getCurrentPosition();// 获取音频的当前播放位置
						Message msg = Message.obtain();
						msg.what = msgWhat;
						msg.arg1 = duration;
						msg.arg2 = position;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}

	}

	/**
	 * 播放指定URL的音频文件
	 */
	public void playUrl(String path) {
		try {
			isCompletion=false;
			// reset lets the same player load a new file after earlier ones. prepare blocks until
			// the file is ready, and load errors are printed and swallowed, so callers see no
			// failure from this method.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();// 进行初始化

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 暂停
	 */
	public void pause() {
		keepUpdating=false;
		// Nothing to pause once stop has nulled mediaPlayer.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}

	}

	/**
	 * 停止
	 */
	public void stop() {
		keepUpdating = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			// A released player cannot be reused, so the null marks it gone; play, pause, seekTo
			// and replay then do nothing.
			mediaPlayer.release();// 释放
			mediaPlayer=null;
		}
	}

	/**
	 * 回到开头
	 */
	public void replay() {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(0);
		}
	}

	public void seekTo(int progress){
		if (mediaPlayer != null){
			mediaPlayer.seekTo(progress);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared=true;

	}

	/**
	 * audioPlayer中 实现接口
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stays true until the next playUrl clears it.
		isCompletion=true;
		if(completionListener!=null){
			completionListener.onCompletion();
		}
	}

	public boolean isPrepared() {
		return isPrepared;
	}

	public boolean isCompletion() {
		return isCompletion;
	}
}
