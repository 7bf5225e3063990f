package unnamed;

import java.util.Collection;
import com.torlebex.qmreader.commonvoice.ui.fragment.RelativeKmBook;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import unnamed.VoiceSelectEvent;

import com.torlebex.qmservice.reader.entity.CommonBook;

public class PlayInfoEntity {
    public CommonBook getCommonBook() { return null; }

    public String getBackgroundColor() { return null; }

    public boolean isAudioBook() { return false; }

    public List<VoiceListInfo> getVoiceList() { return null; }

    public Object getPlayTypeInfo() { return null; }

    public String getCoverUrl() { return null; }

    public String e() { return null; }

    public Object l() { return null; }

    public VoiceSelectEvent getVoiceSelect() { return null; }

    public ZLTextPosition getPosition() { return null; }

    public CommonBook getBook() { return null; }

    public ZLTextPositionWithTimestamp setPosition(ZLTextPositionWithTimestamp arg0) { return null; }

    public void setVoiceListInfo(VoiceListInfo arg0) {}

    public boolean isFree() { return false; }

    public Object getChapter() { return null; }

    public String getChapterId() { return null; }

    public String getAnchorName() { return null; }

    public int getVoiceInfo() { return 0; }

    public Object supportsCaptions() { return null; }

    public String getAlbumId() { return null; }

    public Object getRelativeBook() { return null; }

    public Object getStateLiveData() { return null; }

    public String getEmotionalVoices() { return null; }

    public String getFreeVoices() { return null; }

    public String getFamousVoices() { return null; }

    public Object getTtsConfig() { return null; }

    public Collection<? extends VoiceListInfo> getAlbumVoiceList() { return null; }

    public String getDefaultChapterId() { return null; }

    public String getAlbumTitle() { return null; }

    public boolean isDownloadEnabled() { return false; }

    public Object getDownloadExtra() { return null; }

    public int getPlayIndex() { return 0; }

    public Object getAlbum() { return null; }

    public Object getAlbumList() { return null; }

    public VoiceSelectEvent getVoiceSelectEvent() { return null; }

    public Object getPlayState() { return null; }

    public Object getChapterInfo() { return null; }

    public Object getCurrentChapter() { return null; }

    public boolean needReload() { return false; }

    public List<CommonChapter> getChapterList() { return null; }

    public void setCommonBook(CommonBook arg0) {}

    public boolean isBookDeleted() { return false; }

    public boolean isBookUnauthorized() { return false; }

    public boolean isBookIllegal() { return false; }

    public void setCommonChapter(CommonChapter arg0) {}

    public void setTimestampPosition(ZLTextPositionWithTimestamp arg0) {}

    public void setVoiceList(List<VoiceListInfo> arg0) {}

    public String setVoice(String arg0, int arg1) { return null; }

    public Object getAvailableVoices() { return null; }

    public void setCurrentVoice(VoiceListInfo arg0) {}

    public void reset() {}

    public RelativeKmBook getRelativeKmBook() { return null; }

    public Object getAudioInfo() { return null; }

    public Object getAlbumInfo() { return null; }

    public List<VoiceListInfo> getSelectedVoiceList() { return null; }

    public Object getCurrentVoice() { return null; }

    public List<CommonChapter> getChapters() { return null; }

    public void setVoiceChanged(boolean arg0) {}

    public void setDominantHue(Object arg0) {}

    public void setHasCaption(boolean arg0) {}

    public void setAlbumImageUrl(String arg0) {}

    public void setSelectedVoice(VoiceListInfo arg0) {}

    public boolean getSelectedVoice() { return false; }

    public void setAlbumVoices(List<VoiceListInfo> arg0) {}

    public void setType5Voices(List<VoiceListInfo> arg0) {}

    public void setType7Voices(List<VoiceListInfo> arg0) {}

    public void setAssociatedBook(CommonBook arg0) {}

    public void setBook(CommonBook arg0) {}

    public void setChapters(Object arg0) {}

    public void setExtraInfo(Object arg0) {}

    public void setCurrentChapter(CommonChapter arg0) {}

}
