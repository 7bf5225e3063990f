/*
 * Collects one log record through chained setters for module, page, tag and the async and flush
 * flags. A level method such as info() then passes a level letter to dispatch. dispatch runs
 * record either on the calling thread or through AsyncExecutor. record turns the entry into JSON
 * and hands it to LogPrinter. Text and null content use the hand-built buildJson; any other object
 * goes through Gson in toString. level, content and extras are overwritten by each record call, so
 * the fields reflect only the latest message.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @description 日志entity
 */
public class QmLogEntry implements LogApi {
    public String module;
    public String tag;
    public Object content;
    public String level;
    public String page;
    /**
     * When non-null, extras replaces content as the "c" value in toString.
     */
    public Map<String, Object> extras = null;
    public boolean async = false;
    public boolean flush = false;

    @Override
    public LogApi module(String module) {
        this.module = module;
        return this;
    }

    @Override
    public LogApi page(String name) {
        this.page = name;
        return this;
    }

    @Override
    public LogApi tag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public LogApi async() {
        this.async = true;
        return this;
    }

    @Override
    public LogApi flush() {
        this.flush = true;
        return this;
    }

    @Override
    public void debug(Object o) {
        dispatch("D", o);
    }

    @Override
    public void info(Object o) {
        dispatch("I", o);
    }

    @Override
    public void warn(Object o) {
        dispatch("W", o);
    }

    @Override
    public void error(Object o) {
        dispatch("E", o);
    }

    @Override
    public void wtf(Object o) {
        dispatch("Wtf", o);
    }

    /**
     * record checks isEnabled again, so a task queued while logging was on still logs nothing if
     * logging is off when it runs.
     */
    public final void dispatch(String level, Object o) {
        if (!LogChainBuilder.isEnabled()) {
            return;
        }
        if (!this.async) {
            record(level, o);
            if (this.flush) {
                LogChainBuilder.flush();
            }
        } else {
            // The runnable reads the flush field when it runs rather than at dispatch, so setters
            // called in between affect it.
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    record(level, o);
                    if (flush) {
                        LogChainBuilder.flush();
                    }
                }
            });
        }
    }

    public final void record(String level, Object o) {
        if (!LogChainBuilder.isEnabled()) {
            return;
        }
        // Stored in a field because buildJson and toString read the level from the fields, not
        // from a parameter.
        this.level = level;
        if (null == o) {
            // Null becomes an empty string so the CharSequence cast in buildJson succeeds.
            this.content = "";
            LogPrinter.print(buildJson(), 1);
        } else {
            if (o instanceof CharSequence) {
                this.content = o;
                LogPrinter.print(buildJson(), 1);
            } else {
                // A non-Map object is wrapped as {"d": obj}, giving the same "c":{"d":...} shape
                // buildJson writes; a Map is logged as "c" itself, with extras cleared.
                if (!(o instanceof Map)) {
                    this.extras = new HashMap<>(1);
                    this.extras.put("d", o);
                } else {
                    this.extras = null;
                    this.content = o;
                }

                LogPrinter.print(toString(), 1);
            }
        }

    }


    @Override
    public String toString() {
        Map<String, Object> content = new HashMap<>();
        content.put("m", this.module);
        content.put("p", this.page);
        content.put("t", this.tag);
        content.put("l", this.level);
        if (this.extras == null) {
            content.put("c", this.content);
        } else {
            content.put("c", this.extras);
        }
        String result;
        try {
            result = JsonConverter.getInstance().getGson().toJson(content);
        } catch (Exception e) {
            result = "qmlog toJson exception: " + e.getLocalizedMessage();
            LogChainBuilder.report(result, -1);
        }
        return result;
    }

    public final String buildJson() {
        // The pooled builder is released only after toString has copied its contents into res.
        StringBuilderPool stringBuilderPool = StringBuilderPool.obtain();
        StringBuilder sb = stringBuilderPool.getBuilder();
        sb.append("{");
        sb.append("\"l\":").append("\"").append(this.level).append("\"");
        // Backslashes are escaped before quotes; the other order would double the backslash just
        // added, turning a"b into a\\"b instead of a\"b.
        CharSequence string = ((CharSequence) this.content).toString().replace("\\", "\\\\").replace("\"", "\\\"");
        sb.append(",\"c\":{\"d\":").append("\"").append(string).append("\"}");
        // Null module, page or tag are left out; e.g. level "I", content hi and module m give
        // {"l":"I","c":{"d":"hi"},"m":"m"}.
        if (this.module != null) {
            sb.append(",\"m\":").append("\"").append(this.module).append("\"");
        }
        if (this.page != null) {
            sb.append(",\"p\":").append("\"").append(this.page).append("\"");
        }
        if (this.tag != null) {
            sb.append(",\"t\":").append("\"").append(this.tag).append("\"");
        }
        sb.append("}");
        String res = sb.toString();
        stringBuilderPool.release();
        return res;
    }
}
