/*
 * Holds the resolved addresses of one hostname, the label of where they came from and an absolute
 * expiry time, and tells callers whether that entry can still be used. Validity depends on a
 * non-empty address list and an expiry time that has not yet passed, and the expiry is set from a
 * time-to-live. The address list can be split into IPv4 and IPv6 addresses, and the entry can be
 * sent through a Parcel.
 */
package com.torlebex.library.httpdns.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.HttpDnsManager;

/**
 * <pre>
 * desc   : HTTPDNS缓存
 * </pre>
 */
public class DNSCacheBean implements Parcelable {
    /**
     * Labels for the type field, which records where an entry came from.
     */
    public static final String DEFAULT_TYPE = "default";
    public static final String MEMORY_TYPE = "memory";
    public static final String DISK_TYPE = "disk";
    public static final String SYSTEM_TYPE = "system";
    public static final String ALIYUN_TYPE = "aliyun";

    public String type;
    /**
     * Absolute expiry in epoch milliseconds; it stays 0 until setTtl or refreshExpiration runs, so
     * a new entry counts as expired.
     */
    public long expiration;
    public String hostname;
    public List<InetAddress> inetAddresses;

    public DNSCacheBean() {
    }

    public DNSCacheBean(String hostname, List<InetAddress> inetAddresses) {
        this.hostname = hostname;
        this.inetAddresses = inetAddresses;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: type, expiration, hostname,
     * then the list.
     */
    public DNSCacheBean(Parcel in) {
        type = in.readString();
        expiration = in.readLong();
        hostname = in.readString();
        inetAddresses = new ArrayList<>();
        ClassLoader classLoader = InetAddress.class.getClassLoader();
        in.readList(inetAddresses, classLoader);
    }

    /**
     * True only when at least one IPv6 address and at least one other address are present; an
     * empty or null list gives false.
     */
    public boolean hasDualStack() {
        if (this.inetAddresses == null) {
            return false;
        }
        boolean hasIPv4 = false;
        boolean hasIPv6 = false;
        for (InetAddress address : this.inetAddresses) {
            if (address instanceof Inet6Address) {
                hasIPv6 = true;
            } else {
                hasIPv4 = true;
            }
        }
        return hasIPv4 && hasIPv6;
    }

    /**
     * Only the first address in the list decides the result, so the list order sets which family
     * is preferred.
     */
    public boolean isIpv6First() {
        if (this.inetAddresses == null || this.inetAddresses.isEmpty()) {
            return false;
        }
        InetAddress address = this.inetAddresses.get(0);
        return address instanceof Inet6Address;
    }

    @NonNull
    public List<InetAddress> getIpv6Addresses() {
        List<InetAddress> addresses = new ArrayList<>();
        if (this.inetAddresses == null) {
            return addresses;
        }
        for (InetAddress address : this.inetAddresses) {
            if (address instanceof Inet6Address) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    @NonNull
    public List<InetAddress> getIpv4Addresses() {
        List<InetAddress> addresses = new ArrayList<>();
        if (this.inetAddresses == null) {
            return addresses;
        }
        for (InetAddress address : this.inetAddresses) {
            if (address instanceof Inet4Address) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /**
     * 判断缓存是否有效
     */
    public boolean isValid() {
        // Example: setTtl(60000) at time 1000 gives expiration 61000, so the entry stays valid up
        // to and including 61000 ms.
        return inetAddresses != null
                && !inetAddresses.isEmpty()
                && System.currentTimeMillis() <= expiration;
    }

    /**
     * 刷新缓存失效时间
     */
    public void refreshExpiration() {
        // Takes its time-to-live from the HttpDnsManager singleton's ttlMillis, measured from now.
        setTtl(HttpDnsManager.getInstance().ttlMillis);
    }

    /**
     * 设置缓存失效时间
     */
    public void setTtl(long ttlMillis) {
        expiration = System.currentTimeMillis() + ttlMillis;
    }

    @NonNull
    @Override
    public String toString() {
        return "DNSCacheBean{" +
                "type=" + type +
                ", expiration=" + expiration +
                ", hostname='" + hostname + '\'' +
                ", inetAddress=" + inetAddresses +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // will be read back wrongly.
        dest.writeString(type);
        dest.writeLong(expiration);
        dest.writeString(this.hostname);
        dest.writeList(this.inetAddresses);
    }

    public static final Creator<DNSCacheBean> CREATOR = new Creator<DNSCacheBean>() {
        @Override
        public DNSCacheBean createFromParcel(Parcel in) {
            return new DNSCacheBean(in);
        }

        @Override
        public DNSCacheBean[] newArray(int size) {
            return new DNSCacheBean[size];
        }
    };
}
