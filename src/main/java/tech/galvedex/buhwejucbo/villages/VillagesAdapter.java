/*
 * RecyclerView adapter for the village list screen. It binds each Village into a farmer_row view
 * with a random-coloured letter tile, opens VillageDetail when a row is tapped, and offers a
 * long-press context menu whose Delete item is passed back to the screen by adapter position. The
 * list, context and listener are static, so the static ViewHolder can reach them, and every
 * instance shares the ones set last. Villages calls setOnItemClickListener right after
 * construction; menu actions are ignored while mListener is null.
 */
package tech.galvedex.buhwejucbo.villages;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

import tech.galvedex.buhwejucbo.R;

public class VillagesAdapter extends RecyclerView.Adapter<VillagesAdapter.ViewHolder> {

    /**
     * Static so the nested ViewHolder can use it; this is the caller's own list, so positions here
     * match the caller's indexes.
     */
    private static List<Village> villages_list;
    private static OnItemClickListener mListener;
    static Context context;


    /**
     * Callbacks to the hosting screen; each gets the adapter position of the row acted on.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored statically, so the last listener set is the one every holder calls.
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.farmer_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.village_name.setText(villages_list.get(position).getmVillageName());
        holder.group_name.setText(villages_list.get(position).getmGroupName());
        holder.chairperson.setText("Chairperson: "+villages_list.get(position).getmChairperson());
        holder.date.setText(villages_list.get(position).getmDate());

        // The tile letter is the first character of the village name, so an empty name makes
        // substring throw during binding.
        final String letter = villages_list.get(position).getmVillageName().substring(0, 1);

        // A fresh random colour is drawn on every bind, so the same village can show different
        // tile colours over time.
        final int color = ColorGenerator.MATERIAL.getRandomColor();
        final TextDrawable drawable = TextDrawable.builder().buildRect(letter, color);

        holder.logo.setImageDrawable(drawable);
    }


    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it reflects whatever the caller's list holds when
        // the RecyclerView asks.
        return villages_list.size();
    }

    public VillagesAdapter(Context context, List<Village> villages_list) {
        this.context = context;
        this.villages_list = villages_list;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        public TextView village_name;
        public TextView group_name;
        public TextView chairperson;
        public TextView date;
        public ImageView logo;

        public ViewHolder(View v) {
            super(v);
            village_name = v.findViewById(R.id.title);
            group_name = v.findViewById(R.id.details);
            chairperson = v.findViewById(R.id.email);
            date = v.findViewById(R.id.date);
            logo = v.findViewById(R.id.logo);

            v.setOnClickListener(this);
            // Long-pressing a row builds the context menu in onCreateContextMenu below.
            v.setOnCreateContextMenuListener(this);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VillageDetail.class);
                    // getLayoutPosition gives the row's position as currently laid out, which is
                    // the index into villages_list used next.
                    int position = getLayoutPosition();
                    // A holder being removed has no position; such taps open nothing.
                    if (position == RecyclerView.NO_POSITION) return;
                    intent.putExtra("key", villages_list.get(position).getKey());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("Select Action");

            // Item id 1 is the value onMenuItemClick matches to call onDeleteClick.
            MenuItem delete = menu.add(Menu.NONE, 1, 1, "Delete");
            delete.setOnMenuItemClickListener(this);

        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mListener != null) {
                // The adapter position is checked against NO_POSITION so a row that is being
                // removed triggers no delete.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {

                    switch (item.getItemId()) {
                        case 1:
                            mListener.onDeleteClick(position);
                            return true;
                    }
                }
            }
            // Returning false for unknown items or a missing listener lets the menu system handle
            // the click normally.
            return false;
        }
    }

}
