package com.torlebex.newreader.selection.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to a typo report; the app reads only whether it carries errors.
 */
public class BookCorrectResponse extends BaseResponse {
}
