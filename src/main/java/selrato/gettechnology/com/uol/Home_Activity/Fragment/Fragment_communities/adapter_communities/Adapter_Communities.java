/*
 * Binds a list of community entries to rows that show name, link, description and logo, with a
 * button styled by the entry's install status. Taps on a whole row go to the single listener set
 * through setClickListener, carrying the adapter position. The list is held by reference, so
 * changes the owner makes to it show on the next bind.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_communities.adapter_communities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.DataBinding.pojo_comm.Communities;
import selrato.gettechnology.com.uol.R;

import java.util.List;

public class Adapter_Communities extends RecyclerView.Adapter<Adapter_Communities.ViewHolder> {

    private List<Communities> mData ;
    private LayoutInflater mInflater;

    private Context context;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public Adapter_Communities(Context context, List<Communities> modelDataList) {
        this.mInflater = LayoutInflater.from(context);
        this.mData     = modelDataList ;
        this.context = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_communities_new, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_appname.setText(mData.get(position).getName());
        holder.text_link.setText(mData.get(position).getUrl_original());
        holder.txt_descprtion.setText(mData.get(position).getDescription());
        // Every entry needs a status before binding, since equalsIgnoreCase is called on it;
        // anything but Installed, including Not Installed and Link not Available, gets the
        // outlined GET style.
        if(mData.get(position).getStatus_install().equalsIgnoreCase("Installed")) {
            holder.btn_get.setText("OPEN");
            // Both branches set text, background and colour, so a recycled row never keeps the
            // other state's look.
            holder.btn_get.setBackground(context.getResources().getDrawable(R.drawable.round_socioon_primary_solid));
            holder.btn_get.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        else {
            holder.btn_get.setText("GET");
            holder.btn_get.setBackground(context.getResources().getDrawable(R.drawable.round_socioon_primary_border));
            holder.btn_get.setTextColor(context.getResources().getColor(R.color.socioonPrimaryColor));
        }
        // Glide caches both the original and the resized image on disk, so rebinding after
        // scrolling does not fetch the logo again.
        GlideApp.with(context).load(mData.get(position).getLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.app_icon)
        ;



    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txt_appname;
        TextView txt_descprtion ,text_link;
        ImageView   app_icon ;
        Button btn_get;
        ViewHolder(View itemView) {
            super(itemView);
            txt_appname = (TextView) itemView.findViewById(R.id.row_comm_name);
            txt_descprtion = (TextView) itemView.findViewById(R.id.row_comm_desc);
            text_link      = (TextView) itemView.findViewById(R.id.row_comm_link);
            app_icon      = (ImageView) itemView.findViewById(R.id.row_comm_img);
            btn_get       = (Button) itemView.findViewById(R.id.comm_button_row);
            // Clicks are taken on the whole row view, and this holder is its listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while a row is being removed; the
            // listener receives it as is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Called after construction; until a listener is set, row taps are ignored.
        this.mClickListener = itemClickListener;
    }

    // the listener implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
