/*
 * Holds one server entry with five text fields and two numbers. It can be sent in a Parcel, which
 * is how HomeActivity passes the country list to another screen in an Intent. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: five strings, then
 * two ints.
 */
package com.open.hotspot.vpn.free.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A VPN server of the account server's list; type 0 is basic, 1 additional.
 */
public class Server implements Parcelable {
    /**
     * HomeActivity fills these fields with Gson straight from the JSON reply, matching by field
     * name. Renaming a field therefore changes which JSON key it reads, and a missing key leaves
     * null or 0.
     */
    private String hostName;
    private String ip;
    private String city;
    private String countryShort;
    private String countryLong;
    private int quality;
    private int type;

    public Server(String hostName, String ip, String city, String countryShort, String countryLong,
                  int quality, int type) {
        this.hostName = hostName;
        this.ip = ip;
        this.city = city;
        this.countryShort = countryShort;
        this.countryLong = countryLong;
        this.quality = quality;
        this.type = type;
    }

    protected Server(Parcel in) {
        // Arguments are evaluated left to right, so the reads follow the order of the writes in
        // writeToParcel. Reordering either side swaps values between fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readInt());
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostName);
        dest.writeString(ip);
        dest.writeString(city);
        dest.writeString(countryShort);
        dest.writeString(countryLong);
        dest.writeInt(quality);
        dest.writeInt(type);
    }

    public String getHostName() {
        return hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public int getQuality() {
        return quality;
    }

    public int getType() {
        return type;
    }
}
