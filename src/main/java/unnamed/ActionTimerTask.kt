package unnamed

import java.util.TimerTask

/**
 * An implementation of timer task used by the functions taking a lambda [action].
 * @param action code to be executed by this timer task.
 */
public class ActionTimerTask(action: TimerTask.() -> Unit): TimerTask() {
    /**
     * The lambda receives this task as receiver, so it can call cancel() on itself.
     */
    private val action: TimerTask.() -> Unit = action

    /**
     * The action's body to be executed by this timer task.
     */
    public override fun run() = this.action.invoke(this)
}
