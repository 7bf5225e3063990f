/*
 * One sentence entry of long-text synthesis data. The setters' parameter names label bt, et, st,
 * wep and wsp as begin time, end time, sentence text, and word end and start positions. @Keep
 * keeps each field and its short name through code shrinking.
 */
package com.torlebex.qmreader.voice.longtextsynthesis;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

@Keep
public class LongTextSynthesisSentence implements INetEntity {

    @Keep
    private long bt;
    @Keep
    private long et;
    @Keep
    private String st;
    @Keep
    private int wep;
    @Keep
    private int wsp;

    public long getBt() {
        return bt;
    }

    public long getEt() {
        return et;
    }

    public String getSt() {
        return st;
    }

    public int getWep() {
        return wep;
    }

    public int getWsp() {
        return wsp;
    }

    public void setBt(long begin_time) {
        this.bt = begin_time;
    }

    public void setEt(long end_time) {
        this.et = end_time;
    }

    public void setSt(String sentence_texts) {
        this.st = sentence_texts;
    }

    public void setWep(int word_end_pos) {
        this.wep = word_end_pos;
    }

    public void setWsp(int word_start_pos) {
        this.wsp = word_start_pos;
    }
}
