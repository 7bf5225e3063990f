/*
 * Implements IQMAuth on the SecPure SDK. Every instance submits the SDK policy grant when it is
 * constructed. getPhoneInfo runs SecPure.preVerify and loginAuth runs SecPure.verify, and both are
 * gated by isOpen, which reads the auth switch from SwitchConfig; when the switch is closed, the
 * listener receives null at once. A successful result becomes a NumberInfoEntity, which is saved
 * through QMAuthManager and then passed to the listener. getPhoneInfo also reports each outcome
 * through reportResultStat, which picks a success, no-network or fail event by the caller's
 * position code and sends a sensor event with the elapsed time.
 */
package com.qm.auth;

import com.mob.MobSDK;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.BaseUserStatisticalEntity;
import com.qm.auth.entity.NumberInfoEntity;

import java.util.HashMap;

import unnamed.AppContext;
import unnamed.StatisticsReporter;
import unnamed.SwitchConfig;

public class MobTechImpl implements IQMAuth {

  {
    // Runs on every construction before any constructor body, so the policy grant is submitted
    // before this instance makes any SecPure call.
    authInit();
  }

  @Override
  public void setOverTime(long time) {
  }

  @Override
  public void authInit() {
    MobSDK.submitPolicyGrantResult(true);
  }

  @Override
  public void getPhoneInfo(int prePhoneInfoPos, BaseUserStatisticalEntity entity, final ITokenListener listener) {
    // With the switch off, no SDK call is made, but a fail event is still reported:
    // reportResultStat with a null result goes to reportFailStat(pos, null), which sends the event
    // without params.
    if (!isOpen()) {
      if (listener != null) {
        listener.onGetTokenComplete(null);
      }

      reportResultStat(prePhoneInfoPos, null, entity);
      return;
    }

    // Results come back only through this callback, not a return value, so the listener and the
    // statistics are both driven from inside it.
    SecPure.preVerify(new OperationCallback<PreVerifyResult>() {
      @Override
      public void onComplete(PreVerifyResult data) {
        // A null result counts as a failure; error code -101 is put on the entity so that the
        // sensor event in reportResultStat carries it.
        if (data == null) {
          if (listener != null) {
            listener.onGetTokenComplete(null);
          }
          entity.setError_code("-101");
          reportResultStat(prePhoneInfoPos, null, entity);
          return;
        }
        String smsNumber = data.getSecurityPhone();
        String operaterType = data.getOperator();
        String iot = "";
        // The first match wins, checked in the order CMCC, CUCC, CTCC. For example, an operator
        // string containing CUCC yields type "2", and a string matching none of the three leaves
        // the type empty.
        if (operaterType.contains("CMCC")) {
          iot = "1";
        } else if (operaterType.contains("CUCC")) {
          iot = "2";
        } else if (operaterType.contains("CTCC")) {
          iot = "3";
        }
        String agreement1 = data.getUiElement().getPrivacyName();
        String agreement2 = data.getUiElement().getPrivacyUrl();
        String maskNumber = data.getUiElement().getSlogan();

        NumberInfoEntity jsonBean = new NumberInfoEntity();
        jsonBean.setOperatorType(iot);
        jsonBean.setSecurityphone(smsNumber);
        jsonBean.setOperatorTypeString(operaterType);
        // On this path the result code is fixed to 103000, while onFailure stores the SDK's own
        // error code instead.
        jsonBean.setResultCode("103000");
        LogCat.d("20230811", "getphoneinfo： " + smsNumber + ", " + operaterType);
        // The number info is serialised with togson and saved before the listener is called, and
        // the statistics are reported last.
        QMAuthManager.getInstance().saveNumberInfo(AppContext.getContext(), QMAuthManager.getInstance().togson(jsonBean));
        if (listener != null) {
          listener.onGetTokenComplete(jsonBean);
        }

        reportResultStat(prePhoneInfoPos, jsonBean, entity);

      }

      @Override
      public void onFailure(VerifyException e) {
        if (listener != null) {
          listener.onGetTokenComplete(null);
        }
        LogCat.d("20230811", "onFailure： " + e.getCode() + ", " + e.getMessage());

        // The SDK code is written both to the result's code, which reportResultStat classifies
        // through NumberInfoEntity's checks, and to the entity's error code, which the sensor
        // event sends.
        int code = e.getCode();
        String msg = e.getMessage();
        Throwable cause = e.getCause();
        if (cause != null) {
          cause.getMessage();
        }
        NumberInfoEntity jsonBean = new NumberInfoEntity();
        jsonBean.setResultCode(String.valueOf(code));
        entity.setError_code(String.valueOf(code));
        reportResultStat(prePhoneInfoPos, jsonBean, entity);
      }
    }, true);
  }

