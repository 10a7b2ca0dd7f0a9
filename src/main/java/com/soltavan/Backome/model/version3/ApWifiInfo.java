/*
 * Models a four-level request, ApWifiInfo to RequestBean to StationBean to ConnectStationBean, so
 * that the whole tree can pass through an Android Parcel. The leaf holds Wi-Fi credentials,
 * account and registration strings, two offsets and a timestamp. Each outer level holds exactly
 * one child and writes it with writeParcelable, which records the child's class name before its
 * data. The matching protected constructor reads that child back with readParcelable and the
 * child's class loader. Only the leaf writes plain values: seventeen of them, in a fixed order
 * that its constructor and readFromParcel must repeat exactly.
 */
package com.soltavan.Backome.model.version3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Root of the tree, with Request as its only field. An instance that is never filled writes only a
 * null entry, and reading it back yields a null Request.
 */
public class ApWifiInfo implements Parcelable {

    /**
     * May be null at any time, and nothing here creates a RequestBean on demand, so callers
     * walking down to the leaf must check each level.
     */
    private RequestBean Request;

    public RequestBean getRequest() {
        return Request;
    }

    public void setRequest(RequestBean Request) {
        this.Request = Request;
    }

    @Override
    public String toString() {
        // Builds its text from RequestBean.toString, which calls StationBean.toString in turn.
        // ConnectStationBean defines no toString of its own, so the leaf appears in the default
        // class-name-and-hash form and none of its field values are printed.
        return "ApWifiInfo{" +
                "Request=" + Request +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the same flags down to RequestBean.writeToParcel. The class name recorded first
        // is what lets the reading side pick RequestBean.CREATOR.
        dest.writeParcelable(this.Request, flags);
    }

    public ApWifiInfo() {
    }

