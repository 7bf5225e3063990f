/*
 * Stand-in for the speech-synthesis engine (an engine, not rebuilt here): it "speaks" a chapter's text without
 * sound, sentence by sentence, on the main looper, each sentence taking a time that grows with its length and
 * shrinks with the speed, and reports the spoken sentence and the progress in characters as it goes.
 */
package com.dalsavel.tts;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechEngine {
    /** Milliseconds one character takes at speed 1. */
    public static final long MILLIS_PER_CHAR = 200L;

    public interface Listener {
        void onSentenceStart(int index, String sentence, int charOffset);

        void onProgress(int spokenChars, int totalChars);

        void onDone();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> sentences = new ArrayList<>();
    private Listener listener;
    private float speed = 1f;
    private int index;
    private int totalChars;
    private int spokenChars;
    private boolean speaking;
    private final Runnable next = this::finishSentence;

    /** Splits text into sentences at 。！？!?. and line ends, keeping the mark with its sentence. */
    public static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                flush(out, current);
                continue;
            }
            current.append(c);
            if ("。！？!?.".indexOf(c) >= 0) {
                flush(out, current);
            }
        }
        flush(out, current);
        return out;
    }

    private static void flush(List<String> out, StringBuilder current) {
        String s = current.toString().trim();
        if (!s.isEmpty()) {
            out.add(s);
        }
        current.setLength(0);
    }

    /** Loads the text and starts at the sentence that holds character offset startChar. */
    public void speak(String text, int startChar, Listener listener) {
        stop();
        this.listener = listener;
        sentences.clear();
        sentences.addAll(split(text));
        totalChars = 0;
        for (String s : sentences) {
            totalChars += s.length();
        }
        index = 0;
        spokenChars = 0;
        while (index < sentences.size() && spokenChars + sentences.get(index).length() <= startChar) {
            spokenChars += sentences.get(index).length();
            index++;
        }
        speaking = true;
        startSentence();
    }

    private void startSentence() {
        if (!speaking) {
            return;
        }
        if (index >= sentences.size()) {
            speaking = false;
            listener.onDone();
            return;
        }
        String sentence = sentences.get(index);
        listener.onSentenceStart(index, sentence, spokenChars);
        handler.postDelayed(next, (long) (sentence.length() * MILLIS_PER_CHAR / speed));
    }

    private void finishSentence() {
        spokenChars += sentences.get(index).length();
        index++;
        listener.onProgress(spokenChars, totalChars);
        startSentence();
    }

    public void pause() {
        speaking = false;
        handler.removeCallbacks(next);
    }

    public void resume() {
        if (!speaking && listener != null && index < sentences.size()) {
            speaking = true;
            startSentence();
        }
    }

    public void stop() {
        speaking = false;
        handler.removeCallbacks(next);
    }

    public void setSpeed(float speed) {
        this.speed = speed <= 0 ? 1f : speed;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public int getSpokenChars() {
        return spokenChars;
    }

    public int getTotalChars() {
        return totalChars;
    }

    /** The time the whole text takes at the current speed, and the time already spoken. */
    public long getDurationMillis() {
        return (long) (totalChars * MILLIS_PER_CHAR / speed);
    }

    public long getPositionMillis() {
        return (long) (spokenChars * MILLIS_PER_CHAR / speed);
    }

    public String getSentence() {
        return index < sentences.size() ? sentences.get(index) : "";
    }
}
