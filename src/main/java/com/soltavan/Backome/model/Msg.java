package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * A message to or from a robot or contact. Type 700 is a robot command (sent in the "command"
 * extension), type 600 a call signaling message (sent in the "signaling" extension); the body is
 * the JSON text carried in that extension.
 */
public class Msg implements Parcelable {
    private String to;
    private String from;
    private int type;
    private String body;

    public Msg(String to, int type) {
        this.to = to;
        this.type = type;
    }

    /**
     * Reads an incoming XMPP message: a "signaling" extension makes a 600 message, otherwise the
     * "command" extension makes a 700 message. The body is the extension's value.
     */
    public Msg(Message message) {
        this.to = message.getTo();
        this.from = message.getFrom();
        PacketExtension signaling = message.getExtension("signaling", "jabber:client");
        if (signaling instanceof DefaultPacketExtension
                && ((DefaultPacketExtension) signaling).getValue("signaling") != null) {
            this.type = 600;
            this.body = ((DefaultPacketExtension) signaling).getValue("signaling");
        } else {
            this.type = 700;
            PacketExtension command = message.getExtension("command", "jabber:client");
            if (command instanceof DefaultPacketExtension) {
                this.body = ((DefaultPacketExtension) command).getValue("command");
            }
        }
    }

    protected Msg(Parcel in) {
        to = in.readString();
        from = in.readString();
        type = in.readInt();
        body = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(to);
        dest.writeString(from);
        dest.writeInt(type);
        dest.writeString(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel in) {
            return new Msg(in);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
