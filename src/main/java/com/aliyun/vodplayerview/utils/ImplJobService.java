/*
 * Builds salary labels for job listings from annual amounts in 万 or monthly amounts in k.
 */
package com.aliyun.vodplayerview.utils;

public class ImplJobService{

    /**
     * Annual values take priority: a non-zero low or max gives a 万 label, e.g. 20 and 30 give
     * "20-30万". Monthly fields are used only when both annual values are zero, and all four being
     * zero gives 面议.
     */
    public String parseSalary(double output_salaryLow, double output_salaryMax, int salaryMonth, int salaryMonthMax) {
        String salary = "";
        if (output_salaryLow != 0 && output_salaryMax != 0) {
            salary = parseFloatPoint(output_salaryLow) + "-" + parseFloatPoint(output_salaryMax) + "万";
        } else if (output_salaryLow != 0 && output_salaryMax == 0) {
            salary = parseFloatPoint(output_salaryLow) + "万";
        } else if (output_salaryLow == 0 && output_salaryMax != 0) {
            salary = parseFloatPoint(output_salaryMax) + "万";
        } else if (salaryMonth != 0 && salaryMonthMax != 0) {
            salary = salaryMonth + "-" + salaryMonthMax + "k";
        } else if (salaryMonth != 0 && salaryMonthMax ==0) {
            salary = salaryMonth +  "k";
        }else if (salaryMonth == 0 && salaryMonthMax !=0) {
            salary = salaryMonthMax +  "k";
        }
        else {
            salary = "面议";
        }
        return salary;
    }
    /**
     * 浮点数转字符串，末尾为0时只保留整数部分
     * @param value
     * @return
     */
    public String parseFloatPoint(double value) {
        // "" + 20.0 is "20.0", which ends in 0 and is cut at the dot to "20", while 12.5 stays
        // "12.5".
        String v = "" + value;
        if (v.endsWith("0")) {
            String[] arr = v.split("\\.");
            return arr[0];
        }
        return v;
    }

}
