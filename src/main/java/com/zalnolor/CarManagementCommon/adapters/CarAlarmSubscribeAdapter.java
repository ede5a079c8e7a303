/*
 * Backs a two-level expandable list where each group is one car and its children are that car's
 * alarm types, each shown with a checkbox. Alongside the bean flags it keeps checkedMap, which
 * maps a car id to the alarm beans selected for that car. A group checkbox click selects or clears
 * every child of that car at once. A tap on a child row or child checkbox goes through
 * onViewClick(String), which toggles one child and then sets the group flag when the car's
 * selection becomes empty or complete. Both paths change the beans in groupList and the shared
 * map, then call notifyDataSetChanged so the checkboxes are redrawn from the bean flags; callers
 * read the selection through getCheckedMap.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarAlarmExpandableListBean;
import com.zalnolor.CarManagementCommon.bean.ChildBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 子项布局适配器
 */
public class CarAlarmSubscribeAdapter extends BaseExpandableListAdapter {
    /**
     * Group beans passed in by the caller and held by reference, so check-flag changes made here
     * are visible to whoever owns the list.
     */
    private List<CarAlarmExpandableListBean> groupList;
    private Context context;
    //选中数据列表
    private HashMap<String, List<ChildBean>> checkedMap=new HashMap<>();

    public CarAlarmSubscribeAdapter(Context context, List<CarAlarmExpandableListBean> groupList) {
        this.groupList = groupList;
        this.context = context;
    }

    /**
     * Ids below are plain positions, so they stay stable only while groupList and the alarm lists
     * are not reordered during display.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * Reads getAlarmTypeList().size() directly, so each group's alarm list must be non-null
     * whenever the list is displayed.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getAlarmTypeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * Returns only the alarm name string, not the ChildBean; the bean itself is reached through
     * getGroup and its alarm list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getAlarmTypeList().get(childPosition).getAlarmName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rows are recycled through convertView and the holder kept in its tag, so every field is
     * rebound on each call; a reused row may still show another car.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_alarm_expandable_groups, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.textView = (TextView) convertView.findViewById(R.id.item_car_alarm_expandable_groups_txt);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_car_alarm_expandable_groups_check);
            groupViewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_car_alarm_expandable_groups_img);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.textView.setText(groupList.get(groupPosition).getCarMark());
        groupViewHolder.checkBox.setChecked(groupList.get(groupPosition).isCheck());

        // The click handler reads the group index back from this tag to know which car was tapped.
        groupViewHolder.checkBox.setTag(groupPosition);
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The debounce proxy is created lazily, one per listener instance; a new listener
                // is attached on every bind, so its state lasts only until the row is bound again.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarAlarmSubscribeAdapter$1",
                        "onClick", new Object[]{v}))) {
                    // A true result from the proxy treats the click as a repeat and drops it
                    // before any state changes.
                    return;
                }
                int position=(int)v.getTag();
                // Flips the group flag first, and the rest of the handler reads the new value: an
                // unchecked car becomes checked, then all its children are checked and copied into
                // the map.
                groupList.get(position).setCheck(!groupList.get(position).isCheck());
                // With no alarm list, only the group flag flips and the map is left as it is.
                if(groupList.get(position).getAlarmTypeList()!=null){
                    // Checking a group records every child in the map, and the child beans' own
                    // check flags follow the group flag, so the child checkboxes match the map.
                    for(ChildBean child:groupList.get(position).getAlarmTypeList()){
                        child.setCheck(groupList.get(position).isCheck());
                    }
                    if(groupList.get(position).isCheck()){
                        // An existing list for this car is cleared and refilled, so any partial
                        // selection is replaced by the full set while the same list object stays
                        // in the map.
                        if(checkedMap.containsKey(groupList.get(position).getCarid())){
                            checkedMap.get(groupList.get(position).getCarid()).clear();
                            checkedMap.get(groupList.get(position).getCarid()).addAll(groupList.get(position).getAlarmTypeList());
                        }else{
                            // A fresh list is stored rather than getAlarmTypeList() itself, so
                            // later removals from the selection never touch the bean's own alarm
                            // list.
                            List<ChildBean> tempList=new ArrayList<>();
                            tempList.addAll(groupList.get(position).getAlarmTypeList());
                            checkedMap.put(groupList.get(position).getCarid(),tempList);
                        }
                    }else if(!groupList.get(position).isCheck()){
                        // Unchecking a car drops its whole entry; an absent key, not an empty
                        // list, is how the map marks a car with nothing selected.
                        if(checkedMap.containsKey(groupList.get(position).getCarid())){
                            checkedMap.remove(groupList.get(position).getCarid());
                        }
                    }
                }
                // Redraws every row so the child checkboxes pick up the flags set in the loop
                // above.
                notifyDataSetChanged();
            }
        });

        // The arrow image follows the expanded state passed in by the list, not anything stored in
        // the bean.
        if (isExpanded) {
            groupViewHolder.imageView.setBackgroundResource(R.drawable.tree_ec);
        } else {
            groupViewHolder.imageView.setBackgroundResource(R.drawable.tree_ex);
        }
        return convertView;
    }

    /**
     * Both the whole child row and its checkbox carry the same tag and route to
     * onViewClick(String), so tapping either one toggles the same child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_alarm_expandable_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.llRootView=(LinearLayout) convertView.findViewById(R.id.item_car_alarm_expandable_root_view);
            childViewHolder.textView = (TextView) convertView.findViewById(R.id.item_car_alarm_expandable_txt);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_car_alarm_expandable_CheckBox);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.textView.setText(groupList.get(groupPosition).getAlarmTypeList().get(childPosition).getAlarmName());
        //由数据源的属性值，来决定CheckBox显示的状态
        childViewHolder.checkBox.setChecked(groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());


        // Group 2, child 5 gives the tag "2,5", which onViewClick splits on the comma and parses
        // back into the two positions.
        childViewHolder.llRootView.setTag(groupPosition+","+childPosition);
        childViewHolder.llRootView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarAlarmSubscribeAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                String text=(String) v.getTag();
                onViewClick(text);
            }
        });

        childViewHolder.checkBox.setTag(groupPosition+","+childPosition);
        //CheckBox的点击监听事件
        childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                //防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarAlarmSubscribeAdapter$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                String text=(String) v.getTag();
                onViewClick(text);
            }
        });
        return convertView;
    }

    /**
     * Toggles one child named by a "group,child" tag and keeps checkedMap and the group flag in
     * step. Tags without a comma, or that split into other than two parts, are ignored. A
     * non-numeric part or an out-of-range index ends in the catch and is only logged.
     */
    private void onViewClick(String positionStr){
        if(positionStr==null || !positionStr.contains(",")){
            return ;
        }
        String[] spt=positionStr.split(",");
        if(spt.length!=2){
            return ;
        }
        try {
            int groupPosition=Integer.parseInt(spt[0]);
            int childPosition=Integer.parseInt(spt[1]);
            // The child flag is flipped before it is read, so isCheck below holds the new state.
            groupList.get(groupPosition).getAlarmTypeList().get(childPosition).setCheck(!groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());
            ChildBean item= groupList.get(groupPosition).getAlarmTypeList().get(childPosition);
            boolean isCheck=item.isCheck();
            // When the car already has a list, the item is added or removed to match the new flag;
            // the contains checks keep duplicates out.
            if(checkedMap.containsKey(groupList.get(groupPosition).getCarid())){
                List<ChildBean> tempList=checkedMap.get(groupList.get(groupPosition).getCarid());
                if(isCheck && !tempList.contains(item)){
                    tempList.add(item);
                }else if(!isCheck && tempList.contains(item)){
                    tempList.remove(item);
                }
                checkedMap.put(groupList.get(groupPosition).getCarid(),tempList);
                // If the list is now empty, the key is removed and the group is unchecked; if it
                // is as long as the alarm list, the group is checked. For a car with 3 alarms and
                // 2 selected, tapping the third checks the group. For sizes in between, the group
                // flag is left as it was.
                if(tempList.size()==0){
                    checkedMap.remove(groupList.get(groupPosition).getCarid());
                    groupList.get(groupPosition).setCheck(false);
                }else if(tempList.size()==groupList.get(groupPosition).getAlarmTypeList().size()){
                    groupList.get(groupPosition).setCheck(true);
                }
            }else{
                // With no entry yet, only a newly checked child creates one, holding just that
                // item; unchecking with no entry leaves the map unchanged.
                if(isCheck){
                    List<ChildBean> tempList=new ArrayList<>();
                    tempList.add(item);
                    checkedMap.put(groupList.get(groupPosition).getCarid(),tempList);
                }
            }
            //刷新适配器
            notifyDataSetChanged();
        }catch (Exception e){
            Log.e("parse error","positionStr:"+positionStr);

        }
    }

