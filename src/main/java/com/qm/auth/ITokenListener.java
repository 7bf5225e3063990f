package com.qm.auth;

import com.qm.auth.entity.NumberInfoEntity;

/**
 * The answer of a number fetch or a one-click login: the carrier's result, or null when there is none.
 */
public interface ITokenListener {
    void onGetTokenComplete(NumberInfoEntity entity);
}
