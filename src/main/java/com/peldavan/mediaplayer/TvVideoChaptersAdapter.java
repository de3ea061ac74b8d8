/*
 * Backs an ExpandableListView whose groups are CourseChapterBean chapters and whose children are
 * their SequentialsBean items. One selected (currentGroup, currentChild) pair drives everything:
 * getChildView highlights it, getCurrentName and getCurrentSequenceId read it, setNext and setPre
 * move it across chapter boundaries, and getAbsolutePosition flattens it into one index. Group
 * entries that are not CourseChapterBean show no children and stop navigation. None of the setters
 * refresh the list, so callers must call notifyDataSetChanged after changing data or position.
 */
package com.peldavan.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.SequentialsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chapters and their sequentials
 */
public class TvVideoChaptersAdapter<T> extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Holds the caller's list itself, as passed to setListData, so later changes to that list show
	 * up here.
	 */
	private List<T> list;							// chapters, each holding its sequentials
	private ExpandableListView listView;
	private int currentChild = 0;					// currently selected sequential
	private int currentGroup = 0;					// currently selected chapter
	
	/**
	 * Starts with an empty list, so getGroupCount returns 0 until setListData is called.
	 */
	public TvVideoChaptersAdapter(Context context, ExpandableListView listView) {
		this.context = context;
		this.list = new ArrayList<T>();
		this.listView = listView;
	}

	public void setListData(List<T> list, int currentGroup, int currentChild) {
		this.list = list;
		this.currentGroup = currentGroup;
		this.currentChild = currentChild;
	}

	public void setCurrentPosition(int currentGroup, int currentChild) {
		this.currentGroup = currentGroup;
		this.currentChild = currentChild;
	}
	
	public int getCurrentGroup(){
		return currentGroup;
	}
	public int getCurrentChild(){
		return currentChild;
	}
	
	public List<T> getListData(){
		return list;
	}
	
	/**
	 * Flat position of the current item across all chapters
	 * @return
	 */
	public int getAbsolutePosition(){
		// Each chapter before the current one adds one for itself plus its sequential count.
		// Example: chapter sizes 3 and 2 with position (1, 1) gives 1 + 3 + 1 = 5.
		int pos = currentGroup;
		for(int i = 0; i < currentGroup; i++){
			if(list.get(i) instanceof CourseChapterBean){
				CourseChapterBean bean = (CourseChapterBean)list.get(i);
				int size = bean.getSequentialsList().size();
				pos = pos + size;
			}
		}
		pos = pos + currentChild;
		return pos;
	} 
	
	/**
	 * Flat position of the given item across all chapters, counted from 1
	 * @return
	 */
	private int getAbsolutePosition(int currentGroup,int currentChild){
		// Same sum as the public version, but it ignores a negative child and then adds 1. With
		// chapter sizes 3 and 2, (1, 1) gives 6 and (1, -1) gives 5.
		int pos = currentGroup;
		for(int i = 0; i < currentGroup; i++){
			if(list.get(i) instanceof CourseChapterBean){
				CourseChapterBean bean = (CourseChapterBean)list.get(i);
				int size = bean.getSequentialsList().size();
				pos = pos + size;
			}
		}
		if(currentChild >= 0){
			pos = pos + currentChild;
		}
		pos++;
		return pos;
	} 
	
	/**
	 * Moves to the next sequential
	 * @return whether there was a next one
	 */
	public boolean setNext(){
		// A true result means currentGroup and currentChild now point at the new item. A false
		// result leaves them unchanged.
		return setNext(currentGroup,currentChild);
	}
	
	/**
	 * Moves to the previous sequential
	 * @return whether there was a previous one
	 */
	public boolean setPre(){
		return setPre(currentGroup,currentChild);
	}
	
	/**
	 * The current position must be valid, because list.get and the sequential lookup throw
	 * otherwise, for example on an empty list.
	 */
	public String getCurrentName(){
		String name = "";
		if(list.get(currentGroup) instanceof CourseChapterBean){
			CourseChapterBean chapterBean = (CourseChapterBean)list.get(currentGroup);
			SequentialsBean sequentialBean = chapterBean.getSequentialsList().get(currentChild);
			name = sequentialBean.getStrDisplayName();
		}
		return name;
	}
	
	public String getCurrentSequenceId(){
		String name = "";
		if(list.get(currentGroup) instanceof CourseChapterBean){
			CourseChapterBean chapterBean = (CourseChapterBean)list.get(currentGroup);
			SequentialsBean sequentialBean = chapterBean.getSequentialsList().get(currentChild);
			name = sequentialBean.getStrSequentialID();
		}
		return name;
	}
	
	/**
	 * The recursive call passes -1 as the child so that currentChild + 1 becomes 0, the first
	 * child of the next chapter. Empty chapters fail the size test and are passed over. Example:
	 * sizes 3, 0, 2 from (0, 2) go to (1, -1), then (2, -1), and land on (2, 0). Past the last
	 * child of the last chapter the result is false.
	 */
	private boolean setNext(int position,int currentChild){
		boolean result = false;
		if(list.get(position) instanceof CourseChapterBean){
			CourseChapterBean chapterBean = (CourseChapterBean)list.get(position);
			int size = chapterBean.getSequentialsList().size();
			if(currentChild + 1 < size){
				this.currentChild = currentChild + 1;
				this.currentGroup = position;
				result = true;
			}else{
				if(position + 1 < list.size()){
					result = setNext(position + 1,-1);
				}
			}
		}
		return result;
	}
	
	/**
	 * When moving back from a chapter's first child, it recurses with the previous chapter's size,
	 * so size - 1 picks that chapter's last child. Empty chapters recurse further back. Example:
	 * sizes 3 and 2 from (1, 0) land on (0, 2).
	 */
	private boolean setPre(int position,int currentChild){
		boolean result = false;
		if(list.get(position) instanceof CourseChapterBean){
			CourseChapterBean chapterBean = (CourseChapterBean)list.get(position);
			int size = chapterBean.getSequentialsList().size();
			if(currentChild - 1 >= 0){
				this.currentChild = currentChild - 1;
				this.currentGroup = position;
				result = true;
			}else{
				if(position - 1 < list.size() && position - 1 >= 0){
					CourseChapterBean preBean = (CourseChapterBean)list.get(position - 1);
					int preSize = preBean.getSequentialsList().size();
					result = setPre(position - 1,preSize);
				}
			}
		}
		return result;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups that are not CourseChapterBean report zero children.
		int result = 0;
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			result = chapter.getSequentialsList().size();
		}
		return  result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child = null;
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			child =  chapter.getSequentialsList().get(childPosition);
		}
		return child;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Encodes the pair as group * 1000 + child, so (2, 5) becomes 2005. Ids stay distinct only
		// while each chapter has fewer than 1000 children.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tvTitle = null;
		// Stores the TextView as the row's tag so recycled rows skip findViewById. A recycled row
		// keeps its old text if the group is not a CourseChapterBean.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tv_item_videoplayer_chapter, null);
			tvTitle = (TextView)convertView.findViewById(R.id.tv_item_videoplayer_chapter_tv);
			convertView.setTag(tvTitle);
		}else{
			tvTitle = (TextView)convertView.getTag();
		}
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean bean = (CourseChapterBean)list.get(groupPosition);
			tvTitle.setText(bean.getStrDisplayName());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tvTitle = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tv_item_videoplayer_subchapter, null);
			tvTitle = (TextView)convertView.findViewById(R.id.tv_item_videoplayer_subchapter_tv);
			convertView.setTag(tvTitle);
		}else{
			tvTitle = (TextView)convertView.getTag();
		}
		//select and unselect
		if(currentChild == childPosition && currentGroup == groupPosition){
			convertView.setBackgroundResource(R.drawable.bg_tv_videoplayer_subchapter_select);
		}else{
			convertView.setBackgroundResource(R.drawable.alpha_value);
		}
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean bean = (CourseChapterBean)list.get(groupPosition);
			SequentialsBean sequentialBean = bean.getSequentialsList().get(childPosition);
			tvTitle.setText(sequentialBean.getStrDisplayName());
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable list items. The highlighted item comes only from
		// currentGroup and currentChild.
		return false;
	}
}
