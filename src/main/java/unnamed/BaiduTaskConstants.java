/*
 * Holds one shared string constant, TASK_TOKEN, for other code to reference.
 */
package unnamed;

public class BaiduTaskConstants {
    public static final String TASK_TOKEN = "KM_BAIDU_TASK_TOKEN";
}
