package com.torlebex.qmreader.commonvoice.download.model;

/**
 * The config centre's listening_client/audio_cache: whether upcoming chapters are pre-downloaded while listening,
 * how many (on Wi-Fi, on mobile data), how many finished ones are kept, the free disk space (bytes) it needs and
 * how long (seconds) a chapter plays before the window is built.
 */
public class AudioCacheConfig {
    private boolean enable = true;
    private int wifi_cache_count = 3;
    private int cellular_cache_count = 1;
    private int max_cache_count = 10;
    private long min_disk_free_space = 200L * 1024 * 1024;
    private long trigger_delay_seconds = 10;

    public boolean isEnable() {
        return enable;
    }

    public int getWifiCacheCount() {
        return wifi_cache_count;
    }

    public int getCellularCacheCount() {
        return cellular_cache_count;
    }

    public int getMaxCacheCount() {
        return max_cache_count;
    }

    public long getMinDiskFreeSpace() {
        return min_disk_free_space;
    }

    public long getTriggerDelaySeconds() {
        return trigger_delay_seconds;
    }

    @Override
    public String toString() {
        return "AudioCacheConfig{enable=" + enable + ", wifi=" + wifi_cache_count + ", cellular=" + cellular_cache_count
                + ", max=" + max_cache_count + ", minFree=" + min_disk_free_space + ", delay=" + trigger_delay_seconds + "}";
    }
}
