/*
 * Holds one process-wide collector and forwards app, account, purchase, activity and retention
 * events to it. init reads NorlaTroConfig.ini from assets and creates a DouYinCollector when
 * isJuLiangCollect is true, otherwise a KuaiShouCollector when isKWaiCollect is true, otherwise
 * nothing. Calls must come in order: init, then initColloctor, which sets iniCollectEnd. Until
 * then every forwarding method returns without effect, and all of them do so when no collector was
 * chosen. onTimeCollectStart and onTimeCollectStop add and remove the minute-tick receiver that
 * drives the retention events.
 */
package com.norlatro.messagecollect;

import android.app.Activity;
import android.content.Context;

import com.norlatro.messagecollect.collect.CollectInterface;
import com.norlatro.messagecollect.collect.DouYinCollector;
import com.norlatro.messagecollect.collect.KuaiShouCollector;

import java.io.InputStream;
import java.util.Properties;

/**
 * 数据统计
 */
public class CollectManager {

  /**
   * Created lazily by getInstance; CollectTimerReceiver reaches the collector through this same
   * instance.
   */
  private static CollectManager mCollectManager;
  private CollectInterface collectInterface;
  /**
   * Only initColloctor sets this flag, and it gates every event method, so nothing is sent before
   * the collector's own init has run.
   */
  private boolean iniCollectEnd = false;

  private CollectManager() {

  }

  public static CollectManager getInstance() {
    if (mCollectManager == null) {
      mCollectManager = new CollectManager();
    }
    return mCollectManager;
  }

  /**
   * Picks at most one collector from NorlaTroConfig.ini. Repeat calls are no-ops once a collector
   * exists, but when none was chosen the file is read again on each call.
   */
  public void init(Context context) {

    if (collectInterface != null) {
      return;
    }

    // A missing file, an unreadable file and an absent key all end as false: the exception is
    // swallowed, and a null value becomes the string "null", which parseBoolean reads as false.
    boolean isJuLiangCollect = false;
    try (InputStream in = context.getResources().getAssets().open("NorlaTroConfig.ini")) {
      Properties properties = new Properties();
      properties.load(in);
      isJuLiangCollect = Boolean.parseBoolean(String.valueOf(properties.get("isJuLiangCollect")));
    } catch (Exception e) {
    }

    boolean isKWaiCollect = false;
    // The second key is read only when the first is false, so isJuLiangCollect wins when both are
    // true.
    if (!isJuLiangCollect) {
      try (InputStream in = context.getResources().getAssets().open("NorlaTroConfig.ini")) {
        Properties properties = new Properties();
        properties.load(in);
        isKWaiCollect = Boolean.parseBoolean(String.valueOf(properties.get("isKWaiCollect")));
      } catch (Exception e) {
      }
    }

    if (isJuLiangCollect) {
      collectInterface = new DouYinCollector();
    } else if (isKWaiCollect) {
      collectInterface = new KuaiShouCollector();
    } else {
      collectInterface = null;
    }

    if (collectInterface == null) {
      return;
    }

    // onAppCreate runs once per chosen collector, because a later init returns early at the null
    // check.
    collectInterface.onAppCreate(context);
  }

  /**
   * Needs init to have chosen a collector first; each call runs the collector's init again with
   * the given app ID.
   */
  public void initColloctor(Context context, String sdkAppID) {

    if (collectInterface == null) {
      return;
    }

    collectInterface.init(context, sdkAppID);
    iniCollectEnd = true;
  }

  public void setUserUniqueID(String playerID) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.setUserUniqueID(playerID);
  }

  public void onEventRegister(String accountType, boolean success) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onEventRegister(accountType, success);
  }

  public void onEventLogin(String accountType, boolean success) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onEventLogin(accountType, success);
  }

  public void onEventPurchase(String orderID, String channelType, String channel, int num, String serial, boolean isSuccess, int amount) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onEventPurchase(orderID, channelType, channel, num, serial, isSuccess, amount);
  }

  public void onResume(Activity activity) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onResume(activity);
  }

  public void onPause(Activity activity) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onPause(activity);
  }

  /**
   * 数据收集开始
   *
   * @param context context
   */
  public void onTimeCollectStart(final Context context) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    // The receiver is registered on the application context rather than the caller's, and a second
    // call keeps the receiver that already exists.
    CollectTimerReceiver.registerReceiver(context.getApplicationContext());
  }

  /**
   * 数据收集结束
   *
   * @param context context
   */
  public void onTimeCollectStop(Context context) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    // Uses the application context, the same one onTimeCollectStart registered with.
    CollectTimerReceiver.unregisterReceiver(context.getApplicationContext());
  }

  public void onOrderSubmit(int amount) {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onOrderSubmit(amount);
  }

  public void onAppActive() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onAppActive();
  }

  /**
   * CollectTimerReceiver.report calls the retention methods below as the elapsed time enters each
   * window; like every other event, they are dropped before initColloctor.
   */
  public void on24hStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on24hStay();
  }

  public void onNextDayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onNextDayStay();
  }

  public void on2dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on2dayStay();
  }

  public void on3dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on3dayStay();
  }

  public void on4dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on4dayStay();
  }

  public void on5dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on5dayStay();
  }

  public void on6dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on6dayStay();
  }

  public void onWeekStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.onWeekStay();
  }

  public void on14dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on14dayStay();
  }

  public void on30dayStay() {
    if (collectInterface == null || !iniCollectEnd) {
      return;
    }
    collectInterface.on30dayStay();
  }

}
