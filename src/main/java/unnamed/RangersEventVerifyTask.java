/*
 * A VerifyTask that checks one event key through VerifyUtil.verifyEvent on every verify call and
 * turns event verification off for that key after repeated failures.
 */
package unnamed;

/**
 *  事件验证任务
 */
public class RangersEventVerifyTask extends VerifyTask{

    public final EventManager eventManager;

    public final ConfigHolder config;

    public final String eventKey;

    public int failureCount = 0;

    public RangersEventVerifyTask(ConfigHolder config, String eventKey) {
        super(config);
        this.eventKey = eventKey;
        this.config = config;
        eventManager = EventManager.getInstance(config.source.getKey());
    }

    @Override
    public boolean verify() {
        // failureCount counts consecutive failures, and a success resets it to 0. Failures 1, 2
        // and 3 do nothing; the fourth makes the count 4, which is above 3, and disables
        // verification, and every further failure calls setEventVerifyEnabled(false) again.
        if (VerifyUtil.verifyEvent(config, null, eventKey))failureCount = 0;
        else failureCount += 1;
        if (failureCount > 3){
            eventManager.setEventVerifyEnabled(false, eventKey);
        }
        // Returns true whatever the outcome.
        return true;
    }

    @Override
    public String getName() {
        return "RangersEventVerify";
    }

    @Override
    public long[] getIntervals() {
        return new long[]{1000};
    }

    @Override
    public boolean isSync() {
        return true;
    }

    @Override
    public long getTimeout() {
        return 1000;
    }
}
