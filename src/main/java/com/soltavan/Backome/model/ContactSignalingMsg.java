/*
 * Groups messages for one jid together with three offer, answer and bye flags, each false until
 * its setter is called. addMsg appends messages in call order and keeps duplicates.
 */
package com.soltavan.Backome.model;

import java.util.ArrayList;

public class ContactSignalingMsg {
    private String mJid;
    private boolean mHasOffer = false;
    private boolean mHasBye = false;
    private boolean mHasAnswer = false;
    private ArrayList<Msg> mMsgList;

    public ContactSignalingMsg(){
        mMsgList = new ArrayList<>();
    }

    public void addMsg(Msg msg){
        mMsgList.add(msg);
    }

    public String getJid() {
        return mJid;
    }

    /**
     * Returns the internal list itself, so any change a caller makes alters this object's
     * messages.
     */
    public ArrayList<Msg> getMsgList() {
        return mMsgList;
    }

    public boolean isHasAnswer() {
        return mHasAnswer;
    }

    public boolean isHasBye() {
        return mHasBye;
    }

    public boolean isHasOffer() {
        return mHasOffer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        mHasAnswer = hasAnswer;
    }

    public void setHasBye(boolean hasBye) {
        mHasBye = hasBye;
    }

    public void setHasOffer(boolean hasOffer) {
        mHasOffer = hasOffer;
    }

    public void setJid(String jid) {
        mJid = jid;
    }
}
