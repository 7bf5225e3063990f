/*
 * Wraps the FlyVerify SDK for operator one-key login. getPhoneInfo pre-verifies the SIM number and
 * oneKeyLogin fetches login tokens; both first require the remote switch to read "1". Each success
 * builds an OperatorAuthInfo, saves it as JSON through PhoneLoginManager and hands it to the
 * LoginResultCallback, while every failure hands over null. Pre-verify outcomes are also reported
 * twice: once as a page-specific statistics event chosen by a position code (1, 2, 3 or 99), then
 * as an overall result event. The constructor submits the policy grant, so an instance has granted
 * before its own SDK calls.
 */
package unnamed;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.BaseUserStatisticalEntity;

import java.util.HashMap;

public class OneKeyLoginManager implements OneKeyLoginApi {

    public OneKeyLoginManager() {
        submitPolicyGrant();
    }

    /**
     * 失败回调统计
     *
     * @param prePhoneInfoPos 1 启动页、2离线页、3在线页面、99手机一键登录
     */
    private void reportFailStatistic(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        // The position alone picks the event name, and any position other than 1, 2, 3 or 99
        // leaves it null, so nothing is sent. A null map sends the bare event; otherwise the map
        // goes along as parameters.
        String eventCode = null;
        switch (prePhoneInfoPos) {
            case 1:
                eventCode = "launch_#_phonescrip_fail";
                break;
            case 2:
                eventCode = "everypages_logout_phonescrip_fail";
                break;
            case 3:
                eventCode = "everypages_online_phonescrip_fail";
                break;
            case 99:
                eventCode = "phonelogin_#_phonescripe_fail";
                break;
            default:
        }

        if (TextUtil.isNotEmpty(eventCode)) {
            if (hashMapStatistic == null) {
                StatisticsReporter.onEvent(eventCode);
            } else {
                StatisticsReporter.onEventWithParams(eventCode, hashMapStatistic);
            }
        }
    }

    /**
     * 无网络或无sim卡统计
     *
     * @param prePhoneInfoPos 1 启动页、2离线页、3在线页面、99手机一键登录
     */
    private void reportNoNetworkStatistic(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        // Same position mapping as the fail report, but the map is always passed to
        // onEventWithParams, with no bare-event branch.
        String eventCode = null;
        switch (prePhoneInfoPos) {
            case 1:
                eventCode = "launch_#_phonescrip_nomblnet";
                break;
            case 2:
                eventCode = "everypages_logout_phonescrip_nomblnet";
                break;
            case 3:
                eventCode = "everypages_online_phonescrip_nomblnet";
                break;
            case 99:
                eventCode = "phonelogin_#_phonescripe_nomblnet";
                break;
            default:
        }

        if (TextUtil.isNotEmpty(eventCode)) {
            StatisticsReporter.onEventWithParams(eventCode, hashMapStatistic);
        }
    }

    /**
     * Sorts one pre-verify outcome into a statistics event. Null info counts as a failure with no
     * parameters. Success sends elapsed time. A no-network or no-SIM result sends the result code
     * as tagid under the nomblnet event. Anything else sends tagid under the fail event. The
     * overall event follows in every case.
     */
    private void reportPhoneInfoResult(final int prePhoneInfoPos, OperatorAuthInfo numberInfoEntity, BaseUserStatisticalEntity userStatisticalEntity) {
        if (numberInfoEntity == null) {
            LogCat.d("getPhoneInfo", "取号失败： 返回json为空");
            reportFailStatistic(prePhoneInfoPos, null);
        } else {
            HashMap<String, String> hashMapStatistic = new HashMap<>(2);
            String statisticJson = TextUtil.replaceNullString(numberInfoEntity.getResultCode());
            if (numberInfoEntity.isSuccess()) {
                LogCat.d("getPhoneInfo", "取号成功： " + numberInfoEntity);
                // The entity's duration field is used as a start time in milliseconds: a start of
                // 1000 with now at 1450 gives "450".
                hashMapStatistic.put("duration", String.valueOf(System.currentTimeMillis() - userStatisticalEntity.getDuration()));
                reportSuccessStatistic(prePhoneInfoPos, hashMapStatistic);
            } else if (numberInfoEntity.isNoNetwork() || numberInfoEntity.isNoSimCard()) {
                LogCat.d("getPhoneInfo", "无网络或无sim卡: " + statisticJson);
                hashMapStatistic.put("tagid", statisticJson);
                reportNoNetworkStatistic(prePhoneInfoPos, hashMapStatistic);
            } else {
                LogCat.d("getPhoneInfo", "其他错误：" + statisticJson);
                hashMapStatistic.put("tagid", statisticJson);
                reportFailStatistic(prePhoneInfoPos, hashMapStatistic);
            }
        }

        // Runs after every branch, including null info, so userStatisticalEntity must never be
        // null here. The error code is sent only on failure, and the status is "成功" or "失败".
        boolean isSuccess = numberInfoEntity != null && numberInfoEntity.isSuccess();
        String duration = String.valueOf(System.currentTimeMillis() - userStatisticalEntity.getDuration());
        PhoneLoginManager.getInstance().reportOverallResult("Overall_Phonescrip_Result",
                10000, 0, "", "",
                userStatisticalEntity.getPosition(),
                isSuccess ? "成功" : "失败", isSuccess ? "" : userStatisticalEntity.getError_code(), duration);
    }

