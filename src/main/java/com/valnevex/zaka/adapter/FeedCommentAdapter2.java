/*
 * Binds a list of FeedComment objects to ListView rows, with one feed_comment_item per comment.
 * getView reuses recycled rows through the holder kept in the view tag. It loads the commenter
 * avatar with Picasso, fills in the name, date and text, and attaches click listeners that get
 * this adapter plus the comment or its position. Those listeners reach the CommentActionListener
 * given to setListener through the public listener field. The menu button is visible only on
 * comments written by the session's user.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;

import java.util.List;

public class FeedCommentAdapter2 extends BaseAdapter {

    private static String TAG = FeedCommentAdapter2.class.getName();
    final Activity activity;
    public CommentActionListener listener;
    /**
     * The list is stored by reference, so the adapter sees the caller's later changes once
     * notifyDataSetChanged is called.
     */
    private final List<FeedComment> comments;

    public FeedCommentAdapter2(Activity activity, List<FeedComment> comments) {
        super();
        this.activity = activity;
        this.comments = comments;
    }

    public void setListener(CommentActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView requests no rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same comment gets a new id when items above it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeedItemViewHolder holder;
        // View lookups and typeface setup run only when a new row is inflated. A recycled row gets
        // its holder back from the tag set below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.feed_comment_item, parent, false);
            holder = new FeedItemViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.feed_comments_commenter_avatar);
            holder.fullName = (TextView) convertView.findViewById(R.id.feed_comments_commenter_name);
            // The date goes into the holder field named location, the comment text into
            // mutualFriends, and statusIcon holds the menu button.
            holder.location = (TextView) convertView.findViewById(R.id.feed_comments_commenter_date);
            holder.mutualFriends = (TextView) convertView.findViewById(R.id.feed_comments_commenter_content);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.menu_button);

            holder.fullName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            holder.location.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.mutualFriends.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Italic.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (FeedItemViewHolder) convertView.getTag();
        }

        // The row is bound only when the position points at an existing comment.
        if (comments != null && !comments.isEmpty() && position < comments.size()) {
            final FeedComment comment = comments.get(position);
            // The placeholder shows until the thumbnail arrives, and RGB_565 uses two bytes per
            // pixel instead of four.
            Picasso.with(activity)
                    .load(ImageUrls.getThumbUrl(comment.commenterImageID))
                    .placeholder(R.drawable.useravatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
            holder.fullName.setText(comment.commenterName);
            holder.location.setText(comment.getDate());

            holder.mutualFriends.setText(comment.comment);
            // Listeners are replaced on every bind, so a recycled row never acts on the comment it
            // showed before.
            holder.avatar.setOnClickListener(new CommentUserClickListener(this, comment));
            holder.fullName.setOnClickListener(new CommentAuthorClickListener(this, comment));

            // Only the author of a comment gets its menu
            if (comment.commenterID != CurrentSession.CURRENT.getUser().getUserId()){
                holder.statusIcon.setVisibility(View.GONE);
            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
            }

            // The listener is attached even when the button is hidden. It gets the row position
            // rather than the comment object.
            holder.statusIcon.setOnClickListener(new CampaignMenuClickListener(this, position));
            return convertView;
        }
        return null;
    }
}
