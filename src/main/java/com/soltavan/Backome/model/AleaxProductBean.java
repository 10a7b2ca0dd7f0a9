/*
 * Stores three strings, a product ID, a product DSN and a code challenge, behind plain getters and
 * setters that neither check nor copy them, so each stays null until it is set.
 */
package com.soltavan.Backome.model;

public class AleaxProductBean {
    private String productID;
    private String productDSN;
    private String codeChallenge;

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getProductDSN() {
        return productDSN;
    }

    public String getProductID() {
        return productID;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public void setProductDSN(String productDSN) {
        this.productDSN = productDSN;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }
}
