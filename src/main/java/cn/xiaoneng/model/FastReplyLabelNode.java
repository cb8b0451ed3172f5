/*
 * Holds one quick-reply entry as a tree leaf: its label ID, its text in consult, and its depth
 * level.
 */
package cn.xiaoneng.model;

/**
 * 快捷回复语（树结构节点）
 */
public class FastReplyLabelNode {
	private String labelID;
	private String consult;
	private int level;

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setConsult(String consult) {
		this.consult = consult;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
