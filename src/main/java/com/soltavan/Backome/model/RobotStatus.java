package com.soltavan.Backome.model;

import android.os.Parcel;

import com.soltavan.Backome.model.awsInfo.AwsRobotStatus;

/**
 * The live state of one robot as the control screens read it. The reported device values
 * (water level, temperatures, energy ...) are the AwsRobotStatus fields, filled by
 * RobotInfo.mergeThingStatus; the fields here are the state codes the screens compare with
 * RobotCommand2 codes (work status, the mode of the current path, fan), the battery level, and the
 * values the XMPP robots report (chat status, rights, door sensor, lamp).
 */
public class RobotStatus extends AwsRobotStatus {
    /**
     * Work status code (RobotCommand2 5xxxx).
     */
    private int robotStatus;
    /**
     * Code of the mode the robot was last told or reported to run (RobotCommand2); it differs from
     * RobotInfo's reported working status while a command has not been taken up yet.
     */
    private int robotPathStatus;
    private int robotPower;
    private int robotFanStatus;
    private int robotChatStatus;
    private int robotError;
    private int robotSpeedStatus;
    private boolean robotDLStatus;
    private int userRight;
    private int jM_Status;
    private boolean on_off;
    /**
     * white, red, green, blue
     */
    private int[] lampColor = new int[4];
    private String cliff_detect; // as the device reports it (the command SRobotDetailActivity sends)
    private boolean jingSwitch;
    private boolean yanSwitch;
    private boolean shuangSwitch;
    /**
     * JID of the XMPP robot the status came from.
     */
    private String from;

    public RobotStatus() {
    }

    protected RobotStatus(Parcel in) {
        super(in);
        robotStatus = in.readInt();
        robotPathStatus = in.readInt();
        robotPower = in.readInt();
        robotFanStatus = in.readInt();
        robotChatStatus = in.readInt();
        robotError = in.readInt();
        robotSpeedStatus = in.readInt();
        robotDLStatus = in.readByte() != 0;
        userRight = in.readInt();
        jM_Status = in.readInt();
        on_off = in.readByte() != 0;
        lampColor = in.createIntArray();
        cliff_detect = in.readString();
        jingSwitch = in.readByte() != 0;
        yanSwitch = in.readByte() != 0;
        shuangSwitch = in.readByte() != 0;
        from = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(robotStatus);
        dest.writeInt(robotPathStatus);
        dest.writeInt(robotPower);
        dest.writeInt(robotFanStatus);
        dest.writeInt(robotChatStatus);
        dest.writeInt(robotError);
        dest.writeInt(robotSpeedStatus);
        dest.writeByte((byte) (robotDLStatus ? 1 : 0));
        dest.writeInt(userRight);
        dest.writeInt(jM_Status);
        dest.writeByte((byte) (on_off ? 1 : 0));
        dest.writeIntArray(lampColor);
        dest.writeString(cliff_detect);
        dest.writeByte((byte) (jingSwitch ? 1 : 0));
        dest.writeByte((byte) (yanSwitch ? 1 : 0));
        dest.writeByte((byte) (shuangSwitch ? 1 : 0));
        dest.writeString(from);
    }

    public static final Creator<RobotStatus> CREATOR = new Creator<RobotStatus>() {
        @Override
        public RobotStatus createFromParcel(Parcel in) {
            return new RobotStatus(in);
        }

        @Override
        public RobotStatus[] newArray(int size) {
            return new RobotStatus[size];
        }
    };

    public int getRobotStatus() {
        return robotStatus;
    }

    public void setRobotStatus(int robotStatus) {
        this.robotStatus = robotStatus;
    }

    public int getRobotPathStatus() {
        return robotPathStatus;
    }

    public void setRobotPathStatus(int robotPathStatus) {
        this.robotPathStatus = robotPathStatus;
    }

    public int getRobotPower() {
        return robotPower;
    }

    public void setRobotPower(int robotPower) {
        this.robotPower = robotPower;
    }

    public int getRobotFanStatus() {
        return robotFanStatus;
    }

    public void setRobotFanStatus(int robotFanStatus) {
        this.robotFanStatus = robotFanStatus;
    }

    public int getRobotChatStatus() {
        return robotChatStatus;
    }

    public void setRobotChatStatus(int robotChatStatus) {
        this.robotChatStatus = robotChatStatus;
    }

    public void setRobotError(int robotError) {
        this.robotError = robotError;
    }

    public int getRobotSpeedStatus() {
        return robotSpeedStatus;
    }

    public void setRobotSpeedStatus(int robotSpeedStatus) {
        this.robotSpeedStatus = robotSpeedStatus;
    }

    public boolean isRobotDLStatus() {
        return robotDLStatus;
    }

    public void setRobotDLStatus(boolean robotDLStatus) {
        this.robotDLStatus = robotDLStatus;
    }

    public int getUserRight() {
        return userRight;
    }

    public void setUserRight(int userRight) {
        this.userRight = userRight;
    }

    public int getjM_Status() {
        return jM_Status;
    }

    public void setjM_Status(int jM_Status) {
        this.jM_Status = jM_Status;
    }

    public boolean isOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public int[] getLampColor() {
        return lampColor;
    }

    public void setLampColor(int index, int value) {
        lampColor[index] = value;
    }

    public String getGroundDetect() {
        return cliff_detect;
    }

    public boolean isJingSwitch() {
        return jingSwitch;
    }

    public void setJingSwitch(boolean jingSwitch) {
        this.jingSwitch = jingSwitch;
    }

    public boolean isYanSwitch() {
        return yanSwitch;
    }

    public void setYanSwitch(boolean yanSwitch) {
        this.yanSwitch = yanSwitch;
    }

    public boolean isShuangSwitch() {
        return shuangSwitch;
    }

    public void setShuangSwitch(boolean shuangSwitch) {
        this.shuangSwitch = shuangSwitch;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
