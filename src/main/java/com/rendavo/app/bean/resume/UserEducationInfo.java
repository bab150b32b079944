/*
 * Holds one education entry of a résumé: school name, field of study, a degree code with its name,
 * and the finish year. Its accessors do no validation.
 */
package com.rendavo.app.bean.resume;

public class UserEducationInfo {

    /**
     * A boxed Long, so an unset id is null; code that unboxes it must check for null first.
     */
    private Long id;
    private String schoolName;
    private String fieldOfStudy;
    /**
     * degree is an int code and degreeName a separate string; nothing here keeps the two in step,
     * so each must be set on its own.
     */
    private int degree;
    private String degreeName;
    /**
     * The finish year is kept as a string, so no numeric range is enforced.
     */
    private String finishYear;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getFieldOfStudy() {
        return fieldOfStudy;
    }

    public void setFieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getFinishYear() {
        return finishYear;
    }

    public void setFinishYear(String finishYear) {
        this.finishYear = finishYear;
    }
}
