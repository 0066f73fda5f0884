/*
 * Lists worker evaluations from FuncPartWorker, one row per evaluation. Each row masks the
 * reviewer's name and shows the satisfaction score as both stars and text, the date formatted by
 * the TimeConvert bean, the comment, and the service type in brackets.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BaseBeanAdapter;
import com.fenrorex.househelperclient.FuncPart.FuncPartWorker;
import com.fenrorex.househelperclient.Model.WorkerEvaluation;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.TimeConvert;

public class BaiduMapEvaluationListViewAdapter extends BaseBeanAdapter
{
	Context mContext;
	@Override
	public int getCount()
	{
		FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
		return funcPartWorker.getWorkerEvaluationMap().size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_map_worker_detail_pinjia_item, null);
		FuncPartWorker funcPartWorker = (FuncPartWorker) getBean("FuncPartWorker");
		WorkerEvaluation workerEvaluation = funcPartWorker.getWorkerEvaluationList().get(position);
		
		//评论人名字
		TextView name = (TextView) convertView.findViewById(R.id.map_item_pingjia_name);
		// Names longer than one character keep only the first, e.g. a three-character name shows
		// its first character plus "**"; shorter names get a fixed placeholder.
		char[] ch = workerEvaluation.Valuer.toCharArray();
		if(ch.length > 1)
			name.setText(ch[0] + "**");
		else
			name.setText("张**");
		
		//星级
		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.map_item_worker_pingjia);
		// satisficing is a numeric string, so "4.5" sets a rating of 4.5; a non-numeric value
		// throws NumberFormatException.
		ratingBar.setRating(Float.parseFloat(workerEvaluation.satisficing));
		
		//满意度数字
		TextView satisficingStr = (TextView) convertView.findViewById(R.id.map_item_pingjia_num);
		satisficingStr.setText(workerEvaluation.satisficing);
		
		//评价时间
		TextView time = (TextView) convertView.findViewById(R.id.map_item_pingjia_time);
		TimeConvert timeConvert = (TimeConvert) getBean("TimeConvert");
		// The stored Date goes to TimeConvert with the yyyy-MM-dd pattern, so only the day is
		// shown.
		time.setText(timeConvert.getTimeFromFormatMul1000("yyyy-MM-dd", workerEvaluation.Date));
		
		//评论内容
		TextView content = (TextView) convertView.findViewById(R.id.map_item_pingjia_congtent);
		content.setText(workerEvaluation.msg);
		
		//钟点工服务类型
		TextView servType = (TextView) convertView.findViewById(R.id.map_item_pingjia_type);
		// A ServType of "Cleaning", for example, displays as "[Cleaning]".
		servType.setText("[" + workerEvaluation.ServType+ "]");
		
		return convertView;
	}

}
