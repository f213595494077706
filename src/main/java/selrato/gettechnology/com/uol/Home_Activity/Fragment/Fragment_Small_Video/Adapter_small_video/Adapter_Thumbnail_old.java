/*
 * Shows the small-video feed as thumbnail rows, reading every row from the shared static list
 * Helper_Class.dataArray rather than from a list of its own. Each bind fills in the poster's name,
 * the post date, the like and comment counts, an optional HTML message and the like icon, and
 * loads the avatar and thumbnail with Glide. Tapping the row opens Activity_FullScreenVideo with
 * the whole list and the tapped index. Like and comment taps go to the hosting fragment, and share
 * sends the post URL through the system chooser. The shared list must already be updated before
 * any notify call, because the row count and all bound values are read from it at that moment.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Adapter_small_video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import selrato.gettechnology.com.uol.Application.GlideApp;
import selrato.gettechnology.com.uol.DataBinding.Video_data.User_data;
import selrato.gettechnology.com.uol.DataBinding.Video_data.User_video_data;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.FullScreen.Activity_FullScreenVideo;
import selrato.gettechnology.com.uol.R;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.ViewState;

import java.io.Serializable;
import java.util.List;

import static selrato.gettechnology.com.uol.Utility.Helper_Class.dataArray;

public class Adapter_Thumbnail_old extends RecyclerView.Adapter<Adapter_Thumbnail_old.ViewHolder> {

    private Context context;
    /**
     * The comment and like listeners cast this to Fragment_SmallVideo, so any other fragment type
     * throws ClassCastException on the first such tap.
     */
    Fragment fragment;


    public Adapter_Thumbnail_old(Context context, List<Video> data, Fragment fragment) {
        // The inflater is built once from the given context and reused for every row created in
        // onCreateViewHolder.
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.fragment=fragment;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies the row's layout params, while false leaves attaching the row to
        // RecyclerView, which adds it itself.
        View view = mInflater.inflate(R.layout.row_video_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the first entry of the post's user_video_data list is shown; an empty list throws
        // IndexOutOfBoundsException here.
        User_video_data user_video_data=dataArray.get(position).getUser_video_data().get(0);
        User_data user_data=dataArray.get(position).getUser_data();

        holder.txt_username.setText(user_data.getName());
        // Concatenating with "" hands setText a String, so a numeric value is shown as text
        // instead of being taken as a string resource id.
        holder.txt_time.setText(""+Helper_Class.getDate(user_video_data.getAdd_date()));
        holder.like_counter.setText(""+dataArray.get(position).getLike_count());
        holder.comment_counter.setText(""+dataArray.get(position).getComment_count());

        // Only the first message entry is used. An empty or null string hides the view with GONE
        // so it takes no space. Both branches set visibility because a recycled holder keeps the
        // previous row's state.
        if(!TextUtils.isEmpty(dataArray.get(position).getMessage().get(0))){
            holder.expandableTextView.setVisibility(View.VISIBLE);
            // Html.fromHtml parses the markup, but joining it to "" calls toString, which drops
            // the spans, so setContent receives plain text with tags removed.
            Spanned htmlAsSpanned = Html.fromHtml(dataArray.get(position).getMessage().get(0));
            holder.expandableTextView.setContent(""+htmlAsSpanned);
        }else{
            holder.expandableTextView.setVisibility(View.GONE);
        }

        // Only the value 1 counts as liked; any other value shows the unliked icon. Both branches
        // set the drawable so a recycled row never keeps the previous post's icon.
        if(dataArray.get(position).getIs_liked()==1){
            holder.image_view_like.setBackground(context.getResources().getDrawable(R.drawable.ic_liked_blue));
        }else {
            holder.image_view_like.setBackground(context.getResources().getDrawable(R.drawable.ic_unlike_thin));
        }

        // DiskCacheStrategy.ALL keeps both the downloaded image and the circle-cropped result on
        // disk, so scrolling back does not redo the crop.
        GlideApp.with(context)
                .load(user_data.getProfileimage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.img_user);

        GlideApp.with(context)
                .load(dataArray.get(position).getUser_video_data().get(0).getVideo_thumbnail_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail_img);

        // Listeners are set again on every bind, replacing the old ones, so each one captures the
        // position this holder was last bound to.
        holder.btn_rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list and the tapped index let the full-screen screen start at this row
                // and page through the others.
                if (dataArray != null && dataArray.size() > 0) {
                    Intent intent = new Intent(context, Activity_FullScreenVideo.class);
                    intent.putExtra("intent_data_list", (Serializable) dataArray);
                    intent.putExtra("intent_play_position", position);
                    context.startActivity(intent);
                }
            }
        });

        // Comment and like taps only report a ViewState and the position; the fragment decides
        // what to do with them.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Fragment_SmallVideo) fragment).Adapter_clicked(ViewState.COMMENT, position);
            }
        });

        holder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Fragment_SmallVideo) fragment).Adapter_clicked(ViewState.POST_LIKE, position);
            }
        });

        holder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The post URL is sent as plain text through a system chooser titled "Share".
                String shareBody = dataArray.get(position).getPost_url();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });



    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The count comes from the same shared list that onBindViewHolder reads, so the two always
        // agree.
        return dataArray.size();
    }

    public void notifyData() {
        // Only the last index is announced. Call this after appending exactly one item to
        // dataArray: with 10 items, position 9 is reported as inserted.
        notifyItemInserted(dataArray.size() - 1);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_username, txt_time, like_counter, comment_counter, share_counter;
        LinearLayout btn_like, btn_comment, btn_share;
        ImageView img_user;
        AppCompatImageView btn_play;
        ImageView thumbnail_img,image_view_like;
        RelativeLayout btn_rootlayout;
        LottieAnimationView like_anim;
        ExpandableTextView expandableTextView;

        /**
         * The views are looked up once per holder, so binding a scrolled-in row does not search
         * the layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);

            txt_username = itemView.findViewById(R.id.thb_user_name);
            txt_time = itemView.findViewById(R.id.thb_time);
            like_counter = itemView.findViewById(R.id.like_count_thb);
            comment_counter = itemView.findViewById(R.id.coment_counter_thb);
            share_counter = itemView.findViewById(R.id.share_count_txt);
            btn_like = itemView.findViewById(R.id.thb_like);
            btn_comment = itemView.findViewById(R.id.thb_comment);
            btn_share = itemView.findViewById(R.id.btn_share_thm);
            img_user = itemView.findViewById(R.id.thb_user_img);
            btn_play = itemView.findViewById(R.id.thumbnial_play);
            thumbnail_img = itemView.findViewById(R.id.thb_thumbnail);
            image_view_like = itemView.findViewById(R.id.thb_imageview_like);
            btn_rootlayout = itemView.findViewById(R.id.root_layout_thumbnail);
            expandableTextView = itemView.findViewById(R.id.txt_more_thb);
        }

        @Override
        public void onClick(View view) {
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Stores the listener in mClickListener.
        this.mClickListener = itemClickListener;
    }

    // callback for row click events
    public interface ItemClickListener {
        void onItemClick(View view, int posiion);
    }

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
}
