/*
 * Shows a list of video comments in a RecyclerView. Each row shows the commenter's name, comment
 * text, time, like count and a profile image loaded through Glide. Any replies are built as views
 * each time the row is bound. The adapter reads the list handed to the constructor directly, so
 * row count and contents follow whatever that list holds. The reply button calls back into the
 * hosting activity with REPLY_COMMENT and the row position, so the context must be an
 * Activity_FullScreenVideo.
 */
package selrato.gettechnology.com.uol.Home_Activity.FullScreen.Adpater_Comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.DataBinding.Video_Comments_Data.Video_Comments_Pojo;
import selrato.gettechnology.com.uol.Home_Activity.FullScreen.Activity_FullScreenVideo;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.util.List;

public class Adapter_Comments extends RecyclerView.Adapter<Adapter_Comments.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, not a copy; after changing it, the adapter must be
     * notified before rows redraw.
     */
    List<Video_Comments_Pojo> mData;
    private ItemClickListener mClickListener;
    /**
     * Used for Glide, for colours and reply views, and for the cast in the reply click handler.
     */
    private Context context;

    // data is passed into the constructor
    public Adapter_Comments(Context context, List<Video_Comments_Pojo> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_comment_box, parent, false);
        return new ViewHolder(view);
    }




    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt_username.setText(mData.get(position).getName());
        holder.txt_comment.setText(mData.get(position).getComment());
        holder.txt_time.setText(mData.get(position).getCreated());
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk; the
        // placeholder shows until loading completes.
        GlideApp.with(context)
                .load(mData.get(position).getProfileimage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_action_userpng)
                .into(holder.img_user);
        // Only a null reply list hides the section; an empty non-null list leaves it visible with
        // no rows.
        if (mData.get(position).getReplies()!=null){
            holder.replies_section.setVisibility(View.VISIBLE);
            // A recycled holder still carries the reply views of its previous row, so clearing
            // first keeps replies from piling up across binds.
            holder.replies_section.removeAllViews();
            for (int x=0;x<mData.get(position).getReplies().size();x++) {
                // Builds one horizontal row per reply: the name in the primary colour with ": "
                // appended, then the reply text, for example "name: text".
                LinearLayout linearLayout=new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_5));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins and paddings are raw pixel values, not dp.
                lp.setMargins(0, 10, 0, 10);
                linearLayout.setPadding(7, 7, 7, 7);
                linearLayout.setLayoutParams(lp);
                TextView replyUser = new TextView(context);
                TextView replyText = new TextView(context);
                replyUser.setText(mData.get(position).getReplies().get(x).getName() + ": ");
                replyUser.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                replyText.setText(mData.get(position).getReplies().get(x).getComment());
                linearLayout.addView(replyUser);
                linearLayout.addView(replyText);
                holder.replies_section.addView(linearLayout);
            }
        }
        else{
            // Setting GONE also hides a section that an earlier bind of this recycled holder made
            // visible.
            holder.replies_section.setVisibility(View.GONE);
        }
        // String concatenation turns the count into text; if it is an int, passing it straight to
        // setText would be read as a resource id.
        holder.txt_comment_likes_count.setText(""+mData.get(position).getLike_count());

        // A new listener replaces the previous row's listener on every bind; it passes along the
        // index into mData captured at bind time.
        holder.btn_reply_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity_FullScreenVideo)context).onClickCalled(ViewState.REPLY_COMMENT,position,false);
            }
        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }






    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_username;
        TextView txt_time;
        TextView txt_comment;
        TextView txt_comment_likes_count;
        LinearLayout replies_section;
        ImageView btn_reply_comment;
        CircleImageView img_user;
        EditText editText_comment;


        ViewHolder(View itemView) {
            super(itemView);

            txt_username = itemView.findViewById(R.id.username_comment);
            txt_time = itemView.findViewById(R.id.time_comment);
            txt_comment = itemView.findViewById(R.id.textView_comment);
            img_user = itemView.findViewById(R.id.user_img_comment);
            txt_comment_likes_count = itemView.findViewById(R.id.comment_like_count);
            btn_reply_comment = itemView.findViewById(R.id.btn_comnt_reply);
            replies_section=itemView.findViewById(R.id.replies_section);
        }

    }
    // stores the click listener
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
