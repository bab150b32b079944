package com.rendavo.app.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Code <-> label tables of the profile fields. Codes are wheel position + 1 (0 = unset), except
 * PublishStatus, whose codes are the positions themselves. worksItems and educationItems
 * (R.array) hold the UserWorkingYear and UserDegree labels in the same order.
 */
public enum ConfigEnum {
    // 1 = female, 2 = male (UserCenterHolder)
    Sex(1, "女", "男"),
    UserDegree(1, "大专", "本科", "硕士", "博士"),
    // code 1 is the student (校招) entry
    UserWorkingYear(1, "应届生", "1年以内", "1-3年", "3-5年", "5-10年", "10年以上"),
    // the 社招 wheel: UserWorkingYear without the student entry; codes go through UserWorkingYear
    SocityUserWorkingYear(2, "1年以内", "1-3年", "3-5年", "5-10年", "10年以上"),
    JobWorkingYear(1, "应届生", "1年以内", "1-3年", "3-5年", "5-10年", "10年以上"),
    JobLevel(1, "初级", "中级", "高级", "专家", "经理", "总监"),
    EnglishListenLevel(1, "一般", "良好", "熟练", "精通"),
    EnglishReadLevel(1, "一般", "良好", "熟练", "精通"),
    PublishStatus(0, "已颁布", "审核中");

    private final int first;
    private final String[] array;

    ConfigEnum(int first, String... array) {
        this.first = first;
        this.array = array;
    }

    /** The label of a code, "" for an unknown one. */
    public String getName(int code) {
        int i = code - first;
        return i >= 0 && i < array.length ? array[i] : "";
    }

    /** The code of a label, 0 when there is none. */
    public int getIndex(String name) {
        int i = Arrays.asList(array).indexOf(name);
        return i < 0 ? 0 : i + first;
    }

    public String[] getArray() {
        return array.clone();
    }

    public List<String> getList() {
        return new ArrayList<String>(Arrays.asList(array));
    }
}
