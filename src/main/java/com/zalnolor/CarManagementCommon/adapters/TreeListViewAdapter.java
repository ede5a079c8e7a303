package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCarId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCompanyId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeLabel;
import com.zalnolor.CarManagementCommon.interf.TreeNodeNodeType;
import com.zalnolor.CarManagementCommon.interf.TreeNodePid;
import com.zalnolor.CarManagementCommon.interf.TreeNodeServicePayFlag;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表适配器：把数据列表组装成树，只显示展开路径上的节点，点击有子节点的行展开/收起。
 * NodeBean items are used as the tree nodes themselves (so the caller's node objects, their
 * children lists and the adapter's nodes are the same objects); items of any other class are
 * turned into nodes from their fields marked with the interf.TreeNode* annotations.
 * Nodes are linked by id/pId. Subclasses draw one row in getConvertView; the row is indented by
 * the node's level.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * 所有节点
     */
    protected List<NodeBean> mAllNodes = new ArrayList<NodeBean>();
    /**
     * 当前可见的节点
     */
    protected List<NodeBean> mNodes = new ArrayList<NodeBean>();
    protected LayoutInflater mInflater;
    /**
     * 层级小于该值的新节点默认展开
     */
    private int defaultExpandLevel;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(NodeBean node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        mInflater = LayoutInflater.from(context);
        buildTree(datas);

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/TreeListViewAdapter$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                NodeBean node = mNodes.get(position);
                expandOrCollapse(node);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    /**
     * 数据有变化（如加载了某节点的下级）时重新组装树并刷新；node 不为空时展开该节点
     */
    public void setListThread(List<T> datas, NodeBean node) throws IllegalArgumentException, IllegalAccessException {
        if (node != null) {
            node.setExpand(true);
        }
        buildTree(datas);
        refreshVisibleNodes();
        notifyDataSetChanged();
    }

    /**
     * 有子节点时切换展开/收起
     */
    private void expandOrCollapse(NodeBean node) {
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refreshVisibleNodes();
            notifyDataSetChanged();
        }
    }

    private void buildTree(List<T> datas) throws IllegalArgumentException, IllegalAccessException {
        List<NodeBean> oldNodes = mAllNodes;
        Map<Integer, NodeBean> oldIdMap = new HashMap<Integer, NodeBean>();
        for (NodeBean old : oldNodes) {
            oldIdMap.put(old.getId(), old);
        }
        List<NodeBean> nodes = new ArrayList<NodeBean>();
        Map<Integer, NodeBean> idMap = new HashMap<Integer, NodeBean>();
        for (T t : datas) {
            NodeBean node = t.getClass() == NodeBean.class ? (NodeBean) t : toNode(t);
            nodes.add(node);
            idMap.put(node.getId(), node);
        }
        // 按 pId 挂到父节点下
        for (NodeBean node : nodes) {
            NodeBean parent = idMap.get(node.getpId());
            if (parent != null && parent != node) {
                node.setParent(parent);
                if (!parent.getChildren().contains(node)) {
                    parent.getChildren().add(node);
                }
            }
        }
        for (NodeBean node : nodes) {
            NodeBean old = oldIdMap.get(node.getId());
            if (old != null) {
                node.setExpand(old.isExpand());
            } else if (node.getLevel() < defaultExpandLevel) {
                node.setExpand(true);
            }
        }
        mAllNodes = nodes;
        refreshVisibleNodes();
    }

    /**
     * 从根节点开始按顺序取出可见节点，并设置展开/收起图标
     */
    private void refreshVisibleNodes() {
        List<NodeBean> visible = new ArrayList<NodeBean>();
        for (NodeBean node : mAllNodes) {
            if (node.isRoot()) {
                addVisible(node, visible);
            }
        }
        mNodes = visible;
    }

    private void addVisible(NodeBean node, List<NodeBean> visible) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? R.drawable.tree_ec : R.drawable.tree_ex);
        }
        visible.add(node);
        if (node.isExpand()) {
            for (NodeBean child : node.getChildren()) {
                addVisible(child, visible);
            }
        }
    }

    /**
     * 其它类型的数据按注解字段转成节点
     */
    private NodeBean toNode(T t) throws IllegalArgumentException, IllegalAccessException {
        int id = 0;
        int pId = 0;
        String name = null;
        String comID = null;
        int carID = 0;
        String servicePayFlag = null;
        int nodeType = 0;
        for (Field field : t.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getAnnotation(TreeNodeId.class) != null) {
                id = toInt(field.get(t));
            } else if (field.getAnnotation(TreeNodePid.class) != null) {
                pId = toInt(field.get(t));
            } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                name = toStr(field.get(t));
            } else if (field.getAnnotation(TreeNodeCompanyId.class) != null) {
                comID = toStr(field.get(t));
            } else if (field.getAnnotation(TreeNodeCarId.class) != null) {
                carID = toInt(field.get(t));
            } else if (field.getAnnotation(TreeNodeServicePayFlag.class) != null) {
                servicePayFlag = toStr(field.get(t));
            } else if (field.getAnnotation(TreeNodeNodeType.class) != null) {
                nodeType = toInt(field.get(t));
            }
        }
        return new NodeBean(id, pId, name, comID, carID, servicePayFlag, nodeType);
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null || value.toString().length() == 0) {
            return 0;
        }
        return Integer.parseInt(value.toString());
    }

    private static String toStr(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeBean node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        int indent = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        convertView.setPadding(node.getLevel() * indent, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(NodeBean node, int position, View convertView, ViewGroup parent);
}
