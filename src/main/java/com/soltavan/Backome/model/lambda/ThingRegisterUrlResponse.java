/*
 * Carries a thing registration URL together with an expiry value, extends BaseLambdaResultInfo and
 * is Parcelable. writeToParcel stores only the two fields declared in this class, and the Parcel
 * constructor restores them in the same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingRegisterUrlResponse extends BaseLambdaResultInfo implements Parcelable
{

    private String Thing_Register_URL;

    /**
     * 失效时间
     */
    private long Expire_Time_S;

    /**
     * Leaves the URL null and the expiry at 0.
     */
    public ThingRegisterUrlResponse()
    {
    }

    public long getExpire_Time_S()
    {
        return Expire_Time_S;
    }

    public String getThing_Register_URL()
    {
        return Thing_Register_URL;
    }

    public void setExpire_Time_S(long expire_Time_S)
    {
        Expire_Time_S = expire_Time_S;
    }

    public void setThing_Register_URL(String thing_Register_URL)
    {
        Thing_Register_URL = thing_Register_URL;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The string comes first and then the long. The constructor reads them back in this order;
        // swapping either side would misread the long's bytes as string data.
        dest.writeString(this.Thing_Register_URL);
        dest.writeLong(this.Expire_Time_S);
    }

    /**
     * Java inserts an implicit super() call here, so the superclass fields get whatever its no-arg
     * constructor sets, not values from the parcel.
     */
    protected ThingRegisterUrlResponse(Parcel in)
    {
        this.Thing_Register_URL = in.readString();
        this.Expire_Time_S = in.readLong();
    }

    public static final Creator<ThingRegisterUrlResponse> CREATOR = new Creator<ThingRegisterUrlResponse>()
    {
        public ThingRegisterUrlResponse createFromParcel(Parcel source)
        {
            return new ThingRegisterUrlResponse(source);
        }

        public ThingRegisterUrlResponse[] newArray(int size)
        {
            return new ThingRegisterUrlResponse[size];
        }
    };
}
