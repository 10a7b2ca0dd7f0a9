package com.soltavan.Backome.xmpp.roster;

import com.soltavan.Backome.model.Contact;

/**
 * Operations on the signed-in user's roster, each keyed by a user JID.
 */
public interface RosterOperations {

    public boolean addEntry(String user, String nickName, String[] groups);

    public boolean removeEntry(String mUserJid);

    public boolean renameEntry(String mUserJid, String newName);

    public Contact getContact(String mUserJid);

    public boolean isMutual(String mUserJid);

    /**
     * True when the roster has an entry for the JID, whatever its subscription.
     */
    public boolean hasEntry(String mUserJid);

}
