/*
 * Loads fast-reply XML from a local file or a URL and parses it into a map of group name to label
 * texts, a flat list of groups with their labels, or a tree of nested groups; splitGroupsAndLabels
 * then turns tree nodes into one mixed child list each. getXmlToStream supplies the stream, and
 * each parser closes the stream it is given, so one stream serves one parse. The parsers ignore
 * the element named by topNodeOfXml, match "group" and "label" case-insensitively, and on an
 * exception print it and return what was built so far.
 */
package cn.xiaoneng.xml;

import android.util.Xml;

import cn.xiaoneng.model.FastReplyGroup;
import cn.xiaoneng.model.FastReplyGroupTree;
import cn.xiaoneng.model.FastReplyLabel;
import cn.xiaoneng.model.FastReplyLabelNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * xml操作工具类
 */
public class XmlUtil {

	/**
	 * 获得InputStream输入流，本地文件存在时读文件，否则从url读取
	 * 
	 * @param url
	 * @param path
	 * @return InputStream
	 */
	public static InputStream getXmlToStream(String url, String path) {
		ChatLog.log("XmlUtil # getXmlToStream # url: " + url + "; dirPath: " + path);
		InputStream in = null;
		// The file at path wins when it exists; otherwise the URL is opened, and null is returned
		// when both are null or the file cannot be opened.
		if (null != url || null != path) {
			File xmlFile = null == path ? null : new File(path);
			if (null == xmlFile || !xmlFile.exists()) {
				if (null != url) {
					in = HttpStreams.openUrl(url);
				}
			} else {
				try {
					in = new FileInputStream(xmlFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return in;
	}

	/**
	 * 解析xml转成Map形式
	 * 
	 * @param in
	 *            输入流
	 * @param topNodeOfXml 分组顶级节点
	 * @return Map
	 */
	public static Map<String, ArrayList<String>> getFastReplyToMap(InputStream in, String topNodeOfXml) {
		ChatLog.log("XmlUtil # getFastReplyToMap # inputStream: " + in + "; topNodeOfXml: " + topNodeOfXml);
		// A missing stream or an empty top-node name returns null rather than an empty map.
		if (null == in || null == topNodeOfXml || "".equals(topNodeOfXml)) {
			return null;
		}
		
		Map<String, ArrayList<String>> eventMap = new HashMap<String, ArrayList<String>>();
		XmlPullParser parser = Xml.newPullParser();
		ArrayList<String> groupLabels = null;
		try {
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String pKey = parser.getName();
					if (topNodeOfXml.equals(pKey)) {// 文档起始节点
					} else if ("group".equalsIgnoreCase(pKey)) {// 如果是分组节点
						groupLabels = new ArrayList<String>();
						// Groups are keyed by their name attribute, so a later group with the same
						// name replaces the earlier label list.
						eventMap.put(parser.getAttributeValue(null, "name"),groupLabels);
					} else if ((groupLabels != null) && "label".equalsIgnoreCase(pKey)) {// 如果是分组下的label
						// nextText returns the label's text and leaves the parser on the label's
						// end tag, which next() then steps over.
						groupLabels.add(parser.nextText().toString());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return eventMap;
	}
	
	
	/**
	 * 读取 xml的节点值
	 * 
	 * @param is InputStream
	 * @param topNodeOfXml 顶层节点的名称
	 * @return ArrayList<FastReplyGroup> 
	 */
	public static ArrayList<FastReplyGroup> readFastReplyToList(InputStream is, String topNodeOfXml){
		ChatLog.log("XmlUtil # readFastReplyToList # inputStream: " + is + "; topNodeOfXml: " + topNodeOfXml);
		if (null == is || null == topNodeOfXml || "".equals(topNodeOfXml)) {
			return null;
		}
		
		XmlPullParser parser = Xml.newPullParser();
		FastReplyGroup group = null;
		FastReplyLabel fastLabel = null;
		ArrayList<FastReplyLabel> list = null;
		ArrayList<FastReplyGroup> replyLists = new ArrayList<FastReplyGroup>();
		
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String pKey = parser.getName();
					
					if (topNodeOfXml.equals(pKey)) {
					} 
					else if ("group".equalsIgnoreCase(pKey)) {
						group = new FastReplyGroup();
						// 给分组赋值节点的id，name
						group.setGroupID(parser.getAttributeValue(null,
								"id"));
						group.setGroupName(parser.getAttributeValue(null,				
								"name"));
					} 
					else if (group != null && "label".equalsIgnoreCase(pKey)) {
						// list is created at a group's first label and reset when the group is
						// stored, so a group without labels never reaches the result.
						if(list == null){
							list = new ArrayList<FastReplyLabel>();
						}					
						fastLabel = new FastReplyLabel();
						
						fastLabel.setLabelID(parser.getAttributeValue(null,
								"id"));
						fastLabel.setResponse(parser.nextText().toString());
						
						list.add(fastLabel);
						group.setList(list);					
						// Total is the label count as a string, e.g. "2" after the second label.
						group.setTotal(String.valueOf(list.size()));					
					} 
					break;
				case XmlPullParser.END_TAG:
					// Because nextText consumes each label's end tag, the first END_TAG seen after
					// labels is normally the group's own; for
					// <group><label>a</label><label>b</label></group> the group is added once,
					// holding both labels.
					if (list != null) {
						replyLists.add(group);
						list = null;
					}
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return replyLists;
	}
	
	/**
	 * 以树结构的形式读取分组和快捷话语
	 * 
	 * @param is InputStream
	 * @param topNodeOfXml 顶层节点的名称
	 * @return ArrayList<FastReplyGroupTree> 
	 */
	public static ArrayList<FastReplyGroupTree> readFastReplyGroupTree(InputStream is, String topNodeOfXml){
		if (null == is || null == topNodeOfXml || "".equals(topNodeOfXml)) {
			return null;
		}
		
		XmlPullParser parser = Xml.newPullParser();
		FastReplyGroupTree group = null;
		FastReplyLabelNode fastLabelNode = null;
		ArrayList<FastReplyGroupTree> treeList = new ArrayList<FastReplyGroupTree>();
		
		// nodeLevel is the depth below which start tags are ignored; -1 lets every tag through.
		int nodeLevel = -1;
		FastReplyGroupTree currentTree = null;
		FastReplyGroupTree parentTree = null;
		ArrayList<FastReplyGroupTree> nodesList = new ArrayList<FastReplyGroupTree>();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();	
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String pKey = parser.getName();
					int curLevel =  parser.getDepth();
					// Depth 2 starts a new top-level branch (the top node is depth 1), so the
					// previous branch's chain and pointers are dropped.
					if (curLevel == 2) {
						if (currentTree != null) {
							parentTree = null;
							currentTree = null;
						}
						if (!nodesList.isEmpty()) {
							nodesList.clear();
						}						
					} 
					// After a group or a label, nodeLevel is -1, so the next tag at any depth is handled.
					if (curLevel >= nodeLevel) {
						if (pKey.equalsIgnoreCase(topNodeOfXml)) {// 文档标示
							// The top node at depth 1 sets nodeLevel to 1, which still admits
							// every deeper tag.
							nodeLevel = curLevel;
						} 
						else if ("group".equalsIgnoreCase(pKey)) {
							group = new FastReplyGroupTree();
							// 给分组赋值节点的id，name
							group.setGroupID(parser.getAttributeValue(null,
									"id"));
							group.setGroupName(parser.getAttributeValue(null,
									"name"));
							// 给groupTree赋值节点的层级
							group.setLevel(parser.getDepth());
							group.setGroupList(new ArrayList<FastReplyGroupTree>());
							group.setLabelList(new ArrayList<FastReplyLabelNode>());
							
							if (group != null) {
								if (curLevel > 2) {
									// A nested group at depth d is appended to the open group one
									// level up, entry d-3 of nodesList, as labels are.
									currentTree = nodesList.get(curLevel - 3);
									ArrayList<FastReplyGroupTree> parentList = currentTree.getGroupList();
									parentList.add(group);
									currentTree.setGroupList(parentList);
								}
								if (curLevel == 2) {
									// parentTree keeps the branch's top-level group for adding to
									// treeList below.
									parentTree = group;
								}
								currentTree = group;
								// nodesList holds the open groups of the current top-level branch,
								// entry d-2 for depth d; groups closed at this depth or deeper drop out.
								nodesList.subList(curLevel - 2, nodesList.size()).clear();
								nodesList.add(group);
								nodeLevel = -1;
							} else {
								nodeLevel = -1;
							}
						} 
						else if ("label".equalsIgnoreCase(pKey)) {
							// A label at depth d joins the open group one level up, entry d-3; in
							// <root><group><label> the label is at depth 3 and goes to entry 0,
							// the depth-2 group.
							currentTree =  nodesList.get(curLevel - 3);
							ArrayList<FastReplyLabelNode> labelList = currentTree.getLabelList();
							fastLabelNode = new FastReplyLabelNode();
							fastLabelNode.setLabelID(parser.getAttributeValue(null, "id"));
							fastLabelNode.setConsult(parser.nextText());
							fastLabelNode.setLevel(curLevel);
							labelList.add(fastLabelNode);
							currentTree.setLabelList(labelList);
							nodeLevel = -1;
						} 
						else {
							// An unrecognized tag raises nodeLevel to its depth, so afterwards
							// only tags at that depth or deeper are handled until a group or label
							// sets it back to -1.
							nodeLevel = curLevel;
						}
					}
					// 每个顶层分组开始时加入结果列表
					if (curLevel == 2) {
						// This adds one entry per depth-2 tag. For a group that entry is the group
						// just created; for any other tag it is null, because the chain was
						// cleared when the tag began.
						treeList.add(parentTree);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return treeList;
	}
	
	/**
	 * 分组和快捷语分离
	 * 
	 * @param list 分组+快捷语 列表
	 * @return ArrayList<ArrayList<Object>> 分组和快捷语
	 */
	public static ArrayList<ArrayList<Object>> splitGroupsAndLabels(ArrayList<? extends Object> list){
		if (null == list || list.isEmpty()) {
			return null;
		}
		ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> itemList = new ArrayList<Object>();
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			// Only FastReplyGroupTree entries produce output, so other elements are skipped and
			// the result can be shorter than the input.
			if (obj instanceof FastReplyGroupTree) {
				FastReplyGroupTree group = (FastReplyGroupTree)obj; 
				ArrayList<FastReplyGroupTree> groupsList = group.getGroupList();
				ArrayList<FastReplyLabelNode> labelsList = group.getLabelList();
				if (groupsList == null && labelsList == null) {
					// A node with both child lists null ends the whole call with null, discarding
					// lists built for earlier nodes.
					return null;
				}
				// Each node gets its own list, child groups first, then labels: subgroups g1, g2
				// and label l1 yield [g1, g2, l1].
				itemList = new ArrayList<Object>();
				if (!groupsList.isEmpty()) {
					for (FastReplyGroupTree groups : groupsList) {
						itemList.add(groups);
					}
				}
				if (!labelsList.isEmpty()) {
					for (FastReplyLabelNode labels : labelsList) {
						itemList.add(labels);
					}
				}
				result.add(itemList);
			}
		}
		return result;
	}
}
