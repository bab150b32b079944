/*
 * Keeps function items in three level lists. getFunctionListById picks from a given list the items
 * whose pid matches an id, and getIdByName searches all three levels for a name.
 */
package com.rendavo.app.bean.resume;

import java.util.ArrayList;
import java.util.List;

public class FunctionInfo {

    private List<FunctionItemInfo> levelOne;

    private List<FunctionItemInfo> levelTwo;

    private List<FunctionItemInfo> levelThree;

    public List<FunctionItemInfo> getLevelOne() {
        return levelOne;
    }

    public void setLevelOne(List<FunctionItemInfo> levelOne) {
        this.levelOne = levelOne;
    }

    public List<FunctionItemInfo> getLevelTwo() {
        return levelTwo;
    }

    public void setLevelTwo(List<FunctionItemInfo> levelTwo) {
        this.levelTwo = levelTwo;
    }

    public List<FunctionItemInfo> getLevelThree() {
        return levelThree;
    }

    public void setLevelThree(List<FunctionItemInfo> levelThree) {
        this.levelThree = levelThree;
    }

    /**
     * Collects into a new list, in their original order, the elements whose pid equals id; no
     * match gives an empty list, and a null levelList throws NullPointerException.
     */
    public List<FunctionItemInfo> getFunctionListById(int id, List<FunctionItemInfo> levelList) {
        List<FunctionItemInfo> list = new ArrayList<FunctionItemInfo>();
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getPid() == id) {
                list.add(levelList.get(i));
            }
        }
        return list;
    }

    /**
     * Levels are joined in the order one, two, three, so a name present in several levels yields
     * the levelOne id; no match returns 0, and any unset level makes addAll throw
     * NullPointerException.
     */
    public int getIdByName(String name) {
        List<FunctionItemInfo> list = new ArrayList<FunctionItemInfo>();
        list.addAll(levelOne);
        list.addAll(levelTwo);
        list.addAll(levelThree);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                return list.get(i).getId();
            }
        }
        return 0;
    }
}
