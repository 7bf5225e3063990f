package com.torlebex.qmreader.bookshelf.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer type that BookShelfApi declares; nothing in the app reads its fields yet.
 */
public class BookUpdateResponse extends BaseResponse {
}
