/*
 * RecyclerView adapter that shows villages as farmer_row rows, each with a coloured letter tile,
 * and opens VillageDetail for the tapped row. The list and context are static fields set by the
 * constructor, which lets the static ViewHolder read them in its click handler; every instance
 * therefore shares the ones passed in last. A tap looks up the row's key in that list and starts
 * VillageDetail with it.
 */
package tech.galvedex.buhwejucbo.villages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

import tech.galvedex.buhwejucbo.R;

public class VillageSecAdapter extends RecyclerView.Adapter<VillageSecAdapter.ViewHolder> {

    /**
     * Static so the nested ViewHolder can index it on a tap; it is the caller's list object, not a
     * copy.
     */
    private static List<Village> villages_list;
    private static OnItemClickListener mListener;
    static Context context;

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
        holder.chairperson.setText("Chairperson: " + villages_list.get(position).getmChairperson());
        holder.date.setText(villages_list.get(position).getmDate());

        // The tile letter is the first character of the village name, so every record needs a
        // non-empty name or substring throws.
        final String letter = villages_list.get(position).getmVillageName().substring(0, 1);

        // A new random colour is picked on each bind, so a row that scrolls out and back can
        // change colour.
        final int color = ColorGenerator.MATERIAL.getRandomColor();
        final TextDrawable drawable = TextDrawable.builder().buildRect(letter, color);

        holder.logo.setImageDrawable(drawable);
    }


    @Override
    public int getItemCount() {
        return villages_list.size();
    }

    public VillageSecAdapter(Context context, List<Village> villages_list) {
        this.context = context;
        this.villages_list = villages_list;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public interface OnItemClickListener {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView village_name;
        public TextView group_name;
        public TextView chairperson;
        public TextView date;
        public ImageView logo;

        public ViewHolder(View v) {
            super(v);
            // farmer_row is shared with other lists, so its title, details and email views hold
            // the village name, group name and chairperson here.
            village_name = v.findViewById(R.id.title);
            group_name = v.findViewById(R.id.details);
            chairperson = v.findViewById(R.id.email);
            date = v.findViewById(R.id.date);
            logo = v.findViewById(R.id.logo);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VillageDetail.class);
                    int position = getLayoutPosition();
                    // A holder being removed has no position; such taps open nothing.
                    if (position == RecyclerView.NO_POSITION) return;
                    intent.putExtra("key", villages_list.get(position).getKey());
                    // The flag lets startActivity work when the stored context is not an Activity,
                    // such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        }

    }

}
