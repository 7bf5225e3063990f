package unnamed

import java.util.Timer
import java.util.TimerTask

/**
 * Schedules the specified [action] at a given [period] of time.
 * This action will be executed periodically until cancellation of the timer.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The [initialDelay] defines delay before the first execution in milliseconds.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param name the name to give to the corresponding thread.
 * @param daemon a flag indicating if the thread should run as a daemon.
 * @param initialDelay the time in milliseconds to delay first execution. Zero is by default.
 * @param period the time in milliseconds between successive task executions.
 * @param action the task to execute.
 */
public inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long, noinline action: TimerTask.() -> Unit): Timer {
    // Every call creates a new Timer with its own thread. A non-daemon thread keeps the JVM alive
    // until cancel() is called on the returned Timer.
    val timer = newTimer(name, daemon)
    // Fixed rate means each run is due at initialDelay + n * period, so late runs catch up. With
    // period 1000, if the first run lasts 2500 ms, the runs due at 1000 and 2000 fire back to
    // back. Timer throws IllegalArgumentException for a negative delay or a period of zero or
    // less.
    timer.scheduleAtFixedRate(ActionTimerTask(action), initialDelay, period)
    return timer
}

/**
 * Schedules the specified [action] at a given [period] of time.
 * This action will be executed periodically until cancellation of the timer.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The [startAt] specifies the first time at which [action] is expected to be performed.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param name the name to give to the corresponding thread.
 * @param daemon a flag indicating if the thread should run as a daemon.
 * @param startAt the date to delay first execution.
 * @param period the time in milliseconds between successive task executions.
 * @param action the task to execute.
 */
public inline fun fixedRateTimer(name: String? = null, daemon: Boolean = false, startAt: java.util.Date, period: Long, noinline action: TimerTask.() -> Unit): Timer {
    val timer = newTimer(name, daemon)
    // If startAt is already past, the missed periods run at once as catch-up executions. A startAt
    // 5000 ms ago with period 1000 gives about five immediate runs.
    timer.scheduleAtFixedRate(ActionTimerTask(action), startAt, period)
    return timer
}

/**
 * Schedules the specified [action] at a given [period] of time.
 * This action will be executed periodically until cancellation of the timer.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The [delay] defines delay before the first execution. Its value should be positive or zero.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param delay the time in milliseconds to delay the task, positive or zero.
 * @param period the time in milliseconds between successive task executions. It should be positive.
 * @param action the task to execute.
 */
public inline fun java.util.Timer.schedule(delay: Long, period: Long, noinline action: TimerTask.() -> Unit): TimerTask {
    // The task object stores the lambda, so it cannot be inlined; hence noinline.
    val a = ActionTimerTask(action)
    // Fixed delay means each run is timed from the actual start of the previous one, so missed
    // runs are not made up. Scheduling on a cancelled Timer throws IllegalStateException.
    schedule(a, delay, period)
    // Cancelling the returned task stops only this task; the Timer and its thread keep running.
    return a
}

/**
 * Schedules the specified [action] to be executed after a specified [delay] since its start.
 *
 * Please consider [java.util.Timer] for other details.
 *
 * @param delay the time in milliseconds to delay the task, positive or zero.
 * @param action the task to execute.
 */
public inline fun java.util.Timer.schedule(delay: Long, noinline action: TimerTask.() -> Unit): TimerTask {
    val a = ActionTimerTask(action)
    // Runs once. A negative delay throws IllegalArgumentException.
    schedule(a, delay)
    return a
}

/**
 * Schedules the specified [action] at a given [period] of time.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The date to execute the action upon is specified by [time], and its value should be in a future or equal
 * to the current time.
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param time the date to execute the task first.
 * @param period the time in milliseconds between successive task executions. It should be positive.
 * @param action the task to execute.
 */
public inline fun java.util.Timer.schedule(time: java.util.Date, period: Long, noinline action: TimerTask.() -> Unit): TimerTask {
    val a = ActionTimerTask(action)
    // A time already past starts the first run immediately; later runs keep the fixed-delay
    // spacing.
    schedule(a, time, period)
    return a
}

/**
 * Schedules the specified [action] at specified date.
 *
 * Please consider [java.util.Timer] for other details.
 *
 * @param time the date to execute the task first.
 * @param action the task to execute.
 */
