/*
 * Models an appointment with separate on and off entries, each carrying a time, a colour and
 * per-channel switch states, so the whole structure can be passed through Android Parcels. All
 * four classes are Parcelable: each writeToParcel writes its fields, and the matching protected
 * Parcel constructor reads them back in the same order. The outer class and AppointmentInfoBean
 * nest the others through writeParcelable and readParcelable, so one writeToParcel call on the
 * outer object writes the full tree. Each class exposes a public static CREATOR that the framework
 * uses to rebuild it.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Top-level appointment with seven values: an on_off int, a repeat count, a time zone id, an on
 * entry, an off entry, a region string and an Auto_Type string. Its Parcel layout is these seven
 * values in that order.
 */
public class AppointmentBean implements Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so moving or dropping one read would shift every later value into the wrong field.
     */
    protected AppointmentBean(Parcel in) {
        on_off = in.readInt();
        repeat_times = in.readInt();
        timeZone_id = in.readString();
        // Passing the nested class's loader lets readParcelable find AppointmentInfoBean's
        // CREATOR. A null on or off that was written earlier comes back as null.
        on = in.readParcelable(AppointmentInfoBean.class.getClassLoader());
        off = in.readParcelable(AppointmentInfoBean.class.getClassLoader());
        // Overwrites the "-1" field default with whatever was written, including null if the
        // sender held null.
        thing_region = in.readString();
        Auto_Type = in.readString();
    }
    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel. newArray only allocates an empty array of the given size.
     */
    public static final Creator<AppointmentBean> CREATOR = new Creator<AppointmentBean>() {
        @Override
        public AppointmentBean createFromParcel(Parcel in) {
            return new AppointmentBean(in);
        }

        @Override
        public AppointmentBean[] newArray(int size) {
            return new AppointmentBean[size];
        }
    };

    /**
     * Leaves every field at its default: 0 for the ints, null for on, off, timeZone_id and
     * Auto_Type, and "-1" for thing_region.
     */
    public AppointmentBean() {
    }

    @Override
    public String toString() {
        // Embeds on and off through their own toString, so the output also shows each entry's
        // switch states. The colour prints only as a class name and hash, because
        // AppointmentColorBean keeps Object's toString.
        return "AppointmentBean{" +
                "on_off=" + on_off +
                ", repeat_times=" + repeat_times +
                ", timeZone_id='" + timeZone_id + '\'' +
                ", on=" + on +
                ", off=" + off +
                ", thing_region='" + thing_region + '\'' +
                ", Auto_Type='" + Auto_Type + '\'' +
                '}';
    }

    private int on_off;
    private int repeat_times;
    private String timeZone_id;
    private AppointmentInfoBean on;
    private AppointmentInfoBean off;
    private String thing_region="-1";
    private String Auto_Type;

    public String getAuto_Type() {
        return Auto_Type;
    }

    public AppointmentInfoBean getOff() {
        return off;
    }

    public AppointmentInfoBean getOn() {
        return on;
    }

    public int getOn_off() {
        return on_off;
    }

    public int getRepeat_times() {
        return repeat_times;
    }

    public String getThing_region() {
        return thing_region;
    }

    public String getTimeZone_id() {
        return timeZone_id;
    }

    public void setAuto_Type(String auto_Type) {
        Auto_Type = auto_Type;
    }

    public void setOff(AppointmentInfoBean off) {
        this.off = off;
    }

    public void setOn(AppointmentInfoBean on) {
        this.on = on;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }

    public void setRepeat_times(int repeat_times) {
        this.repeat_times = repeat_times;
    }

    public void setThing_region(String thing_region) {
        this.thing_region = thing_region;
    }

    public void setTimeZone_id(String timeZone_id) {
        this.timeZone_id = timeZone_id;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only case the Parcelable
     * contract flags here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the layout: two ints, a string, the on and off entries, then two strings.
     * The Parcel constructor must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(on_off);
        parcel.writeInt(repeat_times);
        parcel.writeString(timeZone_id);
        // Each nested entry is written as its class name followed by its own writeToParcel output,
        // and the flags in i are passed down unchanged.
        parcel.writeParcelable(on,i);
        parcel.writeParcelable(off,i);
        parcel.writeString(thing_region);
        parcel.writeString(Auto_Type);
    }

    /**
     * One timed entry of an appointment, used for both on and off. It holds an id, a repeat flag,
     * a set hour and minute, a colour, a shown hour and minute with a show flag, a countdown, a
     * start time, a group id and the channel switch states.
     */
    public static class AppointmentInfoBean implements Parcelable {
        /**
         * Twelve reads that mirror writeToParcel one for one. color and switchBean are nested
         * Parcelables, each read with its own class loader.
         */
        protected AppointmentInfoBean(Parcel in) {
            appointment_id = in.readString();
            repeat_flag = in.readString();
            appointment_hour = in.readInt();
            appointment_minute = in.readInt();
            color = in.readParcelable(AppointmentColorBean.class.getClassLoader());
            show_hour = in.readInt();
            show_minute = in.readInt();
            show_flag = in.readString();
            countdown = in.readInt();
            start_time = in.readString();
            group_id = in.readString();
            switchBean = in.readParcelable(AppointmentSwitchBean.class.getClassLoader());
        }

        public static final Creator<AppointmentInfoBean> CREATOR = new Creator<AppointmentInfoBean>() {
            @Override
            public AppointmentInfoBean createFromParcel(Parcel in) {
                return new AppointmentInfoBean(in);
            }

            @Override
            public AppointmentInfoBean[] newArray(int size) {
                return new AppointmentInfoBean[size];
            }
        };

        public AppointmentInfoBean() {
        }

        private String appointment_id;
        private String repeat_flag;
        private int appointment_hour;
        private int appointment_minute;
        private AppointmentColorBean color;
        private int show_hour;
        private int show_minute;
        private String show_flag;
        private int countdown;
        /**
         * Defaults to "-1" when built with the no-argument constructor, while the other strings
         * default to null and the ints to 0.
         */
        private String start_time="-1";
        private String group_id;
        private AppointmentSwitchBean switchBean;

        public String getAppointment_id() {
            return appointment_id;
        }

        public int getAppointment_hour() {
            return appointment_hour;
        }

        public int getAppointment_minute() {
            return appointment_minute;
        }

        public AppointmentColorBean getColor() {
            return color;
        }

        public int getCountdown() {
            return countdown;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getRepeat_flag() {
            return repeat_flag;
        }

        public String getShow_flag() {
            return show_flag;
        }

        public int getShow_hour() {
            return show_hour;
        }

        public int getShow_minute() {
            return show_minute;
        }

        public String getStart_time() {
            return start_time;
        }

        public AppointmentSwitchBean getSwitchBean() {
            return switchBean;
        }

        public void setAppointment_hour(int appointment_hour) {
            this.appointment_hour = appointment_hour;
        }

        public void setAppointment_id(String appointment_id) {
            this.appointment_id = appointment_id;
        }

        public void setAppointment_minute(int appointment_minute) {
            this.appointment_minute = appointment_minute;
        }

        public void setColor(AppointmentColorBean color) {
            this.color = color;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setRepeat_flag(String repeat_flag) {
            this.repeat_flag = repeat_flag;
        }

        public void setShow_flag(String show_flag) {
            this.show_flag = show_flag;
        }

        public void setShow_hour(int show_hour) {
            this.show_hour = show_hour;
        }

        public void setShow_minute(int show_minute) {
            this.show_minute = show_minute;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setSwitchBean(AppointmentSwitchBean switchBean) {
            this.switchBean = switchBean;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twelve fields in the order the Parcel constructor reads them: id, repeat
         * flag, two ints, colour, two ints, show flag, countdown, start time, group id and switch
         * states. Adding a field means adding it at the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(appointment_id);
            parcel.writeString(repeat_flag);
            parcel.writeInt(appointment_hour);
            parcel.writeInt(appointment_minute);
            parcel.writeParcelable(color,i);
            parcel.writeInt(show_hour);
            parcel.writeInt(show_minute);
            parcel.writeString(show_flag);
            parcel.writeInt(countdown);
            parcel.writeString(start_time);
            parcel.writeString(group_id);
            parcel.writeParcelable(switchBean,i);
        }

        @Override
        public String toString() {
            return "AppointmentInfoBean{" +
                    "appointment_id='" + appointment_id + '\'' +
                    ", repeat_flag='" + repeat_flag + '\'' +
                    ", appointment_hour=" + appointment_hour +
                    ", appointment_minute=" + appointment_minute +
                    ", color=" + color +
                    ", show_hour=" + show_hour +
                    ", show_minute=" + show_minute +
                    ", show_flag='" + show_flag + '\'' +
                    ", countdown=" + countdown +
                    ", start_time='" + start_time + '\'' +
                    ", group_id='" + group_id + '\'' +
                    ", switchBean=" + switchBean +
                    '}';
        }
    }
    /**
     * Four int values named white, red, green and blue, with no range checks applied.
     */
    public static class AppointmentColorBean implements Parcelable {
        private int white;
        private int red;
        private int green;
        private int blue;

        public AppointmentColorBean() {
        }

        /**
         * Reads red, green, blue, then white, matching writeToParcel. This differs from the field
         * declaration order, which starts with white.
         */
        protected AppointmentColorBean(Parcel in) {
            red = in.readInt();
            green = in.readInt();
            blue = in.readInt();
            white = in.readInt();
        }

        public static final Creator<AppointmentColorBean> CREATOR = new Creator<AppointmentColorBean>() {
            @Override
            public AppointmentColorBean createFromParcel(Parcel in) {
                return new AppointmentColorBean(in);
            }

            @Override
            public AppointmentColorBean[] newArray(int size) {
                return new AppointmentColorBean[size];
            }
        };

        public int getBlue() {
            return blue;
        }

        public int getGreen() {
            return green;
        }

        public int getRed() {
            return red;
        }

        public int getWhite() {
            return white;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public void setWhite(int white) {
            this.white = white;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(red);
            parcel.writeInt(green);
            parcel.writeInt(blue);
            parcel.writeInt(white);
        }

        /**
         * Takes white first, unlike the Parcel order. For example, new AppointmentColorBean(10,
         * 255, 0, 0) sets white to 10 and red to 255. writeToParcel then writes 255, 0, 0, 10,
         * which the Parcel constructor reads back into the same fields.
         */
        public AppointmentColorBean(int white, int red, int green, int blue) {
            this.white = white;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    /**
     * Five string status values, one for each numbered channel 1 to 4 plus a usb channel. Nothing
     * here restricts what the strings may hold.
     */
    public static class AppointmentSwitchBean implements Parcelable {
        private String channel_1_working_status;
        private String channel_2_working_status;
        private String channel_3_working_status;
        private String channel_4_working_status;
        private String channel_usb_working_status;

        public static final Creator<AppointmentSwitchBean> CREATOR = new Creator<AppointmentSwitchBean>() {
            @Override
            public AppointmentSwitchBean createFromParcel(Parcel in) {
                return new AppointmentSwitchBean(in);
            }

            @Override
            public AppointmentSwitchBean[] newArray(int size) {
                return new AppointmentSwitchBean[size];
            }
        };

        public String getChannel_1_working_status() {
            return channel_1_working_status;
        }

        public String getChannel_2_working_status() {
            return channel_2_working_status;
        }

        public String getChannel_3_working_status() {
            return channel_3_working_status;
        }

        public String getChannel_4_working_status() {
            return channel_4_working_status;
        }

        public String getChannel_usb_working_status() {
            return channel_usb_working_status;
        }

        public void setChannel_1_working_status(String channel_1_working_status) {
            this.channel_1_working_status = channel_1_working_status;
        }

        public void setChannel_2_working_status(String channel_2_working_status) {
            this.channel_2_working_status = channel_2_working_status;
        }

        public void setChannel_3_working_status(String channel_3_working_status) {
            this.channel_3_working_status = channel_3_working_status;
        }

        public void setChannel_4_working_status(String channel_4_working_status) {
            this.channel_4_working_status = channel_4_working_status;
        }

        public void setChannel_usb_working_status(String channel_usb_working_status) {
            this.channel_usb_working_status = channel_usb_working_status;
        }

        public AppointmentSwitchBean() {
        }

        /**
         * Reads channels 1, 2, 3 and 4 and then usb, the same order writeToParcel writes them.
         */
        protected AppointmentSwitchBean(Parcel in) {
            channel_1_working_status = in.readString();
            channel_2_working_status = in.readString();
            channel_3_working_status = in.readString();
            channel_4_working_status = in.readString();
            channel_usb_working_status = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(channel_1_working_status);
            parcel.writeString(channel_2_working_status);
            parcel.writeString(channel_3_working_status);
            parcel.writeString(channel_4_working_status);
            parcel.writeString(channel_usb_working_status);

        }

        /**
         * Shows each status in quotes, so a null status appears as 'null' in the output.
         */
        @Override
        public String toString() {
            return "AppointmentSwitchBean{" +
                    "channel_1_working_status='" + channel_1_working_status + '\'' +
                    ", channel_2_working_status='" + channel_2_working_status + '\'' +
                    ", channel_3_working_status='" + channel_3_working_status + '\'' +
                    ", channel_4_working_status='" + channel_4_working_status + '\'' +
                    ", channel_usb_working_status='" + channel_usb_working_status + '\'' +
                    '}';
        }
    }
}
