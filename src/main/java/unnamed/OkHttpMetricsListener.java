/*
 * Collects timing and connection details for one OkHttp call through EventListener callbacks and
 * reports them as a network event. Each phase's start and end callbacks stamp a PhaseTimer, while
 * the DNS, connect, TLS and response callbacks also keep the addresses, protocol, handshake and
 * status code. callEnd reports only when the call was slow, returned a large body, or ended with
 * an error status while verboseErrors is on; callFailed always reports. The report is a map of
 * numbered keys sent through the GlobalException builder at info level on success and error level
 * on failure.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.library.exception.GlobalException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http指标流程监听器
 */
public class OkHttpMetricsListener extends EventListener {
    public static final long SLOW_CALL_MS = 5000L;
    public static final long LARGE_BODY_BYTES = 524288L;
    public static final Set<String> hosts = new HashSet<>();
    /**
     * These settings are static, so every listener reads the same values; a null verboseErrors
     * counts as off in callEnd.
     */
    public static long slowCallThresholdMs = -1L;
    public static long largeBodyBytes = -1L;
    public static Boolean verboseErrors = null;
    /**
     * Each timer keeps only its latest stamps, so a phase that runs twice, such as a second
     * connect attempt, reports its last run, and a phase that never runs reports 0 for both.
     */
    public final PhaseTimer callTimer = new PhaseTimer();
    public final PhaseTimer dnsTimer = new PhaseTimer();
    public final PhaseTimer connectTimer = new PhaseTimer();
    public final PhaseTimer tlsTimer = new PhaseTimer();
    public final PhaseTimer requestTimer = new PhaseTimer();
    public final PhaseTimer responseHeaderTimer = new PhaseTimer();
    public final PhaseTimer responseBodyTimer = new PhaseTimer();
    public final Call call;
    public boolean largeResponse = false;
    /**
     * Stays 0 until responseHeadersEnd runs, so a call that fails before headers never passes the
     * 400-and-above checks.
     */
    public int statusCode;

    @Nullable
    public List<InetAddress> dnsAddresses;

    @Nullable
    public InetAddress remoteAddress;

    @Nullable
    public Protocol protocol;

    @Nullable
    public Boolean reused;

    @Nullable
    public String domainName;

    @Nullable
    public Handshake handshake;

    public OkHttpMetricsListener(@NonNull Call call) {
        this.call = call;
    }

    /**
     * 记录http指标日志
     *
     * @param call 请求
     * @param ioe  Exception
     */
    private void logCallMetrics(@NonNull Call call, @Nullable IOException ioe) {
        // The report is skipped entirely when PatchProxy reports isSupported, the same guard most
        // callbacks here use.
        if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 39693, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Uses the host seen at dnsStart or dnsEnd, falling back to the request URL host when no
        // DNS phase ran, as on a reused connection.
        params.put("str_1", this.domainName == null ? call.request().url().host() : this.domainName);
        params.put("str_2", call.request().url().encodedPath());
        params.put("str_3", call.request().url());
        // str_4 appears for failures and for calls over SLOW_CALL_MS: a call stamped from 1000 to
        // 7000 ms gives 6000 > 5000 and gets the fixed text.
        if (ioe != null || callTimer.elapsedMs() > SLOW_CALL_MS) {
            params.put("str_4", ioe != null ? ioe.getMessage() : "call time more than 3000");
        }
        // String concatenation turns a null reused into the text null when connectionAcquired
        // never ran.
        params.put("str_5", reused + "");

        if (protocol != null)
            params.put("str_6", protocol.toString());

        if (dnsAddresses != null)
            params.put("str_7", dnsAddresses.toString());
        if (remoteAddress != null)
            params.put("str_8", remoteAddress);

        if (handshake != null)
            params.put("str_9", handshake.tlsVersion().javaName());

        // Raw wall-clock stamps are sent rather than durations; a pair of 0s marks a phase that
        // did not run for this call.
        params.put("int_1", callTimer.startMs);
        params.put("int_2", callTimer.endMs);
        params.put("int_3", dnsTimer.startMs);
        params.put("int_4", dnsTimer.endMs);
        params.put("int_5", connectTimer.startMs);
        params.put("int_6", connectTimer.endMs);
        params.put("int_7", requestTimer.startMs);
        params.put("int_8", requestTimer.endMs);
        params.put("int_9", responseHeaderTimer.startMs);
        params.put("int_10", responseHeaderTimer.endMs);
        params.put("int_11", responseBodyTimer.startMs);
        params.put("int_12", responseBodyTimer.endMs);
        params.put("int_13", tlsTimer.startMs);
        params.put("int_14", tlsTimer.endMs);
        // The status code is sent only for error responses, status 400 and above.
        if (statusCode >= 400) {
            params.put("int_15", statusCode);
        }
        // The ioe argument decides both the event name and whether the report goes out as info or
        // error.
        GlobalException report = GlobalException.newBuilder().module("app_client")
                .tag("network")
                .event(ioe != null ? "failed" : "success")
                .data(params);
        if (ioe == null)
            report.info();
        else
            report.error();
    }

