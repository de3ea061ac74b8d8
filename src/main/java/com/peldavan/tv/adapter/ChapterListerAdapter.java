/*
 * Expandable list adapter for course chapters (groups) and their sequentials (children). It also
 * tracks a current group/child pair. setNext and setPre move that pair forward or back across
 * chapter boundaries, and getAbsolutePosition flattens it into one number. Views are drawn from
 * the current pair: the current child gets the focus background, and nearby rows get shadows or
 * lose dividers. List elements that are not CourseChapterBean count as groups with no children.
 */
package com.peldavan.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.SequentialsBean;
import com.peldavan.tv.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterListerAdapter<T> extends BaseExpandableListAdapter {

	private Context context;
	private List<T> list;
	/**
	 * Index pair of the current sequential. All navigation and drawing reads or moves this pair,
	 * and views show a change only after they are redrawn.
	 */
	private int currentGroup = 0;//当前Group的位置
	private int currentChild = 0;//当前Child的位置
	private ExpandableListView listView;

	public ChapterListerAdapter(Context context,ExpandableListView listView) {
		this.context = context;
		list = new ArrayList<T>();
		this.listView = listView;
	}
	/**
	 * Replaces the list and the current pair together, so the pair refers to the new list.
	 */
	public void setListData(List<T> list,int groupPosition,int childPosion){
		this.list = list ;
		currentGroup = groupPosition;
		currentChild = childPosion;
	}
	public void setCurrentPosition(int groupPosition,int childPosition){
		currentGroup = groupPosition;
		currentChild = childPosition;
	}
	public int getCurrentGroup(){
		return currentGroup;
	}
	public int getCurrentChild(){
		return currentChild;
	}
	/*
	 * 得到当前位置
	 * */
	public int getAbsolutePosition(){
		// Starts from currentGroup, adds the child count of each earlier chapter, then adds
		// currentChild. Example: chapters of 3 and 2 sequentials with current (1,1) give 1 + 3 + 1
		// = 5.
		int absolutePosition = currentGroup;
		for(int group = 0;group<currentGroup;group++){
			if(list.get(group) instanceof CourseChapterBean){
				CourseChapterBean coursechapter = (CourseChapterBean)list.get(group);
				int count = coursechapter.getSequentialsList().size();
				absolutePosition +=count;
			}
		}
		absolutePosition +=currentChild;
		
		return absolutePosition;
	}
	/*
	 * 得到绝对位置，当前
	 * */
	private int getAbsolutePosition(int group,int child){
		// Same sum for any pair, except that a negative child adds nothing and the result is one
		// higher. With a first chapter of 3, (1,1) gives 1+3+1+1 = 6 and (1,-1) gives 5.
		int absolutePosition = group;
		for(int i = 0;i<group;i++){
			if(list.get(i) instanceof CourseChapterBean){
				CourseChapterBean coursechapter = (CourseChapterBean)list.get(i);
				int count = coursechapter.getSequentialsList().size();
				absolutePosition +=count;
			}
		}
		if(child>=0){
			absolutePosition +=child;
		}
		
		return absolutePosition+1;//加 自己章节的个数
	}
	/*
	 * 得到下一个的位置的信息
	 * child下一个没有找到，寻找group的下一个
	 * */
	public boolean setNext(){
		
		return setNext(currentGroup, currentChild);
	}
	
	public boolean setPre(){
		
		return setPre(currentGroup,currentChild);
	}
	/**
	 * Returns an empty string when the current group is not a CourseChapterBean.
	 */
	public String getCurrentName(){
		String name = "";
		if(list.get(currentGroup) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(currentGroup);
			SequentialsBean Sequential = chapter.getSequentialsList().get(currentChild);
			name = Sequential.getStrDisplayName();
		}
		return name;
	}
	/**
	 * Moves within the chapter when child+1 fits. Otherwise it recurses into the next chapter with
	 * child -1, so child+1 lands on 0, which also passes over empty chapters. Example: (0,2) in a
	 * 3-item chapter moves to (1,0). At the very end, or on a non-chapter group, it returns false
	 * and leaves the pair unchanged.
	 */
	private boolean setNext(int group,int child){
		boolean isNext = false;
		if(list.get(group) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(group);
			int size = chapter.getSequentialsList().size();
			if((child+1)<size){
				currentChild = child+1;
				currentGroup = group;
				isNext = true;
			}else{
			//寻找group的下一个
				if(group+1 < list.size()){
				 return setNext(group+1,-1);
				}
			}
			
		}
		
		return isNext;
	}
	/**
	 * Only sets the current pair, like setCurrentPosition; backgrounds change once the rows are
	 * redrawn.
	 */
	public void clearItemBg(int group,int child){
		currentChild = child;
		currentGroup = group;
	}
	 
	/**
	 * Steps back when child-1 >= 0. Otherwise it recurses into the previous chapter with child set
	 * to that chapter's size, so child-1 is its last index: (1,0) after a 3-item chapter moves to
	 * (0,2). An empty previous chapter gives -1 and is passed over. At (0,0) it returns false
	 * without moving.
	 */
	private boolean setPre(int group,int child){
		boolean isPre = false;
		if(list.get(group) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(group);
			chapter.getSequentialsList().size();
			if((child-1)>=0){
				currentChild = child-1;
				currentGroup = group;
				isPre = true;
			}else{
			//寻找group的上一个
				if((group-1) < list.size()&&(group-1)>=0){
					CourseChapterBean preChapter = (CourseChapterBean)list.get(group-1);
				 return setPre(group-1,preChapter.getSequentialsList().size());
				}
			}
			
		}
		
		return isPre;
	}
	/*
	 * 返回Group的size
	 * */
	@Override
	public int getGroupCount() {
		return list.size();
	}
	 
	@Override
	public int getChildrenCount(int groupPosition) {
		// Non-chapter groups report 0 children, matching how navigation and getAbsolutePosition
		// treat them.
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			return chapter.getSequentialsList().size();
		}
		return 0;
	}

	@Override
	    public Object getGroup(int groupPosition) {
	        return list.get(groupPosition);
	    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			return chapter.getSequentialsList().get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Combines group and child as group*1000+child, so (2,15) gives 2015. Ids stay distinct
		// only while every chapter has fewer than 1000 sequentials.
		return groupPosition*1000+childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	protected class ViewHolderChapter{
		TextView textTitle;
		View shadowFirst;
	    View shadowLast;
	    View lineDivider;
	}
	protected class ViewHolderSequence{
		TextView title;
		View shadowUp;
		View shadowDown;
		View lineDivider;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderChapter vHolder;
		if(convertView == null){
			vHolder = new ViewHolderChapter();
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_dialog_chapter_name, null);
			vHolder.textTitle = (TextView) convertView.findViewById(R.id.text_item_dialog_chapter_name);
			vHolder.shadowFirst = convertView.findViewById(R.id.view_item_dialog_chapter_shadow_up);
			vHolder.shadowLast = convertView.findViewById(R.id.view_item_dialog_chapter_shadow_down);
			vHolder.lineDivider = convertView.findViewById(R.id.line_item_dialog_chapter_divider);
			convertView.setTag(vHolder);
		}else{
			vHolder = (ViewHolderChapter) convertView.getTag();
		}
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			vHolder.textTitle.setText(chapter.getStrDisplayName());
		} else {
			vHolder.textTitle.setText("");
		}
		
		
		// The current chapter row shows shadowFirst with no divider when its first child is
		// current. The chapter row right after the current one shows shadowLast when the current
		// child is the last of its chapter. Every other chapter row shows only its divider.
		if(groupPosition == currentGroup&&currentChild==0){
			vHolder.shadowFirst.setVisibility(View.VISIBLE);
			vHolder.shadowLast.setVisibility(View.GONE);
			vHolder.lineDivider.setVisibility(View.GONE);
		}else if(groupPosition == (currentGroup+1)&& currentChild==(getChildrenCount(currentGroup)-1)){
			vHolder.shadowFirst.setVisibility(View.GONE);
			vHolder.shadowLast.setVisibility(View.VISIBLE);
			vHolder.lineDivider.setVisibility(View.VISIBLE);
		}else{
			vHolder.lineDivider.setVisibility(View.VISIBLE);
			vHolder.shadowLast.setVisibility(View.GONE);
			vHolder.shadowFirst.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderSequence vHolder;
		if(convertView == null){
			vHolder = new ViewHolderSequence();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_sequence_name, null);
			vHolder.title = (TextView) convertView.findViewById(R.id.text_item_dialog_sequnce_name);
			vHolder.lineDivider = convertView.findViewById(R.id.view_item_dialog_sequence_divider);
			vHolder.shadowDown = convertView.findViewById(R.id.view_item_dialog_sequence_shadow_down);
			vHolder.shadowUp = convertView.findViewById(R.id.view_item_dialog_sequence_shadow_up);
			convertView.setTag(vHolder);
		}else{
			vHolder = (ViewHolderSequence)convertView.getTag();
		}
		if(list.get(groupPosition) instanceof CourseChapterBean){
			CourseChapterBean chapter = (CourseChapterBean)list.get(groupPosition);
			SequentialsBean Sequential = chapter.getSequentialsList().get(childPosition);
			vHolder.title.setText(Sequential.getStrDisplayName());
		}
			
			// Every row sets its background and text color explicitly, because recycled rows may
			// still carry the focus style.
			if(currentChild==childPosition&&currentGroup==groupPosition){
				vHolder.title.setBackgroundResource(R.drawable.bg_focus_sequence);
				vHolder.title.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				
				vHolder.title.setBackgroundResource(R.drawable.alpha_value);
				vHolder.title.setTextColor(context.getResources().getColor(R.color.text_color_2));
			}
			// The current row hides both shadows: GONE when it is first in its chapter, INVISIBLE
			// when it is last. The row above the current one shows shadowUp, and the row below
			// shows shadowDown. A current row in the middle of a chapter falls through to the last
			// branch, which removes both.
			if(currentGroup==groupPosition&&currentChild==childPosition&&currentChild ==0){//当前背景
				vHolder.shadowDown.setVisibility(View.GONE);
				vHolder.shadowUp.setVisibility(View.GONE);
			}else if(currentGroup==groupPosition&&currentChild==childPosition&&childPosition == getChildrenCount(groupPosition)-1){//当前背景
				vHolder.shadowDown.setVisibility(View.INVISIBLE);
				vHolder.shadowUp.setVisibility(View.INVISIBLE);
			}else if(currentGroup==groupPosition&&currentChild==childPosition+1){//上一个item
				vHolder.shadowUp.setVisibility(View.VISIBLE);
				vHolder.shadowDown.setVisibility(View.INVISIBLE);
			}else if(currentGroup==groupPosition&&currentChild==childPosition-1){//下一个item
				vHolder.shadowDown.setVisibility(View.VISIBLE);
				vHolder.shadowUp.setVisibility(View.INVISIBLE);
			}else{
				vHolder.shadowDown.setVisibility(View.GONE);
				vHolder.shadowUp.setVisibility(View.GONE);
			}
			
			//当前item没有分割线，上一个item的分割线不可见
			if(currentGroup==groupPosition&&currentChild==childPosition){
				vHolder.lineDivider.setVisibility(View.GONE);
			}else if(currentGroup==groupPosition&&currentChild==childPosition+1){
				vHolder.lineDivider.setVisibility(View.INVISIBLE);
			}else{
				vHolder.lineDivider.setVisibility(View.VISIBLE);
			}
				
				
		
		return convertView;
	}

	/**
	 * Children are reported as not selectable, so the highlight comes only from the current pair
	 * drawn in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	

}
