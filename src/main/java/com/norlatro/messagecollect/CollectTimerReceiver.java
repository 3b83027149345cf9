/*
 * Turns the system minute tick into retention events counted from a first activation time kept in
 * CollectSharedPreferences. The two static methods add and remove a single static receiver. Each
 * tick runs report, which acts on the first tick and then on every tenth, and calls the
 * CollectManager method for the current window. Current time comes from MixSDK.getNewTime by
 * reflection, and the receiver removes itself after 60 days.
 */
package com.norlatro.messagecollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/**
 * 定时时间接受者
 */
public class CollectTimerReceiver extends BroadcastReceiver {
  private static CollectTimerReceiver mTimerReceiver;
  private static Context mContext;
  /**
   * Starts equal to the interval so the first tick after class load reports at once: 10 becomes
   * 11, which is not below 10.
   */
  private static int mElapsedTime = 10;
  private static float mIntervalTime = 10;

  public static boolean hasRegisterReceiver() {
    return mTimerReceiver != null;
  }

  public static void registerReceiver(Context context) {

    // mContext is replaced on every call, even when the receiver already exists; report uses it
    // for preferences and for removing itself.
    mContext = context;
    if (mTimerReceiver == null) {

      IntentFilter filter = new IntentFilter();
      // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
      // hence the runtime registration.
      filter.addAction(Intent.ACTION_TIME_TICK);
      filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      filter.addAction(Intent.ACTION_TIME_CHANGED);
      mTimerReceiver = new CollectTimerReceiver();
      // 注册每分钟时钟及系统时间、时区变化的事件接收器
      context.registerReceiver(mTimerReceiver, filter);
    }
  }

  public static void unregisterReceiver(Context context) {
    if (mTimerReceiver == null || context == null) {
      return;
    }
    context.getApplicationContext().unregisterReceiver(mTimerReceiver);

    mTimerReceiver = null;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null || intent.getAction() == null) {
      return;
    }
    switch (intent.getAction()) {
      // Clock and time zone changes are received but ignored; the next tick simply reads the new
      // time.
      case Intent.ACTION_TIMEZONE_CHANGED:
      case Intent.ACTION_TIME_CHANGED:
        break;
      case Intent.ACTION_TIME_TICK:
        // 每分钟进入一次
        try {
          report();
        } catch (Exception e) {
        }
        break;
      default:
        break;
    }

  }

  private void report() {
    // After a report resets the counter to 0, ten more ticks (1 to 10) pass before the next one,
    // about ten minutes apart.
    mElapsedTime += 1;
    if (mElapsedTime < mIntervalTime) {
      return;
    } else {
      mElapsedTime = 0;
    }
    long firstTimeStamp = CollectSharedPreferences
        .getInstance(mContext).loadLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, 0);

    long nowTimeStamp = getTime();

    // 第一天是激活当天接入
    if (firstTimeStamp == 0) {
      if (nowTimeStamp <= 0) {
        return;
      }
      firstTimeStamp = nowTimeStamp;
      CollectSharedPreferences.getInstance(mContext).saveLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, nowTimeStamp);
    } else {
      // getTime gives 0 on failure, so no first time is ever stored from a failed lookup, and a
      // clock at or before the first time yields no event.
      if (nowTimeStamp <= firstTimeStamp) {
        return;
      }
    }
    long differTimeStamp = nowTimeStamp - firstTimeStamp;

    // 超过60天就不再需要收集留存了
    long time24hStay = 24 * 60 * 60 * 1000;
    long time2dayStay = 48 * 60 * 60 * 1000;
    long time3dayStay = 72 * 60 * 60 * 1000;
    long time4dayStay = 96 * 60 * 60 * 1000;
    long time5dayStay = 120 * 60 * 60 * 1000;
    long time6dayStay = 144 * 60 * 60 * 1000;
    long timeWeekStay = 168 * 60 * 60 * 1000;
    long time14dayStay = 336 * 60 * 60 * 1000;
    // The L suffix matters: 720 hours is 2,592,000,000 ms, past the int maximum of 2,147,483,647,
    // while 336 hours (1,209,600,000 ms) still fits.
    long time30dayStay = 720L * 60 * 60 * 1000;
    // Two 30-day spans, i.e. 60 days after the first time, end collection by removing the
    // receiver.
    if (differTimeStamp >= time30dayStay + time30dayStay) {
      unregisterReceiver(mContext);
      return;
    }

    // 第一天
    long timeNextDayStay = 24 * 60 * 60 * 1000;
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(firstTimeStamp));
    int day1 = cal.get(Calendar.DAY_OF_MONTH);

    cal = Calendar.getInstance();
    cal.setTime(new Date(nowTimeStamp));
    int day2 = cal.get(Calendar.DAY_OF_MONTH);
    // Next-day means a different day of month within 24 hours, e.g. first at 23:00 and now at
    // 00:30, 1.5 h apart.
    if (day2 != day1 && differTimeStamp <= timeNextDayStay && differTimeStamp > 0) {
      CollectManager.getInstance().onNextDayStay();
    }

    // The windows are half-open: a 50 h difference falls in [48 h, 72 h) and calls on2dayStay.
    // Nothing records what was sent, so every report inside a window calls the method again.
    if (differTimeStamp >= time24hStay && differTimeStamp < time2dayStay) {
      CollectManager.getInstance().on24hStay();
    } else if (differTimeStamp >= time2dayStay && differTimeStamp < time3dayStay) {
      CollectManager.getInstance().on2dayStay();
    } else if (differTimeStamp >= time3dayStay && differTimeStamp < time4dayStay) {
      CollectManager.getInstance().on3dayStay();
    } else if (differTimeStamp >= time4dayStay && differTimeStamp < time5dayStay) {
      CollectManager.getInstance().on4dayStay();
    } else if (differTimeStamp >= time5dayStay && differTimeStamp < time6dayStay) {
      CollectManager.getInstance().on5dayStay();
    } else if (differTimeStamp >= time6dayStay && differTimeStamp < timeWeekStay) {
      CollectManager.getInstance().on6dayStay();
    } else if (differTimeStamp >= timeWeekStay && differTimeStamp < time14dayStay) {
      CollectManager.getInstance().onWeekStay();
    } else if (differTimeStamp >= time14dayStay && differTimeStamp < time30dayStay) {
      CollectManager.getInstance().on14dayStay();
    } else if (differTimeStamp >= time30dayStay) {
      CollectManager.getInstance().on30dayStay();
    }
  }

  private long getTime() {
    long time = 0;
    try {
      Class mixSdkClass = Class.forName("com.norlatro.layout.main.MixSDK");
      // Needs a no-arg constructor; any failure, including a null result during unboxing, leaves
      // time at 0.
      Object mixSdk = mixSdkClass.newInstance();
      Method getNewTime = mixSdkClass.getDeclaredMethod("getNewTime");
      time = (Long) getNewTime.invoke(mixSdk);
    } catch (Exception e) {
      Log.e("CollectTimerReceiver", "com.norlatro.layout.main.MixSDK.getNewTime method call exception");
    }
    return time;
  }
}
