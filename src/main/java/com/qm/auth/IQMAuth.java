/*
 * Contract for phone-number auth: init, fetch phone info, log in and set a timeout, with results
 * delivered through ITokenListener.
 */
package com.qm.auth;

import com.qm.auth.entity.BaseUserStatisticalEntity;

public interface IQMAuth {
  void authInit();

  void getPhoneInfo(int prePhoneInfoPos, BaseUserStatisticalEntity entity, ITokenListener listener);

  void loginAuth(BaseUserStatisticalEntity entity, ITokenListener listener);

  void setOverTime(long time);
}
