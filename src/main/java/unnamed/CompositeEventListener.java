/*
 * Fans every OkHttp call event out to an ordered list of listeners, so several observers can share
 * the one EventListener a call gets. The constructor seeds the list with one listener from
 * OkHttpMetricsListener unless AccountManager2 reports enabled, in which case the list starts
 * empty and only addListener fills it. Each override first offers its arguments to PatchProxy with
 * the static changeQuickRedirect. If the result is supported, the method returns without
 * forwarding; otherwise it loops over the listeners in insertion order. No loop catches
 * exceptions, so a listener that throws stops delivery to the listeners after it and passes the
 * exception to the caller.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 组合事件监听器，将每个事件分发给所有已注册的监听器
 */
public class CompositeEventListener extends EventListener
{
    /**
     * Hook handed to every PatchProxy.proxy call below; a result reported as supported takes the
     * place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * addListener changes this list and every event method iterates it. The order of addition is
     * the order of delivery, and duplicates are kept.
     */
    public final List<EventListener> listeners = new ArrayList<>();

    /**
     * The call is used only to build the seeded metrics listener; when AccountManager2 is enabled
     * it goes unused and the list starts empty.
     */
    public CompositeEventListener(@NonNull Call call)
    {
        if (AccountManager2.getInstance().isEnabled())
        {
            return;
        }
        listeners.add(OkHttpMetricsListener.createNoOpListener(call));
    }

    /**
     * 新增监听
     */
    public void addListener(@NonNull EventListener listener)
    {
        // Duplicates are not filtered: adding the same listener twice makes it receive each event
        // twice, so callers can check containsListener first.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39676,
                new Class[]{EventListener.class}, void.class).isSupported)
        {
            return;
        }
        listeners.add(listener);
    }

    public boolean containsListener(@NonNull EventListener listener)
    {
        // When the hook is supported, its boxed Boolean is unboxed and returned; otherwise
        // List.contains decides membership through each listener's equals.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39675,
                new Class[]{EventListener.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        return listeners.contains(listener);
    }

    /**
     * Terminal event for a successful call; OkHttp ends a call with either this or callFailed, so
     * listeners holding per-call state must handle both.
     */
    @Override
    public void callEnd(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39673, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.callEnd(call);
        }
    }

    /**
     * The same IOException instance reaches each listener in turn.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe)
    {
        if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 39674,
                new Class[]{Call.class, IOException.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.callFailed(call, ioe);
        }
    }

    /**
     * First event of a call; a listener added after this has been dispatched misses it and sees
     * only the later events.
     */
    @Override
    public void callStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39655, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.callStart(call);
        }
    }

    /**
     * The protocol may be null and is forwarded unchanged, so each listener must accept null.
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol)
    {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false,
                39661, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    /**
     * OkHttp may try another route after a failed attempt, so listeners can see several
     * connectStart and connectFailed pairs within one call.
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, IOException ioe)
    {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect,
                false, 39662,
                new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy)
    {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 39658,
                new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    /**
     * With pooled connections, the same Connection object can reach listeners on behalf of
     * different calls.
     */
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection)
    {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 39663,
                new Class[]{Call.class, Connection.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.connectionAcquired(call, connection);
        }
    }

    /**
     * Counterpart of connectionAcquired, forwarded with the same call and connection objects.
     */
    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection)
    {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 39664,
                new Class[]{Call.class, Connection.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.connectionReleased(call, connection);
        }
    }

    /**
     * The same List instance of resolved addresses is handed to every listener in order.
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList)
    {
        if (PatchProxy.proxy(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, false, 39657,
                new Class[]{Call.class, String.class, List.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName)
    {
        if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 39656,
                new Class[]{Call.class, String.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.dnsStart(call, domainName);
        }
    }

    /**
     * byteCount is boxed into a Long for the hook's Object array, while the Class array names
     * primitive long to match this signature; listeners receive the primitive value.
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount)
    {
        if (PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 39668,
                new Class[]{Call.class, long.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39667, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.requestBodyStart(call);
        }
    }

    /**
     * The one Request object is passed to each listener in turn.
     */
    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request)
    {
        if (PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 39666,
                new Class[]{Call.class, Request.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39665, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.requestHeadersStart(call);
        }
    }

    /**
     * Same boxing as requestBodyEnd; the byte count reaches each listener unchanged.
     */
    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount)
    {
        if (PatchProxy.proxy(new Object[]{call, new Long(byteCount)}, this, changeQuickRedirect, false, 39672,
                new Class[]{Call.class, long.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39671, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.responseBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response)
    {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 39670,
                new Class[]{Call.class, Response.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39669, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.responseHeadersStart(call);
        }
    }

    /**
     * The handshake may be null and is forwarded as is.
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake)
    {
        if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 39660,
                new Class[]{Call.class, Handshake.class}, void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.secureConnectEnd(call, handshake);
        }
    }

    /**
     * Sent only for TLS connections, between connectStart and connectEnd.
     */
    @Override
    public void secureConnectStart(@NonNull Call call)
    {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 39659, new Class[]{Call.class},
                void.class).isSupported)
        {
            return;
        }
        for (EventListener listener : listeners)
        {
            listener.secureConnectStart(call);
        }
    }
}