  @Override
  public void loginAuth(BaseUserStatisticalEntity entity, final ITokenListener listener) {
    // Unlike getPhoneInfo, a closed switch here sends no statistics, only null to the listener.
    if (!isOpen()) {
      if (listener != null) {
        listener.onGetTokenComplete(null);
      }
      return;
    }
    SecPure.verify(new OperationCallback<VerifyResult>() {
      @Override
      public void onComplete(VerifyResult data) {
        // Only null data and onFailure emit Overall_Login_Result, with -100 for null data or the
        // SDK code on failure; a successful login sends no sensor event here.
        if (data == null) {
          if (listener != null) {
            listener.onGetTokenComplete(null);
          }
          QMAuthManager.getInstance().onSensorEvent("Overall_Login_Result", 10000, 0, "", "", "一键登录", "异常", "-100", "");
          return;
        }
        String opToken = data.getOpToken();
        String token = data.getToken();
        String operaterType = data.getOperator();
        String iot = "";
        if (operaterType.contains("CMCC")) {
          iot = "1";
        } else if (operaterType.contains("CUCC")) {
          iot = "2";
        } else if (operaterType.contains("CTCC")) {
          iot = "3";
        }
        String smsNumber = data.getSecurityPhone();
        String numberMark1 = data.getUiElement().getPrivacyName();
        String numberMark2 = data.getUiElement().getPrivacyUrl();
        String numberMark3 = data.getUiElement().getSlogan();

        NumberInfoEntity jsonBean = new NumberInfoEntity();

        // Uses the same operator mapping and fixed 103000 code as getPhoneInfo, and adds both the
        // token and the opToken from the verify result.
        jsonBean.setOperatorTypeString(operaterType);
        jsonBean.setOperatorType(iot);
        jsonBean.setSecurityphone(smsNumber);
        jsonBean.setResultCode("103000");
        jsonBean.setToken(token);
        jsonBean.setOpToken(opToken);
        LogCat.d("20230811", "login： " + smsNumber);
        QMAuthManager.getInstance().saveNumberInfo(AppContext.getContext(), QMAuthManager.getInstance().togson(jsonBean));
        if (listener != null) {
          listener.onGetTokenComplete(jsonBean);
        }
      }

      @Override
      public void onFailure(VerifyException e) {
        LogCat.d("20230811", "onFailure： " + e.getCode() + ", " + e.getMessage());
        // On a login failure the stored number info is overwritten with an empty string, which the
        // failure path in getPhoneInfo does not do.
        QMAuthManager.getInstance().saveNumberInfo(AppContext.getContext(), "");
        if (listener != null) {
          listener.onGetTokenComplete(null);
        }
        int code = e.getCode();
        QMAuthManager.getInstance().onSensorEvent("Overall_Login_Result", 10000, 0, "", "", "一键登录", "异常", code + "", "");
      }
    });
  }

  /**
   * Only the exact string "1" counts as open; null or any other value closes both flows, and
   * calling equals on the literal avoids a null dereference.
   */
  public boolean isOpen() {
    String isOpen = SwitchConfig.getInstance().getAuthSwitch(AppContext.getContext());
    return "1".equals(isOpen);
  }

  /**
   * For one take-number attempt, sends both a position-keyed StatisticsReporter event and the
   * Overall_Phonescrip_Result sensor event. A null result is a fail with no params; otherwise
   * isSuccess sends a duration, noSim or noDataNetAlive sends a no-network event with tagid, and
   * anything else sends a fail with tagid.
   */
  private void reportResultStat(int prePhoneInfoPos, NumberInfoEntity numberInfoEntity, final BaseUserStatisticalEntity entity) {
    if (numberInfoEntity == null) {
      LogCat.d("getPhoneInfo", "取号失败： 返回json为空");
      reportFailStat(prePhoneInfoPos, null);
    } else {
      HashMap<String, String> statistical = new HashMap<>(2);
      String resultCode = TextUtil.replaceNullString(numberInfoEntity.getResultCode());
      if (numberInfoEntity.isSuccess()) {
        LogCat.d("getPhoneInfo", "取号成功： " + numberInfoEntity);
        // Elapsed milliseconds since entity.getDuration(): if it returned 1000 and the current
        // time is 1600, duration is "600".
        statistical.put("duration", String.valueOf(System.currentTimeMillis() - entity.getDuration()));
        reportSuccessStat(prePhoneInfoPos, statistical);
      } else if (numberInfoEntity.noSim() || numberInfoEntity.noDataNetAlive()) {
        LogCat.d("getPhoneInfo", "无网络或无sim卡: " + resultCode);
        statistical.put("tagid", resultCode);
        reportNoNetworkStat(prePhoneInfoPos, statistical);
      } else {
        LogCat.d("getPhoneInfo", "其他错误：" + resultCode);
        statistical.put("tagid", resultCode);
        reportFailStat(prePhoneInfoPos, statistical);
      }
    }
    // Success is judged again for the sensor event, and the error code is sent only on failure;
    // when the switch is off, that is whatever code the entity already held.
    boolean success = numberInfoEntity != null && numberInfoEntity.isSuccess();
    String duration = String.valueOf(System.currentTimeMillis() - entity.getDuration());

    QMAuthManager.getInstance().onSensorEvent("Overall_Phonescrip_Result", 10000, 0, "", "",
            entity.getPosition(), success ? "成功" : "失败",
            success ? "" : entity.getError_code(),
            duration);
  }

