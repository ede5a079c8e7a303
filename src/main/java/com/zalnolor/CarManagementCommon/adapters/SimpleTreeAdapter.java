/*
 * Renders tree nodes as list rows with an expand icon, a type icon, a label and a checkbox image,
 * and keeps a checked set across the tree. Checking a node adds its whole subtree and promotes the
 * parent once all its children are checked; unchecking removes the subtree and every checked
 * ancestor above it. checkList holds all checked nodes, companysCheckList the "公司" nodes and
 * promoted parents. Each change calls notifyDataSetChanged, and getConvertView draws the checkbox
 * from checkList.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    private List<NodeBean> checkList = new ArrayList<NodeBean>();//选中节点集合
    private List<NodeBean> companysCheckList = new ArrayList<NodeBean>();//提供公司集合

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final NodeBean node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_simple_tree, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.id_treenode_check);
            holder.llayout_content = (LinearLayout) convertView.findViewById(R.id.item_simple_tree_llayout_content);
            convertView.setTag(holder);
            holder.type = (ImageView) convertView.findViewById(R.id.id_treenode_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An icon of -1 means no expand icon; INVISIBLE keeps its space so labels stay aligned.
        if (node.getIcon() == -1) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.getIcon());
        }

        // comID must be non-null, as equals is called on it; the "公司" value picks the company icon
        // and anything else the car icon.
        if (node.getComID().equals("公司"))
            holder.type.setImageResource(R.mipmap.company_icon);
        else
            holder.type.setImageResource(R.mipmap.car_title_icon);

        holder.label.setText(node.getName());
        holder.checkBox.setTag(node);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickProxy == null) {
                    // The proxy is created on first click and kept by this listener; a new
                    // listener, and so a new proxy, is made each time the row is bound.
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/SimpleTreeAdapter$1",
                        "onClick", new Object[]{view});
                // A true result marks the click as a repeat, and it is dropped before any state
                // changes.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                NodeBean nodeBean = (NodeBean) view.getTag();
                // A tap toggles: an unchecked node is checked with its subtree, a checked one is
                // unchecked with its subtree and checked ancestors; "公司" nodes are also added to
                // or removed from companysCheckList.
                if (!checkList.contains(nodeBean)) {
                    addToList(nodeBean);
                    if(node.getComID().equals("公司")) {
                        companysCheckList.add(nodeBean);
                    }
                } else if (checkList.contains(nodeBean)) {
                    removeFromList(nodeBean);
                    if(node.getComID().equals("公司")) {
                        companysCheckList.remove(nodeBean);
                    }
                }
                notifyDataSetChanged();
            }
        });


        if (checkList.contains(node)) {
            Log.e("SimpleTreeAdapter", node.getName() + "");
        }
        holder.checkBox.setImageResource(checkList.contains(node) ? R.drawable.btn_check_on_focused_holo_dark : R.drawable.btn_check_off_focused_holo_dark);
        return convertView;
    }

    /**
     * Acts only when node is already checked and has children: each child is checked through
     * addToList, which also checks its descendants; otherwise it only redraws.
     */
    public void setChildrenCheckBox(NodeBean node) {
        if (checkList.contains(node)) {
            if (!node.isLeaf()) {
                for (NodeBean bean : node.getChildren()) {
                    addToList(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks childNode, promotes its parent when this completes the sibling set, then recurses
     * into its children. Example: parent P has children A and B, with B checked; checking A adds
     * A, finds both siblings checked and adds P to both lists. Promotion looks one level up only,
     * so a grandparent is not added here.
     */
    private void addToList(NodeBean childNode) {
        if (!checkList.contains(childNode)) {
            checkList.add(childNode);
        }

        //检测所有兄弟节点是否都被选中
        if (!childNode.isRoot() && !checkList.contains(childNode.getParent())) {
            boolean allAdded = true;
            for (NodeBean bean : childNode.getParent().getChildren()) {
                if (!checkList.contains(bean)) {
                    allAdded = false;
                    break;
                }
            }
            if (allAdded) {
                checkList.add(childNode.getParent());
                companysCheckList.add(childNode.getParent());
            }
        }
        // Children are visited after the parent check, so checking a branch marks its whole
        // subtree at any depth.
        if (!childNode.isLeaf()) {
            for (NodeBean node : childNode.getChildren()) {
                addToList(node);
            }

        }

    }

    /**
     * Unchecks the node and its subtree, then unchecks the checked ancestors, since a parent must not
     * stay checked with a child missing.
     */
    private void removeFromList(NodeBean childNode) {
        if (checkList.contains(childNode)) {
            checkList.remove(childNode);
            companysCheckList.remove(childNode);
        }

        if (!childNode.isLeaf()) {
            for (NodeBean node : childNode.getChildren()) {
                removeFromList(node);
            }

        }
        // Walks upward removing each checked ancestor until it reaches the root or an unchecked
        // one; with R, P and A all checked, unchecking A removes A, then P, then R.
        NodeBean parentNode = childNode;
        while (!parentNode.isRoot() && checkList.contains(parentNode.getParent())) {
            parentNode = parentNode.getParent();
            checkList.remove(parentNode);
            companysCheckList.remove(parentNode);
        }
    }

    /**
     * 递归删除child节点和parent节点
     */
    private void removeParentNodeBean(NodeBean bean) {
        if (checkList.contains(bean)) {
            checkList.remove(bean);
            companysCheckList.remove(bean.getParent());
        }
        if (!bean.isRoot()) {
            removeParentNodeBean(bean.getParent());
        }
    }

    /**
     * 得到车辆树型节点选中结果
     *
     * @return 车辆树型结构选中结果
     */
    public List<NodeBean> getCheckList() {
        // Returns the adapter's own list rather than a copy, so later toggles show up in it and
        // caller changes alter the adapter's state.
        return checkList;
    }

    /**
     * 得到公司树型节点选中结果
     *
     * @return 公司树型结构选中结果
     */
    public List<NodeBean> getCompanysCheckList() {
        return companysCheckList;
    }

    /**
     * Same toggle as a checkbox tap, except that a checked "公司" node is not added to
     * companysCheckList here; unchecking still clears it there through removeFromList.
     */
    public void setCheck(NodeBean nodeBean) {
        if (!checkList.contains(nodeBean)) {
            addToList(nodeBean);
        } else if (checkList.contains(nodeBean)) {
            removeFromList(nodeBean);
        }
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        ImageView icon;
        ImageView checkBox;
        TextView label;
        LinearLayout llayout_content;
        ImageView type;
    }

}
