/*
 * A plain request bean that pairs a hardware subtype with a thing name. Both fields start null and
 * change only through the setters. It is not Parcelable.
 */
package com.soltavan.Backome.model.lambda;

public class UpVersionRequestInfo
{
    /**
     硬件版本号
     */
    private String subType;

    /**
     机器人的id
     */
    private String Thing_Name;

    public UpVersionRequestInfo()
    {
    }

    public String getSubType()
    {
        return subType;
    }

    public String getThing_Name()
    {
        return Thing_Name;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public void setThing_Name(String thing_Name)
    {
        Thing_Name = thing_Name;
    }
}
