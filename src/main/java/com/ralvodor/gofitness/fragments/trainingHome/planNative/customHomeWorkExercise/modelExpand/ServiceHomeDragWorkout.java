/*
 * Keeps an ordered list of days, each with its own list of exercises, and answers the group and
 * child position queries of a two-level list: a group position picks a day and a child position
 * picks an exercise within that day. Drag moves change these lists in place and return the same
 * list instance, so anything holding that list sees the new order at once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;
import java.util.List;

public class ServiceHomeDragWorkout {

    private List<WorkoutHomeData> groupDayList;


    public ServiceHomeDragWorkout(List<WorkoutHomeData> groupDayList) {
        this.groupDayList = groupDayList;
    }


    /**
     * Unlike getChildItem, this does no range check, so a bad group position throws from List.get.
     */
    public int getChildCount(int groupPosition) {
        return groupDayList.get(groupPosition).getListExerDay().size();
    }


    public IndividualWorkout getChildItem(int groupPosition, int childPosition) {

        // Both positions are checked before use, so an out-of-range value fails with a message
        // that names the position.
        if (groupPosition < 0 || groupPosition >= getGroupCount())
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);

        ArrayList<IndividualWorkout> exerDay = groupDayList.get(groupPosition).getListExerDay();

        if (childPosition < 0 || childPosition >= exerDay.size())
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);

        return exerDay.get(childPosition);
    }


    public int getGroupCount() {
        return groupDayList.size();
    }

    public List<WorkoutHomeData> getGroupDayList() {
        return groupDayList;
    }

    public DayHomeData getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return groupDayList.get(groupPosition).getDayData();
    }

    /**
     * For an empty day, size - 1 is -1, so no valid child position counts as last.
     */
    public boolean isLastItem(int groupPosition, int childPosition) {
        return groupDayList.get(groupPosition).getListExerDay().size() - 1 == childPosition;
    }

    /**
     * The item is removed before it is inserted, so toChildPosition indexes the list after
     * removal: within one day, moving [a,b,c] from 0 to 2 gives [b,c,a]. Neither position is range
     * checked.
     */
    public List<WorkoutHomeData> moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return groupDayList;
        }

        WorkoutHomeData fromGroup = groupDayList.get(fromGroupPosition);
        WorkoutHomeData toGroup = groupDayList.get(toGroupPosition);

        IndividualWorkout item = fromGroup.getListExerDay().get(fromChildPosition);
        fromGroup.getListExerDay().remove(fromChildPosition);

        toGroup.getListExerDay().add(toChildPosition, item);

        return groupDayList;
    }

    /**
     * Works by remove then insert, as moveChildItem does: moving [d1,d2,d3] from 2 to 0 gives
     * [d3,d1,d2].
     */
    public List<WorkoutHomeData> moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return groupDayList;
        }
        WorkoutHomeData item = groupDayList.get(fromGroupPosition);
        groupDayList.remove(fromGroupPosition);
        groupDayList.add(toGroupPosition, item);

        return groupDayList;
    }


    public void setGroupDayList(List<WorkoutHomeData> groupDayList) {
        this.groupDayList = groupDayList;
    }

    /**
     * The existing day object is renamed in place. The group slot then gets a new WorkoutHomeData
     * holding a copy of the exercise list, while the exercise objects themselves stay shared with
     * the old list.
     */
    public void setNewDayName(int groupPosition, String dayNameEdit) {

        DayHomeData currentDay = groupDayList.get(groupPosition).getDayData();
        currentDay.setDayName(dayNameEdit);

        ArrayList<IndividualWorkout> list = getGroupDayList().get(groupPosition).getListExerDay();

        WorkoutHomeData workoutHomeData = new WorkoutHomeData();
        workoutHomeData.setDayData(currentDay);
        workoutHomeData.setListExerDay(new ArrayList<>(list));

        groupDayList.set(groupPosition, workoutHomeData);
    }

    /**
     * The result depends only on the position, not on what the list holds.
     */
    public boolean isFirstItem(int groupPosition) {
        if (groupPosition == 0) {
            return true;
        }
        return false;
    }
}
