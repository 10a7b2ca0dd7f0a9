/*
 * Requests an upgrade package from CloudApi for a thing name and sub type, and passes the outcome
 * to a VersionCheckCallback. The response data is converted to CheckVersionResponse before the
 * success flag is checked, so both branches hand over the same parsed object.
 */
package com.soltavan.Backome.activity.simple;

import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.utils.GsonProvider;

public class VersionChecker {

    /**
     * May be null; both branches then skip reporting.
     */
    private final VersionCheckCallback callback;

    public VersionChecker(VersionCheckCallback callback) {
        this.callback = callback;
    }

    public void checkVersion(UpVersionRequestInfo info) {
        new CloudApi().getUpgradePackage(info.getThing_Name(), info.getSubType(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                // Converts the data through Gson by serializing it to JSON and parsing that text
                // as CheckVersionResponse.
                CheckVersionResponse response =  GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), CheckVersionResponse.class);
                if(!baseResponse.success()){//不成功
                    if (callback != null) {
                        callback.onCheckFailed(response);
                    }
                }else{
                    if (callback != null) {
                        callback.onCheckSuccess(response);
                    }
                }
            }
        });

    }
}
