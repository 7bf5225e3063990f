/*
 * Receives a reward video's outcome: a result code with configs, or an error code with a message.
 */
package com.torlebex.qmreader.bridge.ad;

import java.util.HashMap;

public interface IRewardVideoListener {
    void onSuccess(int rewardResult, HashMap<String, String> configs);

    void onError(int errorCode, String errorMsg);

}