    /**
     * Ignores call and returns OkHttp's shared EventListener.NONE, which records nothing.
     */
    public static EventListener createNoOpListener(@NonNull Call call) {
        return EventListener.NONE;
    }

    @Override
    public void callEnd(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39691, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // The end stamp must be taken before elapsedMs reads it below; normal completion passes no
        // exception, so the event is success.
        callTimer.markEnd();
        // The three checks are alternatives, so one call logs its data at most once.
        if (callTimer.elapsedMs() > slowCallThresholdMs) {
            logCallMetrics(call, null);
        } else if (largeResponse) {
            logCallMetrics(call, null);
        } else if (statusCode >= 400 && Boolean.TRUE.equals(verboseErrors)) {
            logCallMetrics(call, null);
        }
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 39692, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failures are reported every time, with no threshold check, and the exception message
        // goes into str_4.
        callTimer.markEnd();
        logCallMetrics(call, ioe);
    }

    @Override
    public void callStart(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39677, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        callTimer.markStart();
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 39683, new Class[]{Call.class, InetSocketAddress.class, Proxy.class,
                Protocol.class}, Void.TYPE).isSupported) {
            return;
        }
        // OkHttp runs the TLS handshake between connectStart and connectEnd, so this span includes
        // tlsTimer's.
        connectTimer.markEnd();
        remoteAddress = inetSocketAddress.getAddress();
        this.protocol = protocol;
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, false, 39684, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class,
                IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed attempt still records its target address and protocol, so the report shows
        // where it last tried to connect.
        connectTimer.markEnd();
        remoteAddress = inetSocketAddress.getAddress();
        this.protocol = protocol;
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 39680, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported) {
            return;
        }
        connectTimer.markStart();
        remoteAddress = inetSocketAddress.getAddress();
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        // Counts the connection as reused when connectStart never stamped connectTimer, since
        // OkHttp calls connectStart only when it opens a new connection.
        reused = connectTimer.startMs == 0;
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        if (PatchProxy.proxy(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, false, 39679, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        dnsTimer.markEnd();
        dnsAddresses = inetAddressList;
        this.domainName = domainName;
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String hostname) {
        if (PatchProxy.proxy(new Object[]{call, hostname}, this, changeQuickRedirect, false, 39678, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dnsTimer.markStart();
        // Storing the host at the start keeps it for the report even if DNS fails before dnsEnd.
        domainName = hostname;
    }

    /**
     * 记录http指标日志
     *
     * @param call 请求
     * @param ioe  Exception
     */
    public void logCallMetricsWithError(@NonNull Call call, @Nullable IOException ioe) {
        logCallMetrics(call, ioe);
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, byteCount}, this, changeQuickRedirect, false, 39686, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // requestBodyEnd fires only for requests with a body. Otherwise requestTimer.endMs keeps
        // the value set when the request headers ended.
        requestTimer.markEnd();
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        // Ends the request phase after the headers; requestBodyEnd moves the end later when a body
        // is written.
        requestTimer.markEnd();
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39685, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        requestTimer.markStart();
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, byteCount}, this, changeQuickRedirect, false, 39690, new Class[]{Call.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        responseBodyTimer.markEnd();
        // The comparison is strict: with largeBodyBytes at 524288, a 600000-byte body sets
        // largeResponse, and a body of exactly 524288 bytes does not.
        largeResponse = largeBodyBytes < byteCount;
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39689, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        responseBodyTimer.markStart();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 39688, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        responseHeaderTimer.markEnd();
        // Keeps the status for callEnd and int_15; a later network response, such as one after a
        // redirect, overwrites it.
        statusCode = response.code();
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39687, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        responseHeaderTimer.markStart();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 39682, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported) {
            return;
        }
        tlsTimer.markEnd();
        // handshake may be null, and logCallMetrics then leaves out str_9.
        this.handshake = handshake;
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39681, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        tlsTimer.markStart();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pair of System.currentTimeMillis stamps, where 0 means the mark never happened.
     */
    public static class PhaseTimer {
        public long startMs = 0;
        public long endMs = 0;

        public static ChangeQuickRedirect changeQuickRedirect;

        public long elapsedMs() {
            // Nothing checks that both stamps exist: a start of 1000 with the end still 0 gives
            // -1000.
            return endMs - startMs;
        }

        public void markEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39654, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            endMs = System.currentTimeMillis();
        }

        public void markStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39653, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            startMs = System.currentTimeMillis();
        }
    }
}
