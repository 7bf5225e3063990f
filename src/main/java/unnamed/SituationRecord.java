package unnamed;

/**
 * One record of SituationTracker: a situation and the count taken since the previous record.
 */
public class SituationRecord {
    public String situation;
    public int count;

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