  /**
   * Public pass-through so callers outside this class can send the success event for a position.
   */
  public void handlerSuccessStatCode(int prePhoneInfoPos, HashMap<String, String> statistical) {
    reportSuccessStat(prePhoneInfoPos, statistical);
  }

  /**
   * Position codes 99, 1, 2 and 3 each map to one event ID; any other position leaves it null, and
   * nothing is reported.
   */
  private void reportSuccessStat(int prePhoneInfoPos, HashMap<String, String> statistical) {
    String eventID = null;
    switch (prePhoneInfoPos) {
      case 99:
        eventID = "phonelogin_#_phonescripe_succeed";
        break;
      case 1:
        eventID = "launch_#_phonescrip_succeed";
        break;
      case 2:
        eventID = "everypages_logout_phonescrip_succeed";
        break;
      case 3:
        eventID = "everypages_online_phonescrip_succeed";
        break;
    }
    if (TextUtil.isNotEmpty(eventID)) {
      StatisticsReporter.onEventWithParams(eventID, statistical);
    }
  }

  public void handlerNoMobileNetStatCode(int prePhoneInfoPos, HashMap<String, String> statistical) {
    reportNoNetworkStat(prePhoneInfoPos, statistical);
  }

  /**
   * Uses the same position mapping as reportSuccessStat, with the no-network event names.
   */
  private void reportNoNetworkStat(int prePhoneInfoPos, HashMap<String, String> statistical) {
    String eventID = null;
    switch (prePhoneInfoPos) {
      case 99:
        eventID = "phonelogin_#_phonescripe_nomblnet";
        break;
      case 1:
        eventID = "launch_#_phonescrip_nomblnet";
        break;
      case 2:
        eventID = "everypages_logout_phonescrip_nomblnet";
        break;
      case 3:
        eventID = "everypages_online_phonescrip_nomblnet";
        break;
    }
    if (TextUtil.isNotEmpty(eventID)) {
      StatisticsReporter.onEventWithParams(eventID, statistical);
    }
  }

  public void handlerFailStatCode(int prePhoneInfoPos, HashMap<String, String> statistical) {
    reportFailStat(prePhoneInfoPos, statistical);
  }

  /**
   * Uses the same position mapping. Unlike the other two, a null map sends the plain event without
   * params, which is the path taken when there is no result at all.
   */
  private void reportFailStat(int prePhoneInfoPos, HashMap<String, String> statistical) {
    String eventID = null;
    switch (prePhoneInfoPos) {
      case 99:
        eventID = "phonelogin_#_phonescripe_fail";
        break;
      case 1:
        eventID = "launch_#_phonescrip_fail";
        break;
      case 2:
        eventID = "everypages_logout_phonescrip_fail";
        break;
      case 3:
        eventID = "everypages_online_phonescrip_fail";
        break;
    }
    if (TextUtil.isNotEmpty(eventID)) {
      if (statistical == null) {
        StatisticsReporter.onEvent(eventID);
      } else {
        StatisticsReporter.onEventWithParams(eventID, statistical);
      }
    }
  }

  /**
   * Exposes the full classification, including the sensor event, to callers outside this class.
   */
  public void handlerResultStatCode(int prePhoneInfoPos, NumberInfoEntity numberInfoEntity, BaseUserStatisticalEntity entity) {
    reportResultStat(prePhoneInfoPos, numberInfoEntity, entity);
  }
}
