/*
 * Fills a navigation drawer list from a string array. Tapping a row opens MoreActivity with a
 * "people_type" number worked out from the row position, then closes the drawer. The row at
 * position 7 has its divider hidden.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.activities.MoreActivity;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.NavViewHolder> {

    private Context context;
    private String[] items;
    /**
     * Closed after each tap, once MoreActivity has been started.
     */
    private DrawerLayout drawer;

    public NavAdapter(Context context, String[] items, DrawerLayout drawer) {
        this.context = context;
        this.items = items;
        this.drawer = drawer;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_nav_item_main, parent, false);
        return new NavViewHolder(itemView);
    }

    /**
     * Each label is the shakhsiat string resource, a space, then the array entry at this position,
     * drawn at 14sp.
     */
    @Override
    public void onBindViewHolder(NavViewHolder holder, final int position) {

        // set nav item text
        holder.text.setText(context.getString(R.string.shakhsiat) + " " + items[position]);

        // hide divider
        if (position == 7) {
            // Both branches set visibility because rows are recycled; without the else, a row
            // hidden at position 7 would stay hidden when reused at another position.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        // set on click event
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MoreActivity.class);
                // Positions 0 to 4 map to types 1 to 5, and positions from 5 on map to types from
                // 7 on, so type 6 is never sent. Example: position 4 gives 5, and position 5 gives
                // 7.
                if (position > 4) {
                    intent.putExtra("people_type", position + 2);
                } else {
                    intent.putExtra("people_type", position + 1);
                }
                context.startActivity(intent);
                drawer.closeDrawers();
            }
        });
    }

    /**
     * view holder class
     */
    class NavViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView text;
        RelativeLayout clickLayout;

        NavViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.nav_divider);
            text = (TextView) itemView.findViewById(R.id.nav_item_text);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.nav_click);
        }

    }
}
