/*
 * A request model for user account operations that carries an operation type, an account, a
 * nickname and an identity id, and is Parcelable. Operation_Type_Cancel_Account is the one
 * operation value defined here, and callers assign it through setOperation_Type. All four strings
 * are written and read in the same order.
 */
package com.soltavan.Backome.model.lambda;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoRequest implements Parcelable
{

    /**
     * 销毁账户的标识
     */
    public static final String Operation_Type_Cancel_Account = "cancel_account";

    /**
     * cancel_account
     */
    private String Operation_Type;

    private String User_Account;

    private String Nickname;

    private String Identity_Id;

    /**
     * Leaves every field null, Operation_Type included, so no operation is set until
     * setOperation_Type is called.
     */
    public UserInfoRequest()
    {
    }

    public String getIdentity_Id()
    {
        return Identity_Id;
    }

    public String getNickname()
    {
        return Nickname;
    }

    public String getOperation_Type()
    {
        return Operation_Type;
    }

    public String getUser_Account()
    {
        return User_Account;
    }

    public void setIdentity_Id(String identity_Id)
    {
        Identity_Id = identity_Id;
    }

    public void setNickname(String nickname)
    {
        Nickname = nickname;
    }

    /**
     * Accepts any string; nothing here limits it to Operation_Type_Cancel_Account.
     */
    public void setOperation_Type(String operation_Type)
    {
        Operation_Type = operation_Type;
    }

    public void setUser_Account(String user_Account)
    {
        User_Account = user_Account;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is operation type, account, nickname, identity id. The constructor reads them back
        // in that same sequence.
        dest.writeString(this.Operation_Type);
        dest.writeString(this.User_Account);
        dest.writeString(this.Nickname);
        dest.writeString(this.Identity_Id);
    }

    /**
     * Because every field is a string, a reordering mistake here would not fail; it would quietly
     * put one value into another field.
     */
    protected UserInfoRequest(Parcel in)
    {
        this.Operation_Type = in.readString();
        this.User_Account = in.readString();
        this.Nickname = in.readString();
        this.Identity_Id = in.readString();
    }

    /**
     * Android locates this factory by the name CREATOR when unparcelling.
     */
    public static final Creator<UserInfoRequest> CREATOR = new Creator<UserInfoRequest>()
    {
        public UserInfoRequest createFromParcel(Parcel source)
        {
            return new UserInfoRequest(source);
        }

        public UserInfoRequest[] newArray(int size)
        {
            return new UserInfoRequest[size];
        }
    };
}
