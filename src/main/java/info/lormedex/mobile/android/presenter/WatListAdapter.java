/*
 * Supplies one list row per Wat record to an Android ListView, filling a row layout with the
 * record's route, authorization code, last-report time, status, message and optional notice. The
 * list is held by reference, so the count and each row reflect whatever the caller's ArrayList
 * holds when the view asks for them. getView inflates a row only when the list offers no recycled
 * view. It keeps the row's TextViews in a ViewHolder stored as the view's tag, and rebinds every
 * field on each call so recycled rows carry no stale text.
 */
package info.lormedex.mobile.android.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Wat;
import info.lormedex.mobile.android.util.SupportHelper;

import java.util.ArrayList;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WatListAdapter extends BaseAdapter {
    private static final String DATE_TIME_STYLE = "SS";
    /**
     * Joda style "SS" means short date plus short time, laid out for the default locale.
     */
    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forStyle(DATE_TIME_STYLE);
    private ArrayList<Wat> listData;
    private LayoutInflater layoutInflater;


    /**
     * The constructor is package-private, so only code in this package builds the adapter; the
     * context is used only to obtain the inflater.
     */
    WatListAdapter(Context context, ArrayList<Wat> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse; the six findViewById lookups
        // then run once per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_wta_row, null);
            holder = new ViewHolder();
            holder.uWatName = convertView.findViewById(R.id.watName);
            holder.uWatAuthorizationCode = convertView.findViewById(R.id.watAuthorizationCode);
            holder.uWatDateTime = convertView.findViewById(R.id.watDateTime);
            holder.uWatStatus = convertView.findViewById(R.id.watStatus);
            holder.uWatMessage = convertView.findViewById(R.id.watMessage);
            holder.uWatNotice = convertView.findViewById(R.id.watNotice);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null field becomes empty text rather than being skipped, which clears any value left
        // from the row's previous item; non-null text is parsed as HTML.
        holder.uWatName.setText(listData.get(position).getRoute() == null ? "" : SupportHelper.fromHtml( listData.get(position).getRoute()));
        holder.uWatAuthorizationCode.setText(listData.get(position).getAuthCode() == null ? "" : SupportHelper.fromHtml( listData.get(position).getAuthCode()));
        // The last-report time is printed in the America/Denver zone whatever the device zone is,
        // with " MT" appended.
        holder.uWatDateTime.setText(listData.get(position).getLastReport() == null ? "" : dateTimeFormatter.withZone(DateTimeZone.forID("America/Denver")).print(listData.get(position).getLastReport()) + " MT");
        holder.uWatStatus.setText(listData.get(position).getStatus() == null ? "" : SupportHelper.fromHtml( listData.get(position).getStatus()));
        holder.uWatMessage.setText(listData.get(position).getMessage() == null ? "" : SupportHelper.fromHtml( listData.get(position).getMessage()));

        // An empty or null notice hides the view with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(listData.get(position).getNotice())) {
            // a recycled row may have had its notice hidden
            holder.uWatNotice.setVisibility(View.VISIBLE);
            holder.uWatNotice.setText(listData.get(position).getNotice() == null ? "" : SupportHelper.fromHtml( listData.get(position).getNotice()));
        } else {
            holder.uWatNotice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's views so binding avoids repeated lookups; one instance lives in each
     * inflated row's tag.
     */
    static class ViewHolder {
        TextView uWatName;
        TextView uWatAuthorizationCode;
        TextView uWatDateTime;
        TextView uWatStatus;
        TextView uWatMessage;
        TextView uWatNotice;
    }
}