    /**
     * For callers that already hold positions: it keeps the child's flag as it is and applies the
     * same map and group-flag update as the private variant, based on that current flag. Any
     * exception is swallowed without a log.
     */
    public void onViewClick(int groupPosition, int childPosition){
        try {
            groupList.get(groupPosition).getAlarmTypeList().get(childPosition).setCheck(groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());
            ChildBean item= groupList.get(groupPosition).getAlarmTypeList().get(childPosition);
            boolean isCheck=item.isCheck();
            if(checkedMap.containsKey(groupList.get(groupPosition).getCarid())){
                List<ChildBean> tempList=checkedMap.get(groupList.get(groupPosition).getCarid());
                if(isCheck && !tempList.contains(item)){
                    tempList.add(item);
                }else if(!isCheck && tempList.contains(item)){
                    tempList.remove(item);
                }
                checkedMap.put(groupList.get(groupPosition).getCarid(),tempList);
                if(tempList.size()==0){
                    checkedMap.remove(groupList.get(groupPosition).getCarid());
                    groupList.get(groupPosition).setCheck(false);
                }else if(tempList.size()==groupList.get(groupPosition).getAlarmTypeList().size()){
                    groupList.get(groupPosition).setCheck(true);
                }
            }else{
                if(isCheck){
                    List<ChildBean> tempList=new ArrayList<>();
                    tempList.add(item);
                    checkedMap.put(groupList.get(groupPosition).getCarid(),tempList);
                }
            }
            //刷新适配器
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }

    /**
     * Holders cache the views of one inflated row and are stored as that row's tag.
     */
    private class GroupViewHolder {
        TextView textView;
        ImageView imageView;
        CheckBox checkBox;
    }

    private class ChildViewHolder {
        LinearLayout llRootView;
        TextView textView;
        CheckBox checkBox;
    }

    /**
     * Returns the live map, not a copy, so callers see later selection changes, and their edits
     * change this adapter's state.
     */
    public HashMap<String, List<ChildBean>> getCheckedMap(){
        return checkedMap;
    }
}
