/*
 * Holds one store book's data as parsed from the network and converts it into reader-side book
 * objects: getKMBook builds a text book, getAudioBook an audio book, and getCommonBook wraps one
 * of them. Audio questions are passed to AudioTypeChecker with audio_type, and
 * getSubTitleWithScore builds and caches a subtitle-and-score line.
 */
package com.torlebex.qmbook.store.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.base.BsCommonBook;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import unnamed.AudioTypeChecker;
import unnamed.IntroTextUtil;

public class BookStoreBookEntity extends BaseStatEntity implements INetEntity {

    private String id;
    private String title;
    private String intro;
    private String image_link;
    private String order;
    private String sub_title;
    private String author;
    private String score;
    /**
     * Cache for getSubTitleWithScore, which fills it; there is no setter.
     */
    private String subTitleWithScore;
    private String audio_type;


    /**
     * Static, so all instances share one builder; getSubTitleWithScore creates it on first use and
     * clears it before each later use.
     */
    private static StringBuilder stringBuilder;

    public BookStoreBookEntity() {

    }


    public boolean isAudioBook() {
        return AudioTypeChecker.getInstance().isAudioBookType(audio_type);
    }

    public boolean isRealPerson() {
        return AudioTypeChecker.getInstance().isRealPersonType(audio_type);
    }

    @NonNull
    public KMBook getKMBook() {
        KMBook book = new KMBook();
        book.setBookId(getId());
        // The URL id is the fixed string "0" for every entity.
        book.setBookUrlId("0");
        book.setBookName(getTitle());
        book.setBookImageLink(getImage_link());
        return book;
    }

    @NonNull
    public AudioBook getAudioBook() {
        AudioBook book = new AudioBook();
        // The same id serves as both album id and book id.
        book.setAlbumId(id);
        book.setAlbumTitle(title);
        book.setAlbumImageUrl(image_link);
        book.setBookId(id);
        return book;
    }

    @NonNull
    public BsCommonBook getCommonBook(boolean isRealPerson) {
        // Chooses by the caller's flag, not by audio_type: true wraps getAudioBook(), false wraps
        // getKMBook().
        return isRealPerson ? new BsCommonBook(getAudioBook()) : new BsCommonBook(getKMBook());

    }

    public String getAudio_type() {
        return audio_type;
    }

    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getIntro() {
        // Returns the intro passed through IntroTextUtil.formatIntro, not the raw stored field.
        return IntroTextUtil.formatIntro(intro);
    }

    public String getOrder() {
        return order;
    }

    public String getScore() {
        return score;
    }

    public String getSubTitleWithScore() {
        // A non-empty cached value is returned at once, so later changes to sub_title or score are
        // not reflected; an empty result is rebuilt on every call.
        if (TextUtil.isNotEmpty(subTitleWithScore)) {
            return subTitleWithScore;
        }

        // shared builder, reset before each use
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.setLength(0);
        }
        stringBuilder.append(TextUtil.replaceNullString(getSub_title()));

        // Example: subtitle "Fantasy" and score "9.1" give "Fantasy・9.1"; if the builder is still
        // empty after the subtitle, no separator is added and the result is "9.1"; with an empty
        // score only the subtitle remains.
        if (TextUtil.isNotEmpty(getScore())) {
            if (TextUtil.isNotEmpty(stringBuilder)) {
                stringBuilder.append("\u30fb");
            }
            stringBuilder.append(getScore());
        }

        // The result is stored as the cache before returning, and the shared builder is left free
        // for the next call.
        subTitleWithScore = stringBuilder.toString();
        return stringBuilder.toString();
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }


    public void setAudio_type(String audio_type) {
        this.audio_type = audio_type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
