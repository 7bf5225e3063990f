package com.torlebex.qmreader.voice.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.List;

/** The backend's page of books recommended beside the player. */
public class VoiceRecommendBookResponse extends BaseGenericResponse<VoiceRecommendBookResponse.Data> {
    public static class Data {
        private List<VoiceRecommendBookInfo> list;

        public List<VoiceRecommendBookInfo> getList() {
            return list;
        }
    }
}
