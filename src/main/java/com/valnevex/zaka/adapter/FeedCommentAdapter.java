/*
 * Feeds a list of FeedComment objects into a ListView, one row per comment. getView inflates or
 * recycles a row, binds the avatar, name, date and text, and attaches listeners that call back
 * through the public commentActions field. Avatar and name taps reach onItemUpdated. Menu taps go
 * through CommentMenuClickListener and CommentMenuItemListener to onItemRemoved. The activity
 * supplies the layout inflater and the popup menu's context.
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
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;

import java.util.List;

public class FeedCommentAdapter extends BaseAdapter {

    private static String TAG = FeedCommentAdapter.class.getName();

    final Activity activity;
    private final List<FeedComment> comments;
    /**
     * Must be set through setCommentActions before any row is tapped, because every listener
     * dereferences it without a null check.
     */
    public CommentActionListener commentActions;

    public FeedCommentAdapter(Activity activity, List<FeedComment> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public void setCommentActions(CommentActionListener commentActions) {
        this.commentActions = commentActions;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when comments are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;

        // Inflates only when no recycled view is offered. The holder is stored as the view's tag,
        // so later calls reuse the child views already looked up.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.feed_comment_item, parent, false);

            holder = new CommentViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.feed_comments_commenter_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.feed_comments_commenter_name);
            holder.date = (TextView) convertView.findViewById(R.id.feed_comments_commenter_date);
            holder.content = (TextView) convertView.findViewById(R.id.feed_comments_commenter_content);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.menu_button);

            // Fonts are set once per inflated row, since every row uses the same three typefaces.
            holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            holder.date.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.content.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Italic.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Guards against a position beyond the current list, for example position 5 when only 5
        // comments remain.
        if (comments != null && !comments.isEmpty() && position < comments.size()) {
            FeedComment comment = comments.get(position);

            Picasso.with(activity).load(ImageUrls.getThumbUrl(comment.commenterImageID))
                    .placeholder(R.drawable.useravatar_home)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);

            holder.name.setText(comment.commenterName);
            holder.date.setText(comment.getDate());
            holder.content.setText(comment.comment);

            // Listeners are recreated on every bind, so a recycled row never acts on the comment
            // it showed before.
            holder.avatar.setOnClickListener(new CommenterAvatarClickListener(this, comment));
            holder.name.setOnClickListener(new CommenterNameClickListener(this, comment));

            // The menu, whose only handled action is delete, is shown only on comments written by
            // the signed-in user.
            if (comment.commenterID != CurrentSession.CURRENT.getUser().getUserId()) {
                holder.menuButton.setVisibility(View.GONE);
            } else {
                holder.menuButton.setVisibility(View.VISIBLE);
            }

            // Captures the position at bind time; CommentMenuItemListener later passes it to
            // onItemRemoved.
            holder.menuButton.setOnClickListener(new CommentMenuClickListener(this, position));
        } else {
            // When there is no comment for this position, the method returns null instead of a
            // row.
            convertView = null;
        }

        return convertView;
    }
}
