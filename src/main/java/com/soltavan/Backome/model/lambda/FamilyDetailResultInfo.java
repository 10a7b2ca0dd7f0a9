/*
 * Holds a family-detail result in three layers. The top layer has a result string and a failure
 * reason. The middle layer is a FamilyDetailInfo with an id, a name and a list of Container
 * entries. Each Container has an id, a type and a name. Two accessors use names that differ from
 * their fields: getFamilyDetailInfo for Request_Cotent and getContainerList for Contaiern_Array.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class FamilyDetailResultInfo {
    private String Request_Result;
    private String Fail_Reason;
    private FamilyDetailInfo Request_Cotent;
    public String getRequest_Result() {
        return Request_Result;
    }

    public String getFail_Reason() {
        return Fail_Reason;
    }

    /**
     * Returns the Request_Cotent field; setFamilyDetailInfo below writes the same field, so both
     * names refer to one value.
     */
    public FamilyDetailInfo getFamilyDetailInfo() {
        return Request_Cotent;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public void setFail_Reason(String fail_Reason) {
        Fail_Reason = fail_Reason;
    }

    public void setFamilyDetailInfo(FamilyDetailInfo familyDetailInfo) {
        this.Request_Cotent = familyDetailInfo;
    }

    @Override
    public String toString() {
        return "FamilyDetailResultInfo{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Fail_Reason='" + Fail_Reason + '\'' +
                ", familyDetailInfo=" + Request_Cotent +
                '}';
    }

    /**
     * Inner class, not static: each FamilyDetailInfo is tied to an enclosing
     * FamilyDetailResultInfo instance, so code must create it as outer.new FamilyDetailInfo().
     */
    public class FamilyDetailInfo {
        private String Family_Id;
        private String Family_Name;
        private List<Container> Contaiern_Array;

        /**
         * Returns the list held in Contaiern_Array, which is null until setContainerList is
         * called.
         */
        public List<Container> getContainerList() {
            return Contaiern_Array;
        }

        public String getFamily_Id() {
            return Family_Id;
        }

        public String getFamily_Name() {
            return Family_Name;
        }

        public void setContainerList(List<Container> containerList) {
            this.Contaiern_Array = containerList;
        }

        public void setFamily_Id(String family_Id) {
            Family_Id = family_Id;
        }

        public void setFamily_Name(String family_Name) {
            Family_Name = family_Name;
        }

        @Override
        public String toString() {
            // Labels the list containerList in the text, following the accessor name rather than
            // the field name.
            return "FamilyDetailInfo{" +
                    "Family_Id='" + Family_Id + '\'' +
                    ", Family_Name='" + Family_Name + '\'' +
                    ", containerList=" + Contaiern_Array +
                    '}';
        }

        /**
         * Also a non-static inner class, so a Container needs an enclosing FamilyDetailInfo, which
         * in turn needs a FamilyDetailResultInfo; creating one takes both outer instances.
         */
        public class Container {
            private String Container_Id;
            private String Container_Type;
            private String Container_Name;

            public String getContainer_Id() {
                return Container_Id;
            }

            public String getContainer_Name() {
                return Container_Name;
            }

            public String getContainer_Type() {
                return Container_Type;
            }

            public void setContainer_Id(String container_Id) {
                Container_Id = container_Id;
            }

            public void setContainer_Name(String container_Name) {
                Container_Name = container_Name;
            }

            public void setContainer_Type(String container_Type) {
                Container_Type = container_Type;
            }

            @Override
            public String toString() {
                return "Container{" +
                        "Container_Id='" + Container_Id + '\'' +
                        ", Container_Type='" + Container_Type + '\'' +
                        ", Container_Name='" + Container_Name + '\'' +
                        '}';
            }
        }
    }
}
