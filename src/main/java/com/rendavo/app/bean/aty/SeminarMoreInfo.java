/*
 * Groups a seminar, a lecturer and a company object into one holder; each is null until set.
 * Getters return the stored reference, so changes made through it show here. Unlike SeminarInfo,
 * it is not Serializable.
 */
package com.rendavo.app.bean.aty;

public class SeminarMoreInfo {

    private SimpleSeminarInfo simpleSeminarInfo;
    private SimpleLecturer simpleLecturer;
    private SimpleCompanyInfo simpleCompanyInfo;

    public SimpleSeminarInfo getSimpleSeminarInfo() {
        return simpleSeminarInfo;
    }

    public void setSimpleSeminarInfo(SimpleSeminarInfo simpleSeminarInfo) {
        this.simpleSeminarInfo = simpleSeminarInfo;
    }

    public SimpleLecturer getSimpleLecturer() {
        return simpleLecturer;
    }

    public void setSimpleLecturer(SimpleLecturer simpleLecturer) {
        this.simpleLecturer = simpleLecturer;
    }

    public SimpleCompanyInfo getSimpleCompanyInfo() {
        return simpleCompanyInfo;
    }

    public void setSimpleCompanyInfo(SimpleCompanyInfo simpleCompanyInfo) {
        this.simpleCompanyInfo = simpleCompanyInfo;
    }
}