public inline fun java.util.Timer.schedule(time: java.util.Date, noinline action: TimerTask.() -> Unit): TimerTask {
    val a = ActionTimerTask(action)
    // A time already past runs the task immediately, once.
    schedule(a, time)
    return a
}

/**
 * Schedules the specified [action] at a fixed [period] of time.
 * This action will be executed periodically until cancellation of the timer.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The [delay] defines delay before the first execution. Its value should be positive or zero.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param delay the time in milliseconds to delay the task, positive or zero.
 * @param period the time in milliseconds between successive task executions. It should be positive.
 * @param action the task to execute.
 */
public inline fun java.util.Timer.scheduleAtFixedRate(delay: Long, period: Long, noinline action: TimerTask.() -> Unit): TimerTask {
    val a = ActionTimerTask(action)
    // All tasks on one Timer share its single thread, so a slow task here delays every other task
    // on that Timer.
    scheduleAtFixedRate(a, delay, period)
    return a
}

/**
 * Schedules the specified [action] at a fixed [period] of time.
 * This action will be executed periodically until cancellation of the timer.
 *
 * Tasks that cannot keep up with the schedule are executed as soon as practically possible.
 * After cancellation of the timer, it is guaranteed that no more executions of the task are performed.
 *
 * The date to execute the action upon is specified by [startAt], and its value should be in a future or equal
 * to the current time.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * Please consider [java.util.Timer] for other details about scheduling the task for periodic execution.
 *
 * @param startAt the date to execute the task first.
 * @param period the time in milliseconds between successive task executions. It should be positive.
 * @param action the task to execute.
 */
public inline fun Timer.scheduleAtFixedRate(startAt: java.util.Date, period: Long, noinline action: TimerTask.() -> Unit): TimerTask {
    val a = ActionTimerTask(action)
    // A startAt in the past triggers immediate catch-up runs for each missed period.
    scheduleAtFixedRate(a, startAt, period)
    return a
}

@PublishedApi
internal fun newTimer(name: String?, daemon: Boolean): Timer {
    // Without a name, the Timer picks its own default thread name.
    return if (name == null) {
        Timer(daemon)
    } else {
        Timer(name, daemon)
    }
}

/**
 * Creates a timer.
 *
 * The [initialDelay] defines delay before the first execution. Its value should be positive or zero.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * @param initialDelay the time in milliseconds to delay the task, positive or zero.
 * @param period the time in milliseconds between successive task executions. It should be positive.
 * @param action the task to execute.
 * @param name the name to give to the corresponding thread.
 * @param daemon a flag indicating if the thread should run as a daemon.
 */
public inline fun timer(name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long, noinline action: TimerTask.() -> Unit): Timer {
    // Unlike fixedRateTimer, this uses fixed-delay scheduling, so missed runs are skipped rather
    // than made up.
    val timer = newTimer(name, daemon)
    timer.schedule(ActionTimerTask(action), initialDelay, period)
    return timer
}

/**
 * Creates a timer.
 *
 * The [startAt] specifies the first time at which [action] is expected to be performed.
 *
 * The [period] specifies period of time between subsequent task executions in milliseconds.
 * The period should be positive.
 *
 * @param startAt the date to delay first execution.
 * @param period the time in milliseconds between successive task executions.
 * @param action the task to execute.
 * @param name the name to give to the corresponding thread.
 * @param daemon a flag indicating if the thread should run as a daemon.
 */
public inline fun timer(name: String? = null, daemon: Boolean = false, startAt: java.util.Date, period: Long, noinline action: TimerTask.() -> Unit): Timer {
    val timer = newTimer(name, daemon)
    // Fixed-delay from startAt. A past date starts the first run immediately, without catch-up
    // runs.
    timer.schedule(ActionTimerTask(action), startAt, period)
    return timer
}

/**
 * Creates a timer task.
 *
 * @param action code to be executed by the timer task.
 */
public inline fun timerTask(noinline action: TimerTask.() -> Unit): TimerTask {
    // The task is returned unscheduled. A TimerTask can be scheduled only once; a second schedule
    // throws IllegalStateException.
    return ActionTimerTask(action)
}
