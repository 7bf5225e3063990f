/*
 * Holds one set of statistics: up, down, ping and pong counts plus a duration, once for an off
 * group and once for an on group. Two version codes and a start and end time sit alongside them.
 * It carries no logic. Every field is public and also has a plain getter and setter, and toString
 * renders all of them for logging.
 */
package unnamed;

public class PowerStatsModel {

    /**
     * Off-group counters start at zero, and nothing in this class bounds, accumulates or resets
     * them; callers own all counting.
     */
    public int offUpCount;
    public int offDownCount;
    public int offPingCount;
    public int offPongCount;
    /**
     * Durations and times are longs, unlike the int counters. The class itself does not fix their
     * unit.
     */
    public long offDuration;

    /**
     * On-group counters, mirroring the off group field for field, with the same zero defaults.
     */
    public int onUpCount;
    public int onDownCount;
    public int onPingCount;
    public int onPongCount;
    public long onDuration;
    public int xmsfVc;
    public int androidVc;

    /**
     * startTime and endTime are stored exactly as given; nothing here checks their order or
     * derives a duration from them.
     */
    public long startTime;
    public long endTime;

    public int getAndroidVc() {
        return androidVc;
    }

    public void setAndroidVc(int androidVc) {
        this.androidVc = androidVc;
    }

    public int getOffUpCount() {
        return offUpCount;
    }

    public long getOffDuration() {
        return offDuration;
    }

    /**
     * Setters assign without any validation, so negative or out-of-range values are kept as
     * passed. The public field can also be written directly.
     */
    public void setOffUpCount(int offUpCount) {
        this.offUpCount = offUpCount;
    }

    public void setOffDuration(long offDuration) {
        this.offDuration = offDuration;
    }

    public int getOffDownCount() {
        return offDownCount;
    }

    public long getOnDuration() {
        return onDuration;
    }

    public void setOffDownCount(int offDownCount) {
        this.offDownCount = offDownCount;
    }

    public void setOnDuration(long onDuration) {
        this.onDuration = onDuration;
    }

    public int getOffPingCount() {
        return offPingCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setOffPingCount(int offPingCount) {
        this.offPingCount = offPingCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getOffPongCount() {
        return offPongCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setOffPongCount(int offPongCount) {
        this.offPongCount = offPongCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getOnUpCount() {
        return onUpCount;
    }

    public void setOnUpCount(int onUpCount) {
        this.onUpCount = onUpCount;
    }

    public int getOnDownCount() {
        return onDownCount;
    }

    public void setOnDownCount(int onDownCount) {
        this.onDownCount = onDownCount;
    }

    public int getOnPingCount() {
        return onPingCount;
    }

    public void setOnPingCount(int onPingCount) {
        this.onPingCount = onPingCount;
    }

    public int getOnPongCount() {
        return onPongCount;
    }

    public void setOnPongCount(int onPongCount) {
        this.onPongCount = onPongCount;
    }

    public int getXmsfVc() {
        return xmsfVc;
    }

    public void setXmsfVc(int xmsfVc) {
        this.xmsfVc = xmsfVc;
    }

    @Override
    public String toString() {
        // Output order differs from declaration order: startTime and endTime come before xmsfVc
        // and androidVc, giving for example PowerStatsModel{offUpCount=0, ..., endTime=0,
        // xmsfVc=0, androidVc=0}.
        StringBuilder sb = new StringBuilder();
        sb.append("PowerStatsModel");
        sb.append("{");
        sb.append("offUpCount=");
        sb.append(offUpCount);
        sb.append(", ");
        sb.append("offDownCount=");
        sb.append(offDownCount);
        sb.append(", ");
        sb.append("offPingCount=");
        sb.append(offPingCount);
        sb.append(", ");
        sb.append("offPongCount=");
        sb.append(offPongCount);
        sb.append(", ");
        sb.append("offDuration=");
        sb.append(offDuration);
        sb.append(", ");
        sb.append("onUpCount=");
        sb.append(onUpCount);
        sb.append(", ");
        sb.append("onDownCount=");
        sb.append(onDownCount);
        sb.append(", ");
        sb.append("onPingCount=");
        sb.append(onPingCount);
        sb.append(", ");
        sb.append("onPongCount=");
        sb.append(onPongCount);
        sb.append(", ");
        sb.append("onDuration=");
        sb.append(onDuration);
        sb.append(", ");
        sb.append("startTime=");
        sb.append(startTime);
        sb.append(", ");
        sb.append("endTime=");
        sb.append(endTime);
        sb.append(", ");
        sb.append("xmsfVc=");
        sb.append(xmsfVc);
        sb.append(", ");
        sb.append("androidVc=");
        sb.append(androidVc);
        sb.append("}");
        return sb.toString();
    }
}
