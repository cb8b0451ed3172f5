/*
 * Holds one quick-reply entry: its label ID and the reply text, both set through setters.
 */
package cn.xiaoneng.model;

/**
 * 快捷回复语
 */
public class FastReplyLabel {
	private String labelID;
	private String response;

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
