package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.interf.TreeNodeCarId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCompanyId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeLabel;
import com.zalnolor.CarManagementCommon.interf.TreeNodeNodeType;
import com.zalnolor.CarManagementCommon.interf.TreeNodePid;
import com.zalnolor.CarManagementCommon.interf.TreeNodeServicePayFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司/车辆树的节点。
 * Nodes are linked by id and pId (a node whose pId equals another node's id is its child); the
 * parent/child links and the expand state are set by TreeListViewAdapter. Equality is identity,
 * which the adapters' check lists rely on.
 */
public class NodeBean {

    @TreeNodeId
    private int id;
    /**
     * 父节点id，根节点为0
     */
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String name;
    /**
     * 节点类型文字："公司" 或 "车辆"
     */
    @TreeNodeCompanyId
    private String comID;
    /**
     * 公司节点为公司ID，车辆节点为车辆ID
     */
    @TreeNodeCarId
    private int carID;
    /**
     * 服务缴费标志，"-1" 为欠费（公司节点为 "0"）
     */
    @TreeNodeServicePayFlag
    private String servicePayFlag;
    /**
     * 查询下级时传给服务端的节点类型（公司为公司状态，车辆为3）
     */
    @TreeNodeNodeType
    private int nodeType;

    /**
     * 展开/收起图标，-1 表示没有图标（叶子节点）
     */
    private int icon = -1;
    private boolean isExpand = false;
    private NodeBean parent;
    private List<NodeBean> children = new ArrayList<NodeBean>();

    public NodeBean() {
    }

    public NodeBean(int id, int pId, String name, String comID, int carID, String servicePayFlag, int nodeType) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.comID = comID;
        this.carID = carID;
        this.servicePayFlag = servicePayFlag;
        this.nodeType = nodeType;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getComID() {
        return comID;
    }

    public int getCarID() {
        return carID;
    }

    public String getServicePayFlag() {
        return servicePayFlag;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同所有子节点一起收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (NodeBean node : children) {
                node.setExpand(false);
            }
        }
    }

    public NodeBean getParent() {
        return parent;
    }

    public void setParent(NodeBean parent) {
        this.parent = parent;
    }

    public List<NodeBean> getChildren() {
        return children;
    }

    public void setChildren(List<NodeBean> children) {
        this.children = children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 父节点是否展开（根节点视为展开）
     */
    public boolean isParentExpand() {
        return parent == null || parent.isExpand();
    }

    /**
     * 层级，根节点为0
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
