/*
 * Wraps a Cb that runTask posts on the main thread after delay milliseconds. The Cb repeats every
 * interval milliseconds when interval is positive. done separately fires the completion callback,
 * and name and para are free labels stored for callers.
 */
package edu;

import android.os.Handler;
import android.os.Looper;

/**
 * kd任务: runTask 在主线程延时 delay 执行 task, interval 大于 0 时按间隔重复
 */
public class KdTask {

	private final long delay;
	private final long interval;
	private Cb task;
	private Cb doneCallback;
	private String name;
	private String para;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public KdTask(long delay, long interval, Cb task) {
		this.delay = delay;
		this.interval = interval;
		this.task = task;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public String getPara() {
		return para;
	}

	public void setTask(Cb task) {
		this.task = task;
	}

	public void setDoneCallback(Cb doneCallback) {
		this.doneCallback = doneCallback;
	}

	public void runTask() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				task.callback();
				if (interval > 0) {
					// Repeats reuse the same runnable, and nothing here removes it. For example,
					// delay 0 with interval 30000 fires at once and then every 30 s.
					handler.postDelayed(this, interval);
				}
			}
		}, delay);
	}

	//广告完成后调用
	public void done() {
		// setDoneCallback must have been called first. Comm calls this when a video is rewarded,
		// an interstitial closes or a banner renders.
		doneCallback.callback();
	}
}
