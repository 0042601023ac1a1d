/*
 * Counts a total time down in fixed steps through a Handler made with the object, in one of two
 * modes. In run mode each interval takes a step off the remaining time, passes the elapsed total
 * to onTick, and calls onFinish once nothing is left. In pause mode each interval passes the
 * number of paused steps to onPauseTick. start() schedules the first run step. pause() and
 * resume() switch modes by clearing both message kinds and posting one message at the front of the
 * queue, and cancel() stops both. The shared fields are read and written under the object's
 * monitor.
 */
package cn.elmetra.oversea.tv.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自定义倒计时类
 * 
 */
public abstract class MyCountDownTimer {

	private static final int MSG_RUN = 1;
	private static final int MSG_PAUSE = 2;
	private long mPausedownTime;
	private long mTotalTime;
	private long mRemainTime;
	private long accumulationUntilTime;
	private final long mCountdownInterval;

	/**
	 * Both message kinds re-post themselves every interval, so ticking continues until cancel() or
	 * the opposite mode removes them, or until the remaining time runs out and onFinish() is called.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			synchronized (MyCountDownTimer.this) {

				if (msg.what == MSG_RUN) {

					// With a total of 10000 and an interval of 1000, onTick gets 1000 through 9000
					// on the first nine steps. On the tenth step the remaining time reaches 0, so
					// onFinish is called and nothing is reposted.
					mRemainTime = mRemainTime - mCountdownInterval;
					if (mRemainTime <= 0) {
						onFinish();
						return;
					}
					accumulationUntilTime = accumulationUntilTime
							+ mCountdownInterval;
					onTick(accumulationUntilTime);

					Message msg2 = obtainMessage(MSG_RUN);
					sendMessageDelayed(msg2, mCountdownInterval);
				} else if (msg.what == MSG_PAUSE) {
					mPausedownTime = mPausedownTime + mCountdownInterval;
					// Counts paused steps since the last setPauseZer(). For example, three steps
					// of 500 give 1500 / 500 = 3.
					int i = new Long(mPausedownTime / mCountdownInterval)
							.intValue();
					onPauseTick(i);
					Message msg2 = obtainMessage(MSG_PAUSE);
					sendMessageDelayed(msg2, mCountdownInterval);

				}

			}
		}
	};

	public MyCountDownTimer(long totalTime, long mCountdownInterval) {
		this.mTotalTime = totalTime;
		this.mCountdownInterval = mCountdownInterval;
		this.mRemainTime = totalTime;
	}

	public final void seek(int currentSecond) {
		synchronized (this) {
			// Treats the argument as a percentage of the total. With a total of 60000, 25 leaves
			// 45000. Elapsed time is not reset.
			mRemainTime = mTotalTime * (100 - currentSecond) / 100;
		}
	}

	public final void cancel() {
		mHandler.removeMessages(MSG_RUN);
		mHandler.removeMessages(MSG_PAUSE);
	}

	public final void resume() {
		mHandler.removeMessages(MSG_PAUSE);
		mHandler.removeMessages(MSG_RUN);
		// The run message is handled without delay, so one interval is taken off at once on
		// resume.
		mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_RUN));
	}

	public final void pause() {
		mHandler.removeMessages(MSG_RUN);
		mHandler.removeMessages(MSG_PAUSE);
		mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_PAUSE));
	}
	
	public final void setPauseZer() {
		mPausedownTime = 0;
	}

	public abstract void onFinish();

	public abstract void onTick(long millisUntilFinished);

	public abstract void onPauseTick(int currentSecond);

	public final synchronized MyCountDownTimer start() {

		Log.v("elmetra", "mTotalTime--" + mTotalTime);
		// Resets only the remaining time. The elapsed total and the pause count keep their values
		// from any earlier run.
		mRemainTime = mTotalTime;
		if (mRemainTime <= 0) {
			onFinish();
			return this;
		}

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN),
				mCountdownInterval);
		return this;
	}

}
