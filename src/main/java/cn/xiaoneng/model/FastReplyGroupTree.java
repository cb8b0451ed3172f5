/*
 * Represents one node of a quick-reply group tree. Each node carries an ID, a name and a depth
 * level, and holds child group nodes of its own type next to its own reply labels, so a whole tree
 * is built by nesting these lists. None of the lists is initialised, so each stays null until its
 * setter runs.
 */
package cn.xiaoneng.model;

import java.util.ArrayList;

/**
 * 快捷回复分组（树结构节点）：子分组和快捷语
 */
public class FastReplyGroupTree {
	private String groupID;
	private String groupName;
	private int level;
	private ArrayList<FastReplyGroupTree> groupList;
	private ArrayList<FastReplyLabelNode> labelList;

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ArrayList<FastReplyGroupTree> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<FastReplyGroupTree> groupList) {
		this.groupList = groupList;
	}

	public ArrayList<FastReplyLabelNode> getLabelList() {
		return labelList;
	}

	public void setLabelList(ArrayList<FastReplyLabelNode> labelList) {
		this.labelList = labelList;
	}
}