    protected ApWifiInfo(Parcel in) {
        // Must mirror writeToParcel, with one readParcelable for the one writeParcelable.
        // RequestBean's class loader is passed so that the class name found in the parcel resolves
        // to this app class.
        this.Request = in.readParcelable(RequestBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR when readParcelable or a typed
     * read rebuilds an ApWifiInfo; createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ApWifiInfo> CREATOR = new Parcelable.Creator<ApWifiInfo>() {
        @Override
        public ApWifiInfo createFromParcel(Parcel source) {
            return new ApWifiInfo(source);
        }

        @Override
        public ApWifiInfo[] newArray(int size) {
            return new ApWifiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors. The same is true at every
        // level, because only strings, numbers and beans of this tree are written.
        return 0;
    }

    /**
     * Middle level that only wraps StationBean. It writes one child and reads one child exactly as
     * the root does, with the same null handling.
     */
    public static class RequestBean implements Parcelable {

        private StationBean Station;

        public StationBean getStation() {
            return Station;
        }

        public void setStation(StationBean Station) {
            this.Station = Station;
        }

        @Override
        public String toString() {
            return "RequestBean{" +
                    "Station=" + Station +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.Station, flags);
        }

        public RequestBean() {
        }

        protected RequestBean(Parcel in) {
            // StationBean's class loader resolves the class name that writeParcelable stored; a
            // null written on the other side comes back as null.
            this.Station = in.readParcelable(StationBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<RequestBean> CREATOR = new Parcelable.Creator<RequestBean>() {
            @Override
            public RequestBean createFromParcel(Parcel source) {
                return new RequestBean(source);
            }

            @Override
            public RequestBean[] newArray(int size) {
                return new RequestBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Third level, holding the leaf under Connect_Station. It follows the same single-child
         * write and read pattern as the two levels above.
         */
        public static class StationBean implements Parcelable {

            private ConnectStationBean Connect_Station;

            public ConnectStationBean getConnect_Station() {
                return Connect_Station;
            }

            public void setConnect_Station(ConnectStationBean Connect_Station) {
                this.Connect_Station = Connect_Station;
            }

            @Override
            public String toString() {
                return "StationBean{" +
                        "Connect_Station=" + Connect_Station +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.Connect_Station, flags);
            }

            public StationBean() {
            }

            protected StationBean(Parcel in) {
                this.Connect_Station = in.readParcelable(ConnectStationBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<StationBean> CREATOR = new Parcelable.Creator<StationBean>() {
                @Override
                public StationBean createFromParcel(Parcel source) {
                    return new StationBean(source);
                }

                @Override
                public StationBean[] newArray(int size) {
                    return new StationBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Leaf with fourteen String fields, two int fields and one long field. All are set
             * through plain setters that accept any value, including null for the strings.
             */
            public static class ConnectStationBean implements Parcelable {

                private String ssid;
                private String password;
                private String token;
                private String Admin;
                private String Region_Info;
                private String Identity_Id;
                private String Sub_Type;
                private String User_Account;
                private String APP_Info;
                private String Register_Url;
                /**
                 * Kept as two separate ints that default to 0 and are never range-checked, so
                 * values such as -5 hours or 90 minutes are stored and parcelled exactly as given.
                 */
                private int offset_hours;
                private int offset_minutes;
                private String Language;
                private long timestamp_s;
                private String Register_Jwt_Url;
                private String Register_Token;
                private String Endpoint;

                public String getSsid() {
                    return ssid;
                }

                public void setSsid(String ssid) {
                    this.ssid = ssid;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }

                public String getAdmin() {
                    return Admin;
                }

                public void setAdmin(String Admin) {
                    this.Admin = Admin;
                }

                public String getRegion_Info() {
                    return Region_Info;
                }

                public void setRegion_Info(String Region_Info) {
                    this.Region_Info = Region_Info;
                }

                public String getIdentity_Id() {
                    return Identity_Id;
                }

                public void setIdentity_Id(String Identity_Id) {
                    this.Identity_Id = Identity_Id;
                }

                public String getSub_Type() {
                    return Sub_Type;
                }

                public void setSub_Type(String Sub_Type) {
                    this.Sub_Type = Sub_Type;
                }

                public String getUser_Account() {
                    return User_Account;
                }

                public void setUser_Account(String User_Account) {
                    this.User_Account = User_Account;
                }

                public String getAPP_Info() {
                    return APP_Info;
                }

                public void setAPP_Info(String APP_Info) {
                    this.APP_Info = APP_Info;
                }

                public String getRegister_Url() {
                    return Register_Url;
                }

                public void setRegister_Url(String Register_Url) {
                    this.Register_Url = Register_Url;
                }

                public int getOffset_hours() {
                    return offset_hours;
                }

                public void setOffset_hours(int offset_hours) {
                    this.offset_hours = offset_hours;
                }

                public int getOffset_minutes() {
                    return offset_minutes;
                }

                public void setOffset_minutes(int offset_minutes) {
                    this.offset_minutes = offset_minutes;
                }

                public String getLanguage() {
                    return Language;
                }

                public void setLanguage(String Language) {
                    this.Language = Language;
                }

                public long getTimestamp_s() {
                    return timestamp_s;
                }

                public void setTimestamp_s(long timestamp_s) {
                    this.timestamp_s = timestamp_s;
                }

                public String getRegister_Jwt_Url() {
                    return Register_Jwt_Url;
                }

                public void setRegister_Jwt_Url(String Register_Jwt_Url) {
                    this.Register_Jwt_Url = Register_Jwt_Url;
                }

                public String getRegister_Token() {
                    return Register_Token;
                }

                public void setRegister_Token(String Register_Token) {
                    this.Register_Token = Register_Token;
                }

                public String getEndpoint() {
                    return Endpoint;
                }

                public void setEndpoint(String Endpoint) {
                    this.Endpoint = Endpoint;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order and type of each call here form the parcel layout, and they must
                    // match the constructor and readFromParcel step for step. A Parcel stores no
                    // field names, so any write added, removed or moved without the same change on
                    // the read side shifts every later value. For example, an extra writeString
                    // before offset_hours would make readInt consume that string's data instead of
                    // the hours.
                    dest.writeString(this.ssid);
                    dest.writeString(this.password);
                    dest.writeString(this.token);
                    dest.writeString(this.Admin);
                    dest.writeString(this.Region_Info);
                    dest.writeString(this.Identity_Id);
                    dest.writeString(this.Sub_Type);
                    dest.writeString(this.User_Account);
                    dest.writeString(this.APP_Info);
                    dest.writeString(this.Register_Url);
                    // The two ints, and the long further down, sit between strings at fixed
                    // positions, so the read side must use readInt and readLong at exactly these
                    // points.
                    dest.writeInt(this.offset_hours);
                    dest.writeInt(this.offset_minutes);
                    dest.writeString(this.Language);
                    dest.writeLong(this.timestamp_s);
                    dest.writeString(this.Register_Jwt_Url);
                    dest.writeString(this.Register_Token);
                    dest.writeString(this.Endpoint);
                }

                /**
                 * Refills an existing instance from a parcel positioned at the leaf's first value,
                 * in the constructor's order, and overwrites all seventeen fields. CREATOR does
                 * not call it, so it runs only when a caller invokes it directly.
                 */
                public void readFromParcel(Parcel source) {
                    this.ssid = source.readString();
                    this.password = source.readString();
                    this.token = source.readString();
                    this.Admin = source.readString();
                    this.Region_Info = source.readString();
                    this.Identity_Id = source.readString();
                    this.Sub_Type = source.readString();
                    this.User_Account = source.readString();
                    this.APP_Info = source.readString();
                    this.Register_Url = source.readString();
                    this.offset_hours = source.readInt();
                    this.offset_minutes = source.readInt();
                    this.Language = source.readString();
                    this.timestamp_s = source.readLong();
                    this.Register_Jwt_Url = source.readString();
                    this.Register_Token = source.readString();
                    this.Endpoint = source.readString();
                }

                public ConnectStationBean() {
                }

                /**
                 * Reached through CREATOR with the parcel already past the class name, so the
                 * first readString returns ssid. Strings written as null come back as null.
                 */
                protected ConnectStationBean(Parcel in) {
                    this.ssid = in.readString();
                    this.password = in.readString();
                    this.token = in.readString();
                    this.Admin = in.readString();
                    this.Region_Info = in.readString();
                    this.Identity_Id = in.readString();
                    this.Sub_Type = in.readString();
                    this.User_Account = in.readString();
                    this.APP_Info = in.readString();
                    this.Register_Url = in.readString();
                    this.offset_hours = in.readInt();
                    this.offset_minutes = in.readInt();
                    this.Language = in.readString();
                    this.timestamp_s = in.readLong();
                    this.Register_Jwt_Url = in.readString();
                    this.Register_Token = in.readString();
                    this.Endpoint = in.readString();
                }

                public static final Parcelable.Creator<ConnectStationBean> CREATOR = new Parcelable.Creator<ConnectStationBean>() {
                    @Override
                    public ConnectStationBean createFromParcel(Parcel source) {
                        return new ConnectStationBean(source);
                    }

                    @Override
                    public ConnectStationBean[] newArray(int size) {
                        return new ConnectStationBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }
}
