/*
 * Adds one Sig string to BaseLambdaResultInfo; its toString prints only Sig, not any inherited
 * field.
 */
package com.soltavan.Backome.model.lambda;

public class GetSigResult extends BaseLambdaResultInfo {

    private String Sig;

    public String getSig() {
        return Sig;
    }

    public void setSig(String Sig) {
        this.Sig = Sig;
    }

    @Override
    public String toString() {
        return "GetSigResult{" +
                "Sig='" + Sig + '\'' +
                '}';
    }
}
