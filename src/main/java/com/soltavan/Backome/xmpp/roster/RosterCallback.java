/*
 * Receives roster additions, deletions and updates as JID lists, and presence changes wrapped in a
 * PresenceAdapter, as an Android IInterface.
 */
package com.soltavan.Backome.xmpp.roster;

import android.os.IInterface;

import com.soltavan.Backome.model.PresenceAdapter;

import java.util.List;

public interface RosterCallback extends IInterface{

    void onEntriesAdded(List<String> entries);

    void onEntriesDeleted(List<String> entries);

    void onEntriesUpdated(List<String> entries);

    void onPresenceChanged(PresenceAdapter presence);

}
