/*
 * Holds the three strings of a family-detail request: identity id, region info and family id.
 * Setters assign each field directly, with no check, so null or empty values pass through.
 */
package com.soltavan.Backome.model.lambda;

public class FamilyDetailRequestInfo {
    private String Identity_Id;
    private String Region_Info;
    private String Family_Id ;

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    public String getFamily_Id() {
        return Family_Id;
    }

    public void setFamily_Id(String family_Id) {
        Family_Id = family_Id;
    }
}
