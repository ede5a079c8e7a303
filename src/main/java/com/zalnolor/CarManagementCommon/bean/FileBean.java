/*
 * Holds one node of a tree-style listing: an integer id and parent id, a display name, a company
 * id and a car id. The constructor fixes all five, and each private field is tagged with one of
 * the TreeNode annotations.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.interf.TreeNodeCarId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCompanyId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeLabel;
import com.zalnolor.CarManagementCommon.interf.TreeNodePid;

public class FileBean extends NodeBean {

    /**
     * Stores the five arguments as given, with no checks, so a null name or id stays null.
     */
    public FileBean( int _id, int parentId, String name,String comID,String carId) {
        super();
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.comID = comID;
        this.carId = carId;
    }

    @TreeNodeId
    private int _id;
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String name;
    @TreeNodeCompanyId
    private String comID;
    @TreeNodeCarId
    private String carId;
}