    /**
     * 取号成功回调统计
     *
     * @param prePhoneInfoPos 1 启动页、2离线页、3在线页面、99手机一键登录
     */
    private void reportSuccessStatistic(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        String eventCode = null;
        switch (prePhoneInfoPos) {
            case 1:
                eventCode = "launch_#_phonescrip_succeed";
                break;
            case 2:
                eventCode = "everypages_logout_phonescrip_succeed";
                break;
            case 3:
                eventCode = "everypages_online_phonescrip_succeed";
                break;
            case 99:
                eventCode = "phonelogin_#_phonescripe_succeed";
                break;
            default:
        }
        if (TextUtil.isNotEmpty(eventCode)) {
            StatisticsReporter.onEventWithParams(eventCode, hashMapStatistic);
        }
    }

    @Override
    public void onOverTime(long timeOut) {
    }

    /**
     * 预取号，并上报取号结果统计
     */
    @Override
    public void getPhoneInfo(final int prePhoneInfoPos, final BaseUserStatisticalEntity userStatisticalEntity, final LoginResultCallback callback) {
        // With the switch off, the callback gets null and the attempt is still reported as a
        // failure with null info. The position's fail event and a failed overall event therefore
        // both fire.
        if (!isOneKeyLoginAvailable()) {
            if (callback != null) {
                callback.onResult(null);
            }
            reportPhoneInfoResult(prePhoneInfoPos, null, userStatisticalEntity);
            return;
        }
        FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
            @Override
            public void onComplete(PreVerifyResult data) {
                handlePreVerifyResult(data);
            }

            @Override
            public void onFailure(VerifyException exception) {
                // The callback is told first; reporting follows.
                if (callback != null) {
                    callback.onResult(null);
                }
                LogCat.d("20230811", "onFailure： " + exception.getCode() + ", " + exception.getMessage());
                int errorCode = exception.getCode();
                String errorMsg = exception.getMessage();
                Throwable cause = exception.getCause();
                String causeMsg = null;
                if (cause != null) {
                    causeMsg = cause.getMessage();

                }

                // A bare info object holding only the exception code lets reportPhoneInfoResult
                // sort it through its own isSuccess, isNoNetwork and isNoSimCard checks and put
                // the code in tagid.
                OperatorAuthInfo authInfo = new OperatorAuthInfo();
                authInfo.setResultCode(String.valueOf(errorCode));

                // Stored on the entity so the overall event carries this code as its error code.
                userStatisticalEntity.setError_code(String.valueOf(errorCode));
                reportPhoneInfoResult(prePhoneInfoPos, authInfo, userStatisticalEntity);
            }

            /**
             * 处理预取号回调
             * @param preVerifyResult 可能为null
             */
            private void handlePreVerifyResult(PreVerifyResult preVerifyResult) {
                if (preVerifyResult == null) {//预取号结果为null时按失败上报
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    // "-101" marks a null pre-verify result, apart from the SDK's own error codes.
                    userStatisticalEntity.setError_code("-101");
                    reportPhoneInfoResult(prePhoneInfoPos, null, userStatisticalEntity);
                    return;
                }
                String phone = preVerifyResult.getSecurityPhone();
                String operator = preVerifyResult.getOperator();
                String operator2 = "";
                // Maps the operator to a type: "CMCC" gives "1", "CUCC" gives "2", "CTCC" gives
                // "3", anything else gives "". The operator string is dereferenced, so a non-null
                // result must carry one.
                if (operator.contains("CMCC")) {
                    operator2 = "1";
                } else if (operator.contains("CUCC")) {
                    operator2 = "2";
                } else if (operator.contains("CTCC")) {
                    operator2 = "3";
                }
                String privacyName = preVerifyResult.getUiElement().getPrivacyName();
                String privacyUrl = preVerifyResult.getUiElement().getPrivacyUrl();
                String slogan = preVerifyResult.getUiElement().getSlogan();

                //保存取号result结果，为后续完成登录打标存储下来
                OperatorAuthInfo authInfo = new OperatorAuthInfo();
                authInfo.setOperatorType(operator2);
                authInfo.setSecurityPhone(phone);
                authInfo.setOperator(operator);
                // handleVerifyResult writes the same code, so info saved by either path carries
                // it.
                authInfo.setResultCode("103000");

                LogCat.d("20230811", "getphoneinfo： " + phone + ", " + operator);
                // Saved before the callback is notified, so anything the callback triggers after
                // this point can read the new info.
                PhoneLoginManager.getInstance().saveNumberInfo(AppContext.getContext(), PhoneLoginManager.getInstance().toJson(authInfo));
                if (callback != null) {
                    callback.onResult(authInfo);
                }

                // Reported last, after the caller already has the result.
                reportPhoneInfoResult(prePhoneInfoPos, authInfo, userStatisticalEntity);
            }
        }, true);
    }

    /**
     * 一键登录登录，并将登录结果返回
     */
    @Override
    public void oneKeyLogin(final BaseUserStatisticalEntity userStatisticalEntity, final LoginResultCallback callback) {
        // Unlike getPhoneInfo, a disabled switch here only returns null and reports no statistics.
        if (!isOneKeyLoginAvailable()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        FlyVerify.verify(new OperationCallback<VerifyResult>() {
            @Override
            public void onComplete(VerifyResult data) {
                handleVerifyResult(data);
            }

            @Override
            public void onFailure(VerifyException exception) {
                LogCat.d("20230811", "onFailure： " + exception.getCode() + ", " + exception.getMessage());
                // Saving "" replaces any info stored by an earlier pre-verify or login before the
                // caller hears of the failure.
                PhoneLoginManager.getInstance().saveNumberInfo(AppContext.getContext(), "");
                if (callback != null) {
                    callback.onResult(null);
                }
                // Login failures go only to the overall event with status "异常" and the exception
                // code; no position-keyed event is sent.
                PhoneLoginManager.getInstance().reportOverallResult("Overall_Login_Result",
                        10000, 0, "", "",
                        "一键登录",
                        "异常", exception.getCode() + "", "");
            }

            private void handleVerifyResult(VerifyResult verifyResult) {
                // A null result reports "-100", distinct from pre-verify's "-101". Saved info is
                // left as it was, unlike the onFailure path.
                if (verifyResult == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    PhoneLoginManager.getInstance().reportOverallResult("Overall_Login_Result",
                            10000, 0, "", "",
                            "一键登录",
                            "异常", "-100", "");
                    return;
                }
                // getOpToken goes to setOpToken and getToken goes to setToken, even though the
                // local names differ.
                String token = verifyResult.getOpToken();
                String accessCode = verifyResult.getToken();
                String operator = verifyResult.getOperator();
                String operator2 = "";
                if (operator.contains("CMCC")) {
                    operator2 = "1";
                } else if (operator.contains("CUCC")) {
                    operator2 = "2";
                } else if (operator.contains("CTCC")) {
                    operator2 = "3";
                }

                String phone = verifyResult.getSecurityPhone();
                String privacyName = verifyResult.getUiElement().getPrivacyName();
                String privacyUrl = verifyResult.getUiElement().getPrivacyUrl();
                String slogan = verifyResult.getUiElement().getSlogan();

                //保存登录的token
                OperatorAuthInfo authInfo = new OperatorAuthInfo();
                authInfo.setOperator(operator);
                authInfo.setOperatorType(operator2);
                authInfo.setSecurityPhone(phone);
                authInfo.setResultCode("103000");
                authInfo.setToken(accessCode);
                authInfo.setOpToken(token);

                LogCat.d("20230811", "login： " + phone);
                // Overwrites what getPhoneInfo saved, now with both tokens added.
                PhoneLoginManager.getInstance().saveNumberInfo(AppContext.getContext(), PhoneLoginManager.getInstance().toJson(authInfo));

                if (callback != null) {
                    callback.onResult(authInfo);
                }
            }
        });
    }

    @Override
    public void submitPolicyGrant() {
        // Always reports the grant as given; nothing here ever sends a refusal.
        FlyVerify.submitPolicyGrantResult(true);
    }

    /**
     * 失败统计
     */
    public void reportFail(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        // Public pass-throughs let outside callers emit the same position-keyed events with the
        // same rules, including silence for unknown positions.
        reportFailStatistic(prePhoneInfoPos, hashMapStatistic);
    }

    /**
     * 无网络
     */
    public void reportNoNetwork(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        reportNoNetworkStatistic(prePhoneInfoPos, hashMapStatistic);
    }

    /**
     * 提交结果
     */
    public void reportPhoneInfo(int prePhoneInfoPos, OperatorAuthInfo numberInfoEntity, BaseUserStatisticalEntity userStatisticalEntity) {
        // The same precondition applies here: userStatisticalEntity must be non-null even when
        // numberInfoEntity is null.
        reportPhoneInfoResult(prePhoneInfoPos, numberInfoEntity, userStatisticalEntity);
    }

    /**
     * 成功
     */
    public void reportSuccess(int prePhoneInfoPos, HashMap<String, String> hashMapStatistic) {
        reportSuccessStatistic(prePhoneInfoPos, hashMapStatistic);
    }

    public boolean isOneKeyLoginAvailable() {
        // Comparing with the literal first means a null switch value reads as disabled instead of
        // throwing; any value other than "1" disables both flows.
        return "1".equals(AppConfigManager.getInstance().getOneClickLoginSwitch(AppContext.getContext()));
    }
}
