/*
 * Holds one flat quick-reply group as setter-filled fields: an ID, a name, its reply labels, and a
 * total that is stored as text rather than a number.
 */
package cn.xiaoneng.model;

import java.util.ArrayList;

/**
 * 快捷回复分组
 */
public class FastReplyGroup {
	private String groupID;
	private String groupName;
	private ArrayList<FastReplyLabel> list;
	private String total;

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setList(ArrayList<FastReplyLabel> list) {
		this.list = list;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
