package com.torlebex.qmreader.bookshelf.model.response;

import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

/**
 * The answer of POST /api/v1/init/default-bookshelf: the books a new user's shelf starts with.
 */
public class BookshelfDefaultResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CloudBookEntity.CloudBook> books;

        public List<CloudBookEntity.CloudBook> getBooks() {
            return books;
        }
    }
}
