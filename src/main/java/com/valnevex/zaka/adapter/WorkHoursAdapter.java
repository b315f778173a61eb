/*
 * Lists one row per WorkHours entry. Each row shows the day name, then either the opening span in
 * twelve-hour form or Closed, plus notes for open days. Rows reuse a TextViewHolder through the
 * view tag, and a null list gives zero rows.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.TextViewHolder;
import com.valnevex.zaka.model.WorkHours;
import com.valnevex.zaka.utils.DateUtils;

import java.util.List;

public class WorkHoursAdapter extends BaseAdapter {

  private Context context;
  private List<WorkHours> hours;

  public WorkHoursAdapter(Context context, List<WorkHours> hours) {
    this.context = context;
    this.hours = hours;
  }

  @Override
  public int getCount() {
    return hours == null ? 0 : hours.size();
  }

  @Override
  public Object getItem(int position) {
    return hours == null ? null : hours.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextViewHolder holder;
    // Views are looked up only when a row is first inflated; recycled rows reuse the cached
    // holder.
    if (convertView == null) {
      holder = new TextViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.merchant_profile_working_hours_item, parent, false);
      holder.headerText = (TextView) convertView.findViewById(R.id.day_work);
      holder.subtitleText = (TextView) convertView.findViewById(R.id.hours_work);
      holder.detailText = (TextView) convertView.findViewById(R.id.hours_note);
      convertView.setTag(holder);
    } else {
      holder = (TextViewHolder) convertView.getTag();
    }
    WorkHours day = hours.get(position);
    if (!day.closed) {
      // Both times go through DateUtils.toTwelveHourTime and are joined as "open - close".
      holder.subtitleText.setText(String.format("%s - %s", DateUtils.toTwelveHourTime(day.openTime), DateUtils.toTwelveHourTime(day.closeTime)));
    } else {
      holder.subtitleText.setText("Closed");
    }
    // notes must not be null. Notes are hidden for closed days even when present.
    if (!day.notes.isEmpty() && !day.closed) {
      holder.detailText.setVisibility(View.VISIBLE);
      holder.detailText.setText(day.notes);
    } else {
      holder.detailText.setVisibility(View.GONE);
    }
    holder.headerText.setText(DateUtils.getDayName(day.day));
    return convertView;
  }
}
