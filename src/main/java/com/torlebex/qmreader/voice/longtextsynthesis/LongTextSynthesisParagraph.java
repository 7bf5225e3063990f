/*
 * One paragraph of long-text synthesis data, holding its sentences as a list in the kept field ss;
 * the getter returns null until the list is set.
 */
package com.torlebex.qmreader.voice.longtextsynthesis;

import androidx.annotation.Keep;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

@Keep
public class LongTextSynthesisParagraph implements INetEntity {

    @Keep
    private List<LongTextSynthesisSentence> ss;

    public List<LongTextSynthesisSentence> getSs() {
        return ss;
    }

    public void setSs(List<LongTextSynthesisSentence> sentences) {
        this.ss = sentences;
    }
}
