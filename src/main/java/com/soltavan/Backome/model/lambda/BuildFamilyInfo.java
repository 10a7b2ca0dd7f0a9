/*
 * Holds seven strings for a family-building request: identity id, region info, family id and name,
 * and a default container's id, type and name. Accessors only store and return values. toString
 * lists every field with each value in single quotes.
 */
package com.soltavan.Backome.model.lambda;

public class BuildFamilyInfo {
    private String Identity_Id;
    private String Region_Info;
    private String Family_Id;
    /**
     * The three container fields describe one container, but nothing checks that they are set
     * together.
     */
    private String Default_Container_Id;
    private String Container_Type;
    private String Container_Name;

    private String Family_Name;

    public String getContainer_Name() {
        return Container_Name;
    }

    public String getContainer_Type() {
        return Container_Type;
    }

    /**
     * This accessor pair reads and writes Default_Container_Id, and toString prints that field
     * under the label Default_Contianer_Id.
     */
    public String getDefault_Contianer_Id() {
        return Default_Container_Id;
    }

    public String getFamily_Id() {
        return Family_Id;
    }

    public String getFamily_Name() {
        return Family_Name;
    }

    public String getIdentity_Id() {
        return Identity_Id;
    }

    public String getRegion_Info() {
        return Region_Info;
    }

    public void setContainer_Name(String container_Name) {
        Container_Name = container_Name;
    }

    public void setContainer_Type(String container_Type) {
        Container_Type = container_Type;
    }

    public void setDefault_Contianer_Id(String default_Contianer_Id) {
        Default_Container_Id = default_Contianer_Id;
    }

    public void setFamily_Id(String family_Id) {
        Family_Id = family_Id;
    }

    public void setFamily_Name(String family_Name) {
        Family_Name = family_Name;
    }

    public void setIdentity_Id(String identity_Id) {
        Identity_Id = identity_Id;
    }

    public void setRegion_Info(String region_Info) {
        Region_Info = region_Info;
    }

    @Override
    public String toString() {
        return "BuildFamilyInfo{" +
                "Identity_Id='" + Identity_Id + '\'' +
                ", Region_Info='" + Region_Info + '\'' +
                ", Family_Id='" + Family_Id + '\'' +
                ", Default_Contianer_Id='" + Default_Container_Id + '\'' +
                ", Container_Type='" + Container_Type + '\'' +
                ", Container_Name='" + Container_Name + '\'' +
                ", Family_Name='" + Family_Name + '\'' +
                '}';
    }
}
