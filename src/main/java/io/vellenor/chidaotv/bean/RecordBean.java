/*
 * Read-only; because the times are digit-packed, stop_time minus start_time is not a duration in
 * seconds and must be parsed first.
 */
package io.vellenor.chidaotv.bean;

/**
 * One finished live; the times are yyyyMMddHHmmss as numbers.
 */
public class RecordBean {

    private int audience_num;
    private long start_time;
    private long stop_time;

    public int getAudience_num() {
        return audience_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getStop_time() {
        return stop_time;
    }
}
