/*
 * Turns a job's salary figures into one display string. Yearly amounts are used first, then
 * monthly ones, then the fallback label. parseFloatPoint trims a trailing ".0" from the yearly
 * amounts.
 */
package com.rendavo.app.service.ImplService;

import com.rendavo.app.service.AbstractJobService;

public class ImplJobService extends AbstractJobService {
    /**
     * @param salaryStartYear   底薪或年薪
     * @param salaryEndYear     年薪最大限制
     * @param salaryStart       月薪最小限制
     * @param salaryLimit       月薪最大限制
     * @return 薪资显示文本
     */
    @Override
    public String parseSalary(double salaryStartYear,double salaryEndYear,int salaryStart, int salaryLimit) {
        // Branches run top-down, so any non-zero yearly value hides the monthly ones. For example
        // (15.0, 25.0, 8, 12) gives "15-25W", while (0.0, 0.0, 8, 0) gives "8k".
        String localStr;
        if (salaryStartYear != 0.0 && salaryEndYear != 0.0) {
            localStr = parseFloatPoint(salaryStartYear) + "-" + parseFloatPoint(salaryEndYear) + "W";
        } else if (salaryStartYear != 0.0 && salaryEndYear == 0.0) {
            localStr = parseFloatPoint(salaryStartYear) + "W";
        } else if (salaryStartYear == 0.0 && salaryEndYear != 0.0) {
            localStr = parseFloatPoint(salaryEndYear) + "W";
        } else if (salaryStart != 0 && salaryLimit != 0) {
            localStr = salaryStart + "-" + salaryLimit + "k";
        } else if (salaryStart != 0 && salaryLimit == 0) {
            localStr = salaryStart + "k";
        } else if (salaryStart == 0 && salaryLimit != 0) {
            localStr = salaryLimit + "k";
        } else {
            // This is reached only when all four inputs are zero.
            localStr = "面议";
        }

        return localStr;
    }

    //如果小数点后只有0，则只显示整数部分
    public String parseFloatPoint(double variable){
        // A double always prints with a decimal part, so 20.0 becomes "20.0" and then "20", while
        // 12.5 stays "12.5".
        String localStr = variable+"";
        if(localStr.endsWith("0")){
            localStr = localStr.split("\\.")[0];
        }
        return localStr;
    }
}
