/*
 * Displays the privacy policy entries in a RecyclerView using two row layouts. getItemViewType
 * returns a layout resource id as the view type, and onCreateViewHolder switches on that same id:
 * position 0 gets the text-only row and every other position gets the heading-plus-text row.
 * onBindViewHolder tells the two holders apart by class and fills their TextViews from the list
 * passed to the constructor, which is kept by reference rather than copied.
 */
package com.bribenor.fingerprintlockscreenprank.free.privacypolicy;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribenor.fingerprintlockscreenprank.free.R;

import java.util.List;

public class Adapter_Privacy_Policy_Recycler_View extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Data_Model_Privacy_Policy> pp_list;


    // Constructor

    Adapter_Privacy_Policy_Recycler_View(List<Data_Model_Privacy_Policy> privacy_policy_list) {
        this.pp_list = privacy_policy_list;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type is the layout id from getItemViewType, so only the text-only layout id
        // matches this case; any other value falls through to the two-field row.
        switch (viewType) {
            case  R.layout .privacy_policy_recycler_view_single_row_layout_without_heading :
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_policy_recycler_view_single_row_layout_without_heading, parent, false);
                return new MyViewHolderWithoutHeading(v);

            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_policy_recycler_view_single_row_layout, parent, false);
                return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolderWithoutHeading){
            MyViewHolderWithoutHeading mholder = (MyViewHolderWithoutHeading) holder;
            // Only the text is bound for the first entry, so whatever heading that entry carries
            // is never shown.
            mholder.pp_text_without_heading.setText(pp_list.get(holder.getAdapterPosition()).getPp_text());
        }
        else if (holder instanceof MyViewHolder){
            MyViewHolder mholder = (MyViewHolder) holder;
            mholder.pp_heading.setText(pp_list.get(holder.getAdapterPosition()).getPp_heading());
            mholder.pp_text.setText(pp_list.get(holder.getAdapterPosition()).getPp_text());
        }

    }


    @Override
    public int getItemCount() {
        return pp_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With four entries, position 0 gets the text-only layout and positions 1 to 3 get the
        // heading layout.
        if (position==0){
            return R.layout.privacy_policy_recycler_view_single_row_layout_without_heading;
        }
        else {
            return R.layout.privacy_policy_recycler_view_single_row_layout;
        }
    }


    /**
     * Row holder that looks up both TextViews once at creation, so binding only has to set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView pp_heading;
        TextView pp_text;

        MyViewHolder(View itemView) {
            super(itemView);
            pp_heading = itemView.findViewById(R.id.pp_heading);
            pp_text = itemView.findViewById(R.id.pp_text);
        }




    }

    class MyViewHolderWithoutHeading extends RecyclerView.ViewHolder {

        TextView pp_text_without_heading;

        MyViewHolderWithoutHeading(View itemView) {
            super(itemView);
            pp_text_without_heading = itemView.findViewById(R.id.pp_text_without_heading);
        }

    }


}
