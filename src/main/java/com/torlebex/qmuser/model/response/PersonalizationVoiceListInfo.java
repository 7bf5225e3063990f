/*
 * Models a list of voice entries and the local state a client keeps for each one. Each
 * PersonalizationVoiceInfo mixes descriptive fields (title, subtitle, avatar, VIP flag, zip URL,
 * prompt texts) with local state: a float download status using the sentinel constants declared
 * here, several prompt file paths, an ITEM_TYPE row kind, selection and in-use flags, and a list
 * index. PersonalizationDownloadedVoice keeps such entries in a string-keyed map. All the classes
 * are Serializable, so whole instances can be written out; only isVip, isVipUrl and toString run
 * the Robust guard.
 */
package com.torlebex.qmuser.model.response;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalizationVoiceListInfo implements INetEntity, Serializable {
    /**
     * Static, so Java serialization does not write it; only instance fields form the serialized
     * state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The download states share one float field as sentinels: -2 not downloaded, 0 started, -1
     * downloaded, -3 paused. Compare against these constants rather than repeating the literals.
     */
    public static final float NOT_DOWNLOAD = -2.0F;
    public static final float STARTED_DOWNLOAD = 0.0F;
    public static final float DOWNLOADED = -1.0F;
    public static final float DOWNLOAD_PAUSED = -3.0F;

    /**
     * Starts empty rather than null, but setList can replace it with null, and getList returns the
     * live reference.
     */
    private List<PersonalizationVoiceInfo> list = new ArrayList<>();

    public List<PersonalizationVoiceInfo> getList() {
        return list;
    }

    public void setList(List<PersonalizationVoiceInfo> list) {
        this.list = list;
    }

    public static class PersonalizationDownloadedVoice implements INetEntity, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts empty and has no setter; getMap returns the live HashMap, so callers add and
         * remove entries on it directly. Later puts under the same key replace earlier ones.
         */
        private HashMap<String, PersonalizationVoiceInfo> map = new HashMap<>();

        public HashMap<String, PersonalizationVoiceInfo> getMap() {
            return map;
        }
    }

    /**
     * Serializable like its container, so every non-static field below, paths and flags included,
     * travels with a serialized instance.
     */
    public static class PersonalizationVoiceInfo implements INetEntity, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String id;
        private String title;
        private String sub_title;
        private String avatar;
        private String is_vip;
        private String voice_zip_url;
        private String start_text;
        private String network_err_text;
        private boolean selected;
        /**
         * A new entry starts as NOT_DOWNLOAD (-2) until setDownloadStatus records another state.
         */
        private float downloadStatus = NOT_DOWNLOAD;

        /**
         * Stored as given; nothing in this class computes or checks this value against a file.
         */
        private String voiceFileContentMd5;
        /**
         * These paths are plain strings that this class only stores; nothing here checks that the
         * files exist.
         */
        private String network_err_voice_file_path;
        private String duration_over_voice_file_path;
        private String listen_over_voice_ing_file_path;
        private String listen_over_voice_end_file_path;
        private String start_voice_file_path;
        private String vip_remind_voice_url_file_path;

        /**
         * New entries are ITEM_NORMAL rows until setItemType marks them as empty, no-network or
         * error rows.
         */
        private ITEM_TYPE itemType = ITEM_TYPE.ITEM_NORMAL;
        private boolean isLocalDefault = false;
        /**
         * Starts at -1, outside any valid list index, until setIndexInList assigns a position.
         */
        private int indexInList = -1;

        /**
         * Kept separate from selected, so an entry can be selected without being in use, or the
         * other way round.
         */
        private boolean inUsing = false;

        public String getAvatar() {
            return avatar;
        }

        public float getDownloadStatus() {
            return downloadStatus;
        }

        public String getDuration_over_voice_file_path() {
            return duration_over_voice_file_path;
        }

        public String getId() {
            return id;
        }

        public int getIndexInList() {
            return indexInList;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public ITEM_TYPE getItemType() {
            return itemType;
        }

        public String getListen_over_voice_end_file_path() {
            return listen_over_voice_end_file_path;
        }

        public String getListen_over_voice_ing_file_path() {
            return listen_over_voice_ing_file_path;
        }

        public String getNetwork_err_text() {
            return network_err_text;
        }

        public String getNetwork_err_voice_file_path() {
            return network_err_voice_file_path;
        }

        public String getStart_text() {
            return start_text;
        }

        public String getStart_voice_file_path() {
            return start_voice_file_path;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getVip_remind_voice_url_file_path() {
            return vip_remind_voice_url_file_path;
        }

        public String getVoiceFileContentMd5() {
            return voiceFileContentMd5;
        }

        public String getVoice_zip_url() {
            return voice_zip_url;
        }

        public boolean isInUsing() {
            return inUsing;
        }

        public boolean isLocalDefault() {
            return isLocalDefault;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDownloadStatus(float downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public void setDuration_over_voice_file_path(String duration_over_voice_file_path) {
            this.duration_over_voice_file_path = duration_over_voice_file_path;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInUsing(boolean inUsing) {
            this.inUsing = inUsing;
        }

        public void setIndexInList(int indexInList) {
            this.indexInList = indexInList;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setItemType(ITEM_TYPE itemType) {
            this.itemType = itemType;
        }

        public void setListen_over_voice_end_file_path(String listen_over_voice_end_file_path) {
            this.listen_over_voice_end_file_path = listen_over_voice_end_file_path;
        }

        public void setListen_over_voice_ing_file_path(String listen_over_voice_ing_file_path) {
            this.listen_over_voice_ing_file_path = listen_over_voice_ing_file_path;
        }

        public void setLocalDefault(boolean localDefault) {
            isLocalDefault = localDefault;
        }

        public void setNetwork_err_text(String network_err_text) {
            this.network_err_text = network_err_text;
        }

        public void setNetwork_err_voice_file_path(String network_err_voice_file_path) {
            this.network_err_voice_file_path = network_err_voice_file_path;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setStart_text(String start_text) {
            this.start_text = start_text;
        }

        public void setStart_voice_file_path(String start_voice_file_path) {
            this.start_voice_file_path = start_voice_file_path;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip_remind_voice_url_file_path(String vip_remind_voice_url_file_path) {
            this.vip_remind_voice_url_file_path = vip_remind_voice_url_file_path;
        }

        public void setVoiceFileContentMd5(String voiceFileContentMd5) {
            this.voiceFileContentMd5 = voiceFileContentMd5;
        }

        public void setVoice_zip_url(String voice_zip_url) {
            this.voice_zip_url = voice_zip_url;
        }

        /**
         * TextUtils.equals accepts null, so an unset is_vip gives false; only exactly "1" counts
         * as VIP.
         */
        public boolean isVip() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31476, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return TextUtils.equals(is_vip, "1");
        }

        /**
         * Delegates to isVip, so the two agree unless a Robust replacement is active for one of
         * them.
         */
        public boolean isVipUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31477, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return isVip();
        }

        /**
         * Includes every instance field except isLocalDefault, indexInList and inUsing; a new
         * field must be added here by hand to appear in the string.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31478, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "PersonalizationVoiceInfo{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", sub_title='" + sub_title + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", is_vip='" + is_vip + '\'' +
                    ", voice_zip_url='" + voice_zip_url + '\'' +
                    ", start_text='" + start_text + '\'' +
                    ", network_err_text='" + network_err_text + '\'' +
                    ", selected=" + selected +
                    ", downloadStatus=" + downloadStatus +
                    ", voiceFileContentMd5='" + voiceFileContentMd5 + '\'' +
                    ", network_err_voice_file_path='" + network_err_voice_file_path + '\'' +
                    ", duration_over_voice_file_path='" + duration_over_voice_file_path + '\'' +
                    ", listen_over_voice_ing_file_path='" + listen_over_voice_ing_file_path + '\'' +
                    ", listen_over_voice_end_file_path='" + listen_over_voice_end_file_path + '\'' +
                    ", start_voice_file_path='" + start_voice_file_path + '\'' +
                    ", vip_remind_voice_url_file_path='" + vip_remind_voice_url_file_path + '\'' +
                    ", itemType=" + itemType +
                    '}';
        }
    }

    /**
     * Row kinds for entries in the voice list; ITEM_NORMAL is the default assigned to each new
     * PersonalizationVoiceInfo.
     */
    public enum ITEM_TYPE {
        ITEM_NORMAL,
        ITEM_EMPTY,
        ITEM_NO_NET,
        ITEM_ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
