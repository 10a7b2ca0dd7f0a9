// Stand-in for Firebase Instance ID's InstanceIdResult: an instance id and its push token.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
